/*
 * Binds circle member rows in a RecyclerView: the base adapter inflates item_circle_members for
 * each row and calls fillData, which copies one member's name, join time, diary count and avatar
 * into the row's views.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.CircleMembersEntity;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class CircleMembersAdapter extends BaseRecyclerAdapter<CircleMembersEntity.DataBean> {
    public CircleMembersAdapter(Context context, List<CircleMembersEntity.DataBean> dataList) {
        super(context, dataList, R.layout.item_circle_members);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        CircleMembersEntity.DataBean item = dataList.get(position);

        holder.setText(R.id.tv_name,item.getName());
        // Join time and diary count are shown as they come, inside fixed Chinese text, so any
        // formatting must already be done in the entity.
        holder.setText(R.id.tv_time,item.getJoinTime()+"加入圈子");
        holder.setText(R.id.tv_count,"已完成"+item.getDailyCount()+"篇学习日记");
        ImageUtil2.showRadiusImg(context, item.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, (ImageView) holder.getView(R.id.iv_img),5);
    }
}
