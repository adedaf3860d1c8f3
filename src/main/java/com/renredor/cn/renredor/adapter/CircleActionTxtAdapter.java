/*
 * Turns a circle activity item with no audio, no video and no images into a plain text row. The
 * delegating adapter picks this delegate through isForViewType, inflates the row in
 * onCreateViewHolder, and fills it in onBindViewHolder on every bind. Binding sets name, content,
 * time, counts and avatar, and wires delete, like and share taps to EventBus posts and the row and
 * theme block to activity launches. The isTheme flag set at construction hides the theme block and
 * skips reading subject data.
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

public class CircleActionTxtAdapter extends AdapterDelegate<CircleActionlist.DataBean, CircleActionTxtAdapter.ViewHolder> {
    Context context;
    /**
     * Fixed per instance; false unless the two-argument constructor is used.
     */
    boolean isTheme = false;

    public CircleActionTxtAdapter(Context context) {
        this.context = context;
    }

    public CircleActionTxtAdapter(Context context, boolean isTheme) {
        this.context = context;
        this.isTheme = isTheme;
    }

    /**
     * True only when audio and video are both empty and the image list is null or empty. Example:
     * an item with only text gives true; add one image and it gives false; add an audio URL and it
     * also gives false.
     */
    @Override
    public boolean isForViewType(CircleActionlist.DataBean dataBean, int position) {
        return StringUtil.isEmpty(dataBean.getAudio())
                && StringUtil.isEmpty(dataBean.getVideo())
                && (dataBean.getImages() == null || dataBean.getImages().size() == 0);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_circle_action, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, CircleActionlist.DataBean data) {
        viewHolder.iv_vip.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
        viewHolder.rl_theme.setVisibility(isTheme ? View.GONE : View.VISIBLE);
        viewHolder.tv_name.setText(data.getName());
        viewHolder.tv_txt.setText(data.getContent());
        // Only reached in non-theme mode, where getSubjectData must return a non-null object since
        // it is read four times without a check.
        if (!isTheme) {
            viewHolder.tv_circle_name.setText(data.getSubjectData().getCircleName());
            viewHolder.tv_join_num.setText(data.getSubjectData().getCircleMemberCount() + "人参加");
            viewHolder.tv_theme_name.setText(data.getSubjectData().getSubjectName());
            ImageUtil2.showRadiusImg(context, data.getSubjectData().getSubjectBanner(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, viewHolder.iv_circle, 10);
        }
        viewHolder.tv_time.setText(data.getCreateTime());
        // Counts are turned into strings before setText so they are shown as text and not read as
        // resource ids.
        viewHolder.tv_like.setText(data.getFavorCount() + "");
        viewHolder.tv_comment.setText(data.getCommentCount() + "");
        viewHolder.iv_like.setImageResource(data.isHasFavored() ? R.mipmap.icon_zan : R.mipmap.icon_zan_un);

        // The avatar uses icon_img_def2 as its fallback images, where the audio and video rows use
        // icon_user_def.
        ImageUtil2.showRadiusImg(context, data.getAvatar(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, viewHolder.iv_img, 10);
        viewHolder.tv_delete.setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);

        // Listeners close over this bind's data, and each rebind of a recycled holder replaces
        // them, so taps always refer to the current item.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeleteAction(data.getId()));
            }
        });
        viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the item id and the fixed tag "qz_daily"; the like icon and count are not
                // updated here.
                EventBus.getDefault().post(new LikeEvent(data.getId(), "qz_daily"));

            }
        });
        // Row taps outside child views with their own listeners open ActionDetailActivity with the
        // item id under "id".
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActionDetailActivity.class);
                intent.putExtra("id", data.getId());
                context.startActivity(intent);
            }
        });
        // Passes both circleId and subjectId; the block is GONE in theme mode, so it gets no taps
        // there.
        viewHolder.rl_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ThemeDetailActivity.class);
                intent.putExtra("circleId", data.getCircleId());
                intent.putExtra("subjectId", data.getSubjectId());
                context.startActivity(intent);
            }
        });

        viewHolder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the whole item so the share handler gets all its fields, not just the id.
                EventBus.getDefault().post(new ActionShareEvent(data));
            }
        });
    }

    /**
     * Holds child views found once per inflated row; unlike the media rows it has no player view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_img, iv_like, iv_vip, iv_circle;
        TextView tv_type, tv_name, tv_time, tv_delete, tv_txt, tv_circle_name, tv_join_num, tv_theme_name, tv_like, tv_comment, tv_share;
        RelativeLayout rl_theme;
        LinearLayout ll_like;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
            tv_txt = (TextView) itemView.findViewById(R.id.tv_txt);
            tv_circle_name = (TextView) itemView.findViewById(R.id.tv_circle_name);
            tv_theme_name = (TextView) itemView.findViewById(R.id.tv_theme_name);
            tv_join_num = (TextView) itemView.findViewById(R.id.tv_join_num);
            tv_like = (TextView) itemView.findViewById(R.id.tv_like);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_share = (TextView) itemView.findViewById(R.id.tv_share);
            ll_like = (LinearLayout) itemView.findViewById(R.id.ll_like);
            rl_theme = (RelativeLayout) itemView.findViewById(R.id.rl_theme);

            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            iv_vip = (ImageView) itemView.findViewById(R.id.iv_vip);
            iv_circle = (ImageView) itemView.findViewById(R.id.iv_circle);
        }
    }
}
