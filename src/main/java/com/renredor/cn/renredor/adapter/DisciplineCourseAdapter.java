/*
 * Binds home course cards from the same DataEntity items as DefDataAdapter but in
 * item_home_course, adding a drawn shadow to each card and showing only title and learner count.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.DataEntity;
import com.renredor.cn.renredor.view.ShadowDrawable;

import java.util.List;

public class DisciplineCourseAdapter extends BaseRecyclerAdapter<DataEntity.DataListBean> {
    public DisciplineCourseAdapter(Context context, List<DataEntity.DataListBean> dataList) {
        super(context, dataList, R.layout.item_home_course);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        RelativeLayout view = holder.getView(R.id.card);
        // The shadow is reapplied on every bind with a white fill, 7dp and 10dp sizes converted to
        // pixels, black at alpha 0x11, and two trailing zeros.
        ShadowDrawable.setShadowDrawable(view, Color.parseColor("#ffffff"),
                DisplayUtil.dp2px(7), Color.parseColor("#11000000"), DisplayUtil.dp2px(10), 0, 0);
        holder.setText(R.id.tv_title,dataList.get(position).getContentName());
        holder.setText(R.id.tv_num,  dataList.get(position).getLearnNum() + "学习");
    }
}
