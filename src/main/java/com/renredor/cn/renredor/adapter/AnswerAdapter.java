/*
 * Binds each answer row with a rounded avatar, the author name, the time, the comment count,
 * badges and the content. The delete button is visible only when isCanDelete is true. Clicking it
 * posts a DeleteAnswerOnListEvent carrying the answer id on the default EventBus, and the removal
 * itself is left to that event's subscriber.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.AnswerEntity;
import com.renredor.cn.renredor.event.DeleteAnswerOnListEvent;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnswerAdapter extends BaseRecyclerAdapter<AnswerEntity.DataListBean> {

    public AnswerAdapter(Context context, List<AnswerEntity.DataListBean> list) {
        super(context, list, R.layout.item_problem_answer);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        final AnswerEntity.DataListBean data = dataList.get(position);
        ImageUtil2.showRadiusImg(context, data.getAuthorAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, holder.getView(R.id.iv_img), 10);
        holder.setText(R.id.tv_name, data.getAuthorName());
        holder.setText(R.id.tv_time, data.getCreateTime());
        holder.setVisibility(R.id.tv_delete, data.isCanDelete() ? View.VISIBLE : View.GONE);
        // The listener is reset on each bind, so a recycled row posts the id of its current
        // answer.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new DeleteAnswerOnListEvent(data.getId()));
            }
        });
        // For example, a comment count of 5 shows as "评论5".
        holder.setText(R.id.tv_answer_num, "评论" + data.getCommentCount());
        // The teacher badge takes priority: a teacher shows only the teacher icon, even if also a
        // VIP. Otherwise the teacher icon is hidden and the VIP icon follows isAuthorIsVip.
        if(data.isAuthorIsTeacher()) {
            holder.setVisibility(R.id.iv_teacher, data.isAuthorIsTeacher());
            holder.setVisibility(R.id.iv_vip, false);

        }else {
            holder.setVisibility(R.id.iv_teacher, data.isAuthorIsTeacher());
            holder.setVisibility(R.id.iv_vip, data.isAuthorIsVip());
        }
        ((TextView) holder.getView(R.id.tv_txt)).setText(data.getContent());


    }

}
