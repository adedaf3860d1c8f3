/*
 * Renders one feed row for an audio post: the delegation adapter asks isForViewType which delegate
 * owns an item, then has this one inflate and bind the row. Binding copies name, text, times,
 * counts and like state from the data bean and hands the audio address to an MP3Player view. Taps
 * on delete, like and share become events on the default EventBus; the row and the theme header
 * open detail activities. The constructor-time isTheme flag hides the theme header and skips
 * reading subject data.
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

public class MyActionMp3Adapter extends AdapterDelegate<CircleActionlist.DataBean, MyActionMp3Adapter.ViewHolder> {
    Context context;
    /**
     * Only the two-argument constructor can set this; when true, every row hides its theme header.
     */
    boolean isTheme=false;

    public MyActionMp3Adapter(Context context) {
        this.context = context;
    }

    public MyActionMp3Adapter(Context context, boolean isTheme) {
        this.context = context;
        this.isTheme = isTheme;
    }

    @Override
    public boolean isForViewType(CircleActionlist.DataBean data, int position) {
        // Claims any item with no video and a non-empty audio address, whatever its images. An
        // audio post with four images is shown here, and an item with a video is never taken.
        return StringUtil.isEmpty(data.getVideo())&&!StringUtil.isEmpty(data.getAudio());
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The audio layout is inflated without attaching, and the RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_action_mp3, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, final CircleActionlist.DataBean data) {
        holder.iv_vip.setVisibility(data.isVip()?View.VISIBLE:View.GONE);
        // Set on every bind in both directions so a recycled holder drops the header state of its
        // previous item.
        holder.rl_theme.setVisibility(isTheme?View.GONE:View.VISIBLE);
        holder.tv_name.setText(data.getName());
        holder.tv_txt.setText(data.getContent());
        // Subject data is read only when the header is shown, so non-theme lists need it on every
        // item while theme lists may omit it.
        if (!isTheme){
            holder.tv_circle_name.setText(data.getSubjectData().getCircleName());
            // The member count is followed by a fixed suffix, e.g. 7 shows as "7人参加".
            holder.tv_join_num.setText(data.getSubjectData().getCircleMemberCount()+"人参加");
            holder.tv_theme_name.setText(data.getSubjectData().getSubjectName());
            ImageUtil2.showRadiusImg(context, data.getSubjectData().getSubjectBanner(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, holder.iv_circle, 10);
        }
        holder.tv_time.setText(data.getCreateTime());
        // String concatenation keeps setText from reading the count as a resource id.
        holder.tv_like.setText(""+data.getFavorCount());
        holder.tv_comment.setText(""+data.getCommentCount());
        holder.iv_like.setImageResource(data.isHasFavored()?R.mipmap.icon_zan:R.mipmap.icon_zan_un);


        // Called on every bind, so the player is given the current item's audio address rather
        // than the one from the row's earlier item.
        holder.mp3.setUp(data.getAudio(),"",0);

        holder.tv_creat_time.setText(data.getCreateTime());
        // Visible only for items the bean marks as deletable.
        holder.tv_delete.setVisibility(data.isCanDelete()?View.VISIBLE:View.GONE);
        // Each listener captures the final data of this bind and replaces the previous one, so a
        // recycled row acts on its new item.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is posted; deleting and updating the list happen in whatever
                // subscribes to DeleteAction.
                EventBus.getDefault().post(new DeleteAction(data.getId()));
            }
        });
        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like tap sends the id and a fixed type string without touching the icon or
                // count, which change only on a later bind.
                EventBus.getDefault().post(new LikeEvent(data.getId(),"qz_daily"));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole row opens the detail screen for this post under the extra key "id".
                Intent intent=new Intent(context, ActionDetailActivity.class);
                intent.putExtra("id",data.getId());
                context.startActivity(intent);
            }
        });
        // Passes both the circle id and the subject id to the theme screen. In theme mode the
        // header is GONE, so this listener is never reached.
        holder.rl_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ThemeDetailActivity.class);
                intent.putExtra("circleId",data.getCircleId());
                intent.putExtra("subjectId",data.getSubjectId());
                context.startActivity(intent);
            }
        });
        holder.tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share event carries the full bean, not just its id.
                EventBus.getDefault().post(new ActionShareEvent(data));
            }
        });
    }

    /**
     * Caches the row's views once per inflation; binding reads these fields instead of calling
     * findViewById again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type,tv_name,tv_time,tv_txt,tv_circle_name,tv_join_num,tv_theme_name,tv_like ,tv_comment,tv_share,tv_creat_time,tv_delete;
        MP3Player mp3;
        LinearLayout ll_like;
        RelativeLayout rl_theme;
        ImageView iv_like,iv_vip,iv_circle,iv_content;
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
            tv_creat_time = (TextView) itemView.findViewById(R.id.tv_creat_time);
            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            iv_vip = (ImageView) itemView.findViewById(R.id.iv_vip);
            iv_circle = (ImageView) itemView.findViewById(R.id.iv_circle);
        }
    }
}
