/*
 * Binds each comment row with a rounded avatar, the author name, the time, a VIP icon and the
 * content. The delete button is visible only when isCanDelete is true. Clicking it posts a
 * DeleteActionComment carrying the comment id on the default EventBus, so the actual deletion is
 * left to whichever subscriber handles that event.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.view.View;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.ActionCommentEntity;
import com.renredor.cn.renredor.event.DeleteActionComment;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActionCommentAdapter extends BaseRecyclerAdapter<ActionCommentEntity.DataBean> {

    public ActionCommentAdapter(Context context, List<ActionCommentEntity.DataBean> list) {
        super(context, list, R.layout.item_action_comment);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        // Declared final so the click listener can capture this row's item.
        final ActionCommentEntity.DataBean data = dataList.get(position);
        ImageUtil2.showRadiusImg(context, data.getAuthorAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, holder.getView(R.id.iv_img), 10);
        holder.setText(R.id.tv_name, data.getAuthorName());
        holder.setText(R.id.tv_time, data.getCreateTime());
        holder.setVisibility(R.id.tv_delete, data.isCanDelete() ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, even while the button is hidden, so a recycled
        // row always posts the id of its current comment.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                EventBus.getDefault().post(new DeleteActionComment(data.getId()));
            }
        });
        holder.setVisibility(R.id.iv_vip, data.isAuthorIsVip());
        holder.setText(R.id.tv_txt, data.getContent());

    }

}
