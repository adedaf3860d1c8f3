/*
 * Fills a public question-list row with the author's rounded avatar, name and VIP badge, the
 * title, creation time and labelled follow and answer counts. The item is read by position from
 * the base adapter's list.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.ProblemEntity;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class ProblemAdapter extends BaseRecyclerAdapter<ProblemEntity.DataListBean> {

    public ProblemAdapter(Context context, List<ProblemEntity.DataListBean> dataList) {
        super(context, dataList, R.layout.item_problem);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        ProblemEntity.DataListBean record = dataList.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
        // A missing avatar, or one that fails to load, shows the default user icon with a corner
        // radius of 10.
        ImageUtil2.showRadiusImg(context,record.getAuthorAvatar(),R.mipmap.icon_user_def,R.mipmap.icon_user_def, imageView, 10);

        holder.setText(R.id.tv_name,record.getAuthorName());
        holder.setText(R.id.tv_title,record.getTitle());
        holder.setText(R.id.tv_time,record.getCreateTime());
        // Counts come after their labels with no space, e.g. 7 follows gives "收藏7".
        holder.setText(R.id.tv_collect_num,"收藏" + record.getFollowCount());
        holder.setText(R.id.tv_answer_num,"回答" + record.getAnswerCount());
        // The VIP badge is set on every bind, shown only when isAuthorIsVip() is true, so recycled
        // rows never keep an earlier badge.
        holder.setVisibility(R.id.iv_vip,record.isAuthorIsVip());


    }

}
