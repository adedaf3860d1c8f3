/*
 * Renders answer comments and hands user actions off as EventBus events instead of changing data
 * itself: the delete link posts the comment id, and the like area posts the row position, comment
 * id and a type tag. The delete link, both badges and the like icon are set from flags on each
 * DataBean on every bind, so recycled rows never keep another comment's state.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.CommentEntity;
import com.renredor.cn.renredor.event.CommentLikeEvent;
import com.renredor.cn.renredor.event.DeleteCommentOnListEvent;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentAdapter extends BaseRecyclerAdapter<CommentEntity.DataBean> {
    public CommentAdapter(Context context, List<CommentEntity.DataBean> dataList) {
        super(context, dataList, R.layout.item_answer_comment);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, final int position) {
        final CommentEntity.DataBean data = dataList.get(position);

        ImageUtil2.showRadiusImg(context, data.getAuthorAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, (ImageView) holder.getView(R.id.iv_img),10);

        holder.setText(R.id.tv_good_num,data.getFavorCount());

        // With a non-empty reply target the name reads as author, a fixed reply word, then the
        // target; otherwise it is just the author.
        holder.setText(R.id.tv_name,StringUtil.isEmpty(data.getReplyUsername())?data.getAuthorName():data.getAuthorName()+"  回复  "+data.getReplyUsername());

        holder.setText(R.id.tv_time,data.getCreateTime());

        holder.setVisibility(R.id.tv_delete,data.isCanDelete()?View.VISIBLE:View.GONE);

        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeleteCommentOnListEvent(data.getId()));
            }
        });

        // A teacher author shows only the teacher badge and the VIP badge is forced off even for
        // VIP teachers; other authors show the VIP badge from their own flag.
        if(data.isAuthorIsTeacher()){
            holder.setVisibility(R.id.iv_teacher,data.isAuthorIsTeacher());
            holder.setVisibility(R.id.iv_vip,false);
        }else{
            holder.setVisibility(R.id.iv_teacher,data.isAuthorIsTeacher());
            holder.setVisibility(R.id.iv_vip,data.isAuthorIsVip());
        }

        holder.setImageResource(R.id.iv_zan,data.isHasFavored()?R.mipmap.icon_zan:R.mipmap.icon_zan_un);

        holder.setText(R.id.tv_txt, data.getContent());

        holder.getView(R.id.ll_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the receiver gets the index
                // from the last bind.
                EventBus.getDefault().post(new CommentLikeEvent(position,data.getId(),"qa_comment"));
            }
        });
    }
}
