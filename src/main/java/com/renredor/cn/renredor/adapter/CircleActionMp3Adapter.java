/*
 * Turns one circle activity item that has an audio clip but no video into a list row with an audio
 * player, and sends the row's taps outward. The delegating adapter asks isForViewType whether this
 * delegate takes an item, builds a ViewHolder through onCreateViewHolder, then calls
 * onBindViewHolder with the item each time the row is shown. Binding fills in text, avatar and
 * like state, then sets listeners that either post events on the default EventBus or start detail
 * screens with ids from the item.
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
import com.renredor.cn.renredor.view.MP3Player;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class CircleActionMp3Adapter extends AdapterDelegate<CircleActionlist.DataBean, CircleActionMp3Adapter.ViewHolder> {
    Context context;
    /**
     * When true, rows hide the theme block and never read the item's subject data; the
     * one-argument constructor leaves it false.
     */
    boolean isTheme = false;

    public CircleActionMp3Adapter(Context context) {
        this.context = context;
    }

    public CircleActionMp3Adapter(Context context, boolean isTheme) {
        this.context = context;
        this.isTheme = isTheme;
    }

    /**
     * Takes items whose video is empty and whose audio is not; an item with both goes to the video
     * delegate, whose test needs only a video. Example: video "" and audio set gives true, while
     * video set gives false here whatever the audio.
     */
    @Override
    public boolean isForViewType(CircleActionlist.DataBean dataBean, int position) {
        return StringUtil.isEmpty(dataBean.getVideo())
                && !StringUtil.isEmpty(dataBean.getAudio());
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_circle_action_mp3, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, CircleActionlist.DataBean data) {
        viewHolder.iv_vip.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);
        viewHolder.rl_theme.setVisibility(isTheme ? View.GONE : View.VISIBLE);
        viewHolder.tv_name.setText(data.getName());
        viewHolder.tv_txt.setText(data.getContent());
        // Subject data is read with no null check, so every item bound in non-theme mode must
        // carry it; in theme mode this block is skipped and the hidden views keep old values.
        if (!isTheme) {
            viewHolder.tv_circle_name.setText(data.getSubjectData().getCircleName());
            viewHolder.tv_join_num.setText(data.getSubjectData().getCircleMemberCount() + "人参加");
            viewHolder.tv_theme_name.setText(data.getSubjectData().getSubjectName());
            ImageUtil2.showRadiusImg(context, data.getSubjectData().getSubjectBanner(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, viewHolder.iv_circle, 10);
        }
        viewHolder.tv_time.setText(data.getCreateTime());
        // Adding an empty string turns a numeric count into text, so 5 is shown as "5" and is not
        // taken as a string resource id by the int overload of setText.
        viewHolder.tv_like.setText(data.getFavorCount() + "");
        viewHolder.tv_comment.setText(data.getCommentCount() + "");
        viewHolder.iv_like.setImageResource(data.isHasFavored() ? R.mipmap.icon_zan : R.mipmap.icon_zan_un);

        viewHolder.mp3.setUp(data.getAudio(), "", 0);
        ImageUtil2.showRadiusImg(context, data.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, viewHolder.iv_img, 10);
        viewHolder.tv_delete.setVisibility(data.isCanDelete() ? View.VISIBLE : View.GONE);

        // Each listener captures this bind's data and is replaced on rebind, so a tap acts on the
        // item the row shows now. Only the id is posted; the deletion itself is left to
        // DeleteAction subscribers.
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DeleteAction(data.getId()));
            }
        });
        // Posts the id with the fixed tag "qz_daily"; this code does not change the like count or
        // icon itself.
        viewHolder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new LikeEvent(data.getId(), "qz_daily"));

            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActionDetailActivity.class);
                intent.putExtra("id", data.getId());
                context.startActivity(intent);
            }
        });
        // Set even in theme mode, but a GONE view gets no taps, so the theme screen opens only
        // when the block is visible.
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
                EventBus.getDefault().post(new ActionShareEvent(data));
            }
        });
    }

    /**
     * Looks up each child view once per inflated row, so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_content, iv_img, iv_like, iv_vip, iv_circle;
        TextView tv_type, tv_name, tv_time, tv_delete, tv_txt, tv_circle_name, tv_join_num, tv_theme_name, tv_like, tv_comment, tv_share;
        RelativeLayout rl_theme;
        LinearLayout ll_like;
        MP3Player mp3;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mp3 = (MP3Player) itemView.findViewById(R.id.mp3);
            iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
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
