/*
 * Delegate in a multi-type list of CircleActionlist.DataBean posts that takes only posts with
 * exactly one image and no audio or video. isForViewType chooses the items, onCreateViewHolder
 * inflates item_my_action_img into a ViewHolder that caches its child views, and onBindViewHolder
 * fills them and wires the clicks. Delete, like and share clicks only post EventBus events for a
 * subscriber to handle, while row and theme clicks start activities directly. The isTheme flag,
 * fixed at construction, hides the theme block and skips its subject data.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.util.StringUtil;
import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.ActionDetailActivity;
import com.renredor.cn.renredor.activity.ThemeDetailActivity;
import com.renredor.cn.renredor.entity.CircleActionlist;
import com.renredor.cn.renredor.event.ActionShareEvent;
import com.renredor.cn.renredor.event.DeleteAction;
import com.renredor.cn.renredor.event.LikeEvent;
import com.renredor.cn.renredor.utils.ImageUtil2;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class MyActionImgAdapter extends AdapterDelegate<CircleActionlist.DataBean, MyActionImgAdapter.ViewHolder> {
    /**
     * When true the theme block is hidden and subject data is never read; the one-argument
     * constructor leaves it false.
     */
    boolean isTheme=false;
    /**
     * Used to load images and to start activities from the click listeners.
     */
    Context context;

    public MyActionImgAdapter(Context context) {
        super();
        this.context = context;
    }

    public MyActionImgAdapter(Context context, boolean isTheme) {
        super();
        this.context = context;
        this.isTheme = isTheme;
    }

    @Override
    public boolean isForViewType(CircleActionlist.DataBean data, int position) {
        return StringUtil.isEmpty(data.getAudio()) && StringUtil.isEmpty(data.getVideo())&&
                data.getImages()!=null&&data.getImages().size()==1;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_action_img, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, CircleActionlist.DataBean data) {
        // Every visibility and listener is set again on each bind, because a recycled holder keeps
        // whatever the previous post left in it.
        holder.iv_vip.setVisibility(data.isVip()?View.VISIBLE:View.GONE);
        holder.rl_theme.setVisibility(isTheme?View.GONE:View.VISIBLE);
        holder.tv_name.setText(data.getName());
        holder.tv_txt.setText(data.getContent());
        // Subject data is read only outside theme mode, so in that mode getSubjectData() must not
        // return null.
        if(!isTheme){
            holder.tv_circle_name.setText(data.getSubjectData().getCircleName());
            holder.tv_join_num.setText(data.getSubjectData().getCircleMemberCount()+"人参加");
            holder.tv_theme_name.setText(data.getSubjectData().getSubjectName());
            ImageUtil2.showRadiusImg(context,data.getSubjectData().getSubjectBanner(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, holder.iv_circle,10);
        }
        holder.tv_time.setText(data.getCreateTime());
        // Counts are turned into text by joining with an empty string, so 7 favors shows as 7;
        // setText with a bare int would be taken as a resource id.
        holder.tv_like.setText(""+data.getFavorCount());
        holder.tv_comment.setText(""+data.getCommentCount());
        holder.iv_like.setImageResource(data.isHasFavored()? R.mipmap.icon_zan:R.mipmap.icon_zan_un);
        ImageUtil2.showRadiusImg(context,data.getImages().get(0), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, holder.iv_content,10);
        holder.tv_creat_time.setText(data.getCreateTime());
        holder.tv_delete.setVisibility(data.isCanDelete()? View.VISIBLE:View.GONE);
        // Each lambda captures this bind's data, so a click refers to the post currently shown in
        // the row.
        holder.tv_delete.setOnClickListener(view->{
            EventBus.getDefault().post(new DeleteAction(data.getId()));
        });
        holder.ll_like.setOnClickListener(view->{
            // The like event carries the post id with the fixed type string qz_daily.
            EventBus.getDefault().post(new LikeEvent(data.getId(),"qz_daily"));
        });
        holder.itemView.setOnClickListener(view->{
            Intent intent=new Intent(context,ActionDetailActivity.class);
            intent.putExtra("id",data.getId());
            context.startActivity(intent);
        });
        // Opens ThemeDetailActivity with the post's circleId and subjectId; in theme mode the
        // block is hidden, so this listener cannot be clicked.
        holder.rl_theme.setOnClickListener(view->{
            Intent intent=new Intent(context, ThemeDetailActivity.class);
            intent.putExtra("circleId",data.getCircleId());
            intent.putExtra("subjectId",data.getSubjectId());
            context.startActivity(intent);
        });
        holder.tv_share.setOnClickListener(view->{
            EventBus.getDefault().post(new ActionShareEvent(data));
        });
    }

    /**
     * Looks up each child view once by id so every bind reuses the references; ids absent from the
     * layout leave their field null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_content;
        TextView tv_type;
        TextView tv_name;
        TextView tv_time;
        TextView tv_delete;
        TextView tv_txt;
        TextView tv_circle_name;
        TextView tv_theme_name;
        TextView tv_join_num;
        TextView tv_like;
        TextView tv_comment;
        TextView tv_share;
        LinearLayout ll_like;
        RelativeLayout rl_theme;

        TextView tv_day;
        TextView tv_creat_time;
        ImageView iv_like;
        ImageView iv_vip;
        ImageView iv_circle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_content = itemView.findViewById(R.id.iv_content);
            this.tv_type = itemView.findViewById(R.id.tv_type);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_delete=itemView.findViewById(R.id.tv_delete);
            this.tv_txt=itemView.findViewById(R.id.tv_txt);
            this.tv_circle_name=itemView.findViewById(R.id.tv_circle_name);
            this.tv_theme_name=itemView.findViewById(R.id.tv_theme_name);
            this.tv_join_num=itemView.findViewById(R.id.tv_join_num);
            this.tv_like=itemView.findViewById(R.id.tv_like);
            this.tv_comment=itemView.findViewById(R.id.tv_comment);
            this.tv_share=itemView.findViewById(R.id.tv_share);
            this.ll_like=itemView.findViewById(R.id.ll_like);
            this.rl_theme=itemView.findViewById(R.id.rl_theme);
            this.tv_day=itemView.findViewById(R.id.tv_day);
            this.tv_creat_time=itemView.findViewById(R.id.tv_creat_time);
            this.iv_like=itemView.findViewById(R.id.iv_like);
            this.iv_vip=itemView.findViewById(R.id.iv_vip);
            this.iv_circle=itemView.findViewById(R.id.iv_circle);
        }
    }
}
