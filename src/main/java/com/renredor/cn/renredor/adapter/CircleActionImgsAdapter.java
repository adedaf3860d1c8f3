/*
 * Feed delegate for posts that have no audio, no video and two or more images; it inflates
 * item_circle_action_imgs. It binds the same author, text, counts and like state as the
 * single-image delegate, but shows the pictures in a nested three-column grid fed by ImgAdapter2.
 * Delete, like and share taps become EventBus events, while row and theme-header taps start detail
 * activities from the held context. With isTheme true, the circle and theme header is hidden and
 * its data is never read.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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

public class CircleActionImgsAdapter extends AdapterDelegate<CircleActionlist.DataBean, CircleActionImgsAdapter.ViewHolder> {

    Context context;
    /**
     * Set only by the second constructor. It decides both the header's visibility and whether
     * getSubjectData is called while binding.
     */
    boolean isTheme = false;

    public CircleActionImgsAdapter(Context context) {
        this.context = context;
    }

    public CircleActionImgsAdapter(Context context, boolean isTheme) {
        this.context = context;
        this.isTheme = isTheme;
    }

    @Override
    public boolean isForViewType(CircleActionlist.DataBean data, int position) {
        // Worked cases: images null, or 0 or 1 image, gives false, while 2 or 5 images gives true.
        // Together with the single-image delegate's exact-one test, each image-only post with at
        // least one image matches exactly one of the two delegates.
        if (StringUtil.isEmpty(data.getAudio()) && StringUtil.isEmpty(data.getVideo()) && !(data.getImages() == null || data.getImages().size() <= 1))
            return true;
        else
            return false;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_action_imgs, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, final CircleActionlist.DataBean data) {

        holder.iv_vip.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
        // Visibility is set both ways each time, because this holder may last have shown a post
        // bound under the other setting.
        holder.rl_theme.setVisibility(isTheme ? View.GONE : View.VISIBLE);
        holder.tv_name.setText(data.getName());
        holder.tv_txt.setText(data.getContent());
        // Subject data is touched only when the header is shown.
        if (!isTheme) {
            holder.tv_circle_name.setText(data.getSubjectData().getCircleName());
            // The count is joined to the "people joined" suffix, so 40 becomes "40人参加".
            holder.tv_join_num.setText(data.getSubjectData().getCircleMemberCount() + "人参加");
            holder.tv_theme_name.setText(data.getSubjectData().getSubjectName());
            ImageUtil2.showRadiusImg(context, data.getSubjectData().getSubjectBanner(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, holder.iv_circle, 10);
        }

        holder.tv_time.setText(data.getCreateTime());
        // The string prefix turns the counts into text. A bare int would be read as a resource id
        // by setText.
        holder.tv_like.setText("" + data.getFavorCount());
        holder.tv_comment.setText("" + data.getCommentCount());
        holder.iv_like.setImageResource(data.isHasFavored() ? R.mipmap.icon_zan : R.mipmap.icon_zan_un);


        // A fresh three-column grid and adapter are installed on every bind, which replaces the
        // previous post's pictures on a recycled holder. Five images, for example, lay out as a
        // row of 3 and a row of 2.
        holder.rlv.setLayoutManager(new GridLayoutManager(context, 3));
        // ImgAdapter2 receives this post's image list, which isForViewType has already checked to
        // be non-null with at least two entries.
        ImgAdapter2 adapter = new ImgAdapter2(context, data.getImages());
        holder.rlv.setAdapter(adapter);

        ImageUtil2.showRadiusImg(context, data.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, holder.iv_img, 10);

        holder.tv_delete.setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);

        // Listeners capture the final data parameter and are reset each bind, so a tap always
        // refers to the post currently shown.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new DeleteAction(data.getId()));
            }
        });
        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like event has the same id and "qz_daily" tag form as in the single-image
                // delegate, so one subscriber can handle both.
                EventBus.getDefault().post(new LikeEvent(data.getId(), "qz_daily"));
            }
        });

        // A row tap opens ActionDetailActivity with the post id under the "id" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ActionDetailActivity.class);
                intent.putExtra("id", data.getId());
                context.startActivity(intent);
            }
        });
        // The header opens ThemeDetailActivity with the post's circle and subject ids.
        holder.rl_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ThemeDetailActivity.class);
                intent.putExtra("circleId", data.getCircleId());
                intent.putExtra("subjectId", data.getSubjectId());
                context.startActivity(intent);
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole post is handed to the share event, not just its id.
                EventBus.getDefault().post(new ActionShareEvent(data));
            }
        });

    }

    /**
     * Caches child view lookups at creation. Here rlv, the nested image grid, takes the place of
     * the single-image view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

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
        ImageView iv_img;
        RecyclerView rlv;
        ImageView iv_circle;
        ImageView iv_like;
        ImageView iv_vip;
        LinearLayout ll_like;
        RelativeLayout rl_theme;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlv             = itemView.findViewById(R.id.rlv);
            tv_type         = itemView.findViewById(R.id.tv_type);
            tv_name         = itemView.findViewById(R.id.tv_name);
            tv_time         = itemView.findViewById(R.id.tv_time);
            tv_delete       = itemView.findViewById(R.id.tv_delete);
            tv_txt          = itemView.findViewById(R.id.tv_txt);
            tv_circle_name  = itemView.findViewById(R.id.tv_circle_name);
            tv_theme_name   = itemView.findViewById(R.id.tv_theme_name);
            tv_join_num     = itemView.findViewById(R.id.tv_join_num);
            tv_like         = itemView.findViewById(R.id.tv_like);
            tv_comment      = itemView.findViewById(R.id.tv_comment);
            tv_share        = itemView.findViewById(R.id.tv_share);
            ll_like         = itemView.findViewById(R.id.ll_like);
            rl_theme        = itemView.findViewById(R.id.rl_theme);
            iv_img          = itemView.findViewById(R.id.iv_img);
            iv_like         = itemView.findViewById(R.id.iv_like);
            iv_vip          = itemView.findViewById(R.id.iv_vip);
            iv_circle       = itemView.findViewById(R.id.iv_circle);
        }
    }
}
