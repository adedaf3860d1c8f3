/*
 * Binds resource rows from DataEntity items: title, learner count with a fixed suffix and a
 * rounded cover image, with icon_img_def2 given for both default-image arguments.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.DataEntity;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class DefDataAdapter extends BaseRecyclerAdapter<DataEntity.DataListBean> {
    public DefDataAdapter(Context context, List<DataEntity.DataListBean> dataList) {
        super(context, dataList, R.layout.item_def_data);
    }

    @Override
    public void fillData(final RecyclerViewHolder holder, int position) {
        holder.setText(R.id.tv_title, dataList.get(position).getContentName());
        holder.setText(R.id.tv_num, dataList.get(position).getLearnNum() + "学习");
        // Radius 20 is passed as a raw number, not through DisplayUtil.dp2px as CourseAdapter
        // does.
        ImageUtil2.showRadiusImg(context, dataList.get(position).getContentImg(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv_video), 20);
    }
}
