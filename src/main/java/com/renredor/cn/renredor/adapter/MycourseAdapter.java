/*
 * Fills a course row with its name, a learner count and a rounded cover image, reading the item by
 * position from the base adapter's list.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MyCourse;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class MycourseAdapter extends BaseRecyclerAdapter<MyCourse.DataListBean> {

    public MycourseAdapter(Context context, List<MyCourse.DataListBean> dataList) {
        super(context, dataList, R.layout.item_my_course);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        MyCourse.DataListBean record = dataList.get(position);
        holder.setText(R.id.tv_title, record.getContentName());
        // The count goes before the label, with a space, e.g. 120 gives "120 学习".
        holder.setText(R.id.tv_num, record.getLearnNum() + " 学习");
        ImageView imageView = (ImageView) holder.getView(R.id.iv_video);

        // Reads the same list entry as record again; the radius of 20 is larger than in the other
        // list adapters here.
        ImageUtil2.showRadiusImg(context, dataList.get(position).getContentImg(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, imageView, 20);
    }


}
