/*
 * Binds one feed item that carries a video into a recycled row of a delegation adapter: it fills
 * the poster, text, counters and like state, loads the video into the player, and fetches a still
 * frame for its thumbnail. Clicks on the row and the theme strip open detail screens, while
 * delete, like and share clicks are posted as EventBus events for whichever screen subscribes. The
 * isTheme flag, fixed at construction, hides the circle/theme strip and skips reading the item's
 * subject data.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.renredor.cn.renredor.view.MyJzvdStd;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Handles only items whose video string is non-empty; rows are built from item_my_action_video.
 */
public class MyActionVideoAdapter extends AdapterDelegate<CircleActionlist.DataBean, MyActionVideoAdapter.ViewHolder> {
    /**
     * Used to load images and to start the detail activities from click listeners, so it must be
     * able to start activities.
     */
    Context context;

    public MyActionVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Pass true when the list already sits inside a theme, so each row leaves out the theme block.
     */
    public MyActionVideoAdapter(Context context, boolean isTheme) {
        this.context = context;
        this.isTheme = isTheme;

    }

    /**
     * Stays false unless the two-argument constructor sets it.
     */
    boolean isTheme = false;

    @Override
    public boolean isForViewType(CircleActionlist.DataBean item, int position) {
        return !StringUtil.isEmpty(item.getVideo());
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_action_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyActionVideoAdapter.ViewHolder holder, int position, final CircleActionlist.DataBean data) {

        holder.iv_vip.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
        // Visibility is set on every bind because holders are recycled and may still carry the
        // other mode's state.
        holder.rl_theme.setVisibility(isTheme ? View.GONE : View.VISIBLE);

        holder.tv_name.setText(data.getName());
        holder.tv_txt.setText(data.getContent());
        // getSubjectData() is read only in this branch, so items shown with isTheme false must
        // carry subject data or the bind fails.
        if (!isTheme) {
            holder.tv_circle_name.setText(data.getSubjectData().getCircleName());
            // The count is joined to the "人参加" suffix, e.g. 12 gives "12人参加".
            holder.tv_join_num.setText(data.getSubjectData().getCircleMemberCount() + "人参加");
            holder.tv_theme_name.setText(data.getSubjectData().getSubjectName());
            ImageUtil2.showRadiusImg(context, data.getSubjectData().getSubjectBanner(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, holder.iv_circle, 10);
        }

        holder.tv_time.setText(data.getCreateTime());
        // Numbers are turned into strings first, because TextView.setText(int) would treat the
        // count as a string resource id.
        holder.tv_like.setText(data.getFavorCount() + "");
        holder.tv_comment.setText(data.getCommentCount() + "");
        holder.iv_like.setImageResource(data.isHasFavored() ? R.mipmap.icon_zan : R.mipmap.icon_zan_un);

        // The title argument is empty and the screen mode is 0; the player only receives the URL
        // here.
        holder.jzvdstd.setUp(data.getVideo(), "", 0);
        // The video URL plus an image-processing query gives a JPEG frame as the thumbnail;
        // placeholder and error images are the same default.
        Glide.with(context).load(data.getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_img_def2).error(R.mipmap.icon_img_def2))
                .into(holder.jzvdstd.thumbImageView);

        holder.tv_creat_time.setText(data.getCreateTime());
        holder.tv_delete.setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);
        // Listeners are replaced on each bind so that, on a recycled holder, they capture this
        // row's data rather than an earlier one.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is left to the EventBus subscriber, which gets only the item id.
                EventBus.getDefault().post(new DeleteAction(data.getId()));
            }
        });

        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like event carries the item id and the fixed "qz_daily" tag; the count and
                // icon here change only when the row is bound again.
                EventBus.getDefault().post(new LikeEvent(data.getId(), "qz_daily"));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the action detail screen with the item id under the "id" extra.
                Intent intent = new Intent(context, ActionDetailActivity.class);
                intent.putExtra("id", data.getId());
                context.startActivity(intent);
            }
        });

        // Set even in theme mode, where the strip is hidden and cannot be clicked.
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
                // The whole data object goes with the share event, so the subscriber can read any
                // field it needs.
                EventBus.getDefault().post(new ActionShareEvent(data));
            }
        });
    }

    /**
     * Looks up every child view once, when the row is created, so binds only set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        MyJzvdStd jzvdstd;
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
        TextView tv_creat_time;
        ImageView iv_like;
        ImageView iv_vip;
        ImageView iv_circle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            jzvdstd =   itemView.findViewById(R.id.jzvdstd);
            iv_content = itemView.findViewById(R.id.iv_content);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_txt = itemView.findViewById(R.id.tv_txt);

            tv_circle_name = itemView.findViewById(R.id.tv_circle_name);
            tv_theme_name = itemView.findViewById(R.id.tv_theme_name);
            tv_join_num = itemView.findViewById(R.id.tv_join_num);
            tv_like = itemView.findViewById(R.id.tv_like);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_share = itemView.findViewById(R.id.tv_share);
            ll_like = itemView.findViewById(R.id.ll_like);
            rl_theme = itemView.findViewById(R.id.rl_theme);
            tv_creat_time = itemView.findViewById(R.id.tv_creat_time);
            iv_like = itemView.findViewById(R.id.iv_like);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_circle = itemView.findViewById(R.id.iv_circle);

        }
    }
}
