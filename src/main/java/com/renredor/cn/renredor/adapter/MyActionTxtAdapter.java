/*
 * Renders one feed row for a text-only post, as a delegate that the delegation adapter queries
 * with isForViewType and then uses to inflate and bind rows. Binding fills name, content, times,
 * favor and comment counts and the like icon from the data bean. Delete, like and share taps post
 * events on the default EventBus for other code to handle, and tapping the row or theme header
 * starts a detail activity. The isTheme flag, fixed at construction, hides the theme header and
 * skips the subject fields.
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

//文本秀·动
public class MyActionTxtAdapter extends AdapterDelegate<CircleActionlist.DataBean, MyActionTxtAdapter.ViewHolder> {
    Context context;
    /**
     * Defaults to false, so the one-argument constructor always shows the theme header.
     */
    boolean isTheme=false;

    public MyActionTxtAdapter(Context context) {
        this.context = context;
    }

    public MyActionTxtAdapter(Context context, boolean isTheme) {
        this.context = context;
        this.isTheme = isTheme;
    }

    @Override
    public boolean isForViewType(CircleActionlist.DataBean data, int position) {
        // Claims an item only when it has neither audio nor video and its image list is null or
        // empty. The null check runs first so size() is never called on null; two images would
        // send the item to the image delegate instead.
        return StringUtil.isEmpty(data.getAudio())&&StringUtil.isEmpty(data.getVideo())&&(data.getImages()==null||data.getImages().size()==0);
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The text-only row layout, inflated with attachToRoot false as RecyclerView requires.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_action, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, final CircleActionlist.DataBean data) {
        holder.iv_vip.setVisibility(data.isVip()?View.VISIBLE:View.GONE);
        // Reset on each bind because the holder may have shown another item before.
        holder.rl_theme.setVisibility(isTheme?View.GONE:View.VISIBLE);
        holder.tv_name.setText(data.getName());
        holder.tv_txt.setText(data.getContent());
        // Without theme mode, the subject fields are read with no null check, so each item must
        // carry subject data.
        if (!isTheme){
            holder.tv_circle_name.setText(data.getSubjectData().getCircleName());
            // A count of 30 is shown as "30人参加".
            holder.tv_join_num.setText(data.getSubjectData().getCircleMemberCount()+"人参加");
            holder.tv_theme_name.setText(data.getSubjectData().getSubjectName());
            ImageUtil2.showRadiusImg(context, data.getSubjectData().getSubjectBanner(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, holder.iv_circle, 10);
        }
        holder.tv_time.setText(data.getCreateTime());
        // Numbers are concatenated into strings because setText with an int looks up a string
        // resource instead.
        holder.tv_like.setText(""+data.getFavorCount());
        holder.tv_comment.setText(""+data.getCommentCount());
        holder.iv_like.setImageResource(data.isHasFavored()?R.mipmap.icon_zan:R.mipmap.icon_zan_un);
        holder.tv_creat_time.setText(data.getCreateTime());
        // The delete button appears only for items the bean marks as deletable.
        holder.tv_delete.setVisibility(data.isCanDelete()?View.VISIBLE:View.GONE);
        // New listeners are set on every bind, each closing over the final data argument, so taps
        // always refer to the item now in the row.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id is announced; removing the post is up to subscribers of
                // DeleteAction.
                EventBus.getDefault().post(new DeleteAction(data.getId()));
            }
        });
        holder.ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like icon and count are left as they are here; they reflect a new state only
                // after the row is bound again.
                EventBus.getDefault().post(new LikeEvent(data.getId(),"qz_daily"));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the detail screen with the post id under the key "id".
                Intent intent=new Intent(context, ActionDetailActivity.class);
                intent.putExtra("id",data.getId());
                context.startActivity(intent);
            }
        });
        // Opens the theme screen with the circle and subject ids; when the header is GONE in theme
        // mode, this never fires.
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
                // The full bean goes into the share event so subscribers can read any of its
                // fields.
                EventBus.getDefault().post(new ActionShareEvent(data));
            }
        });
    }

    /**
     * Looks up each child view once, when the row is created, so binding works only on these
     * cached fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type,tv_name,tv_time,tv_txt,tv_circle_name,tv_join_num,tv_theme_name,tv_like ,tv_comment,tv_share,tv_creat_time,tv_delete;
        LinearLayout ll_like;
        RelativeLayout rl_theme;
        ImageView iv_like,iv_vip,iv_circle;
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
            tv_creat_time = (TextView) itemView.findViewById(R.id.tv_creat_time);
            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            iv_vip = (ImageView) itemView.findViewById(R.id.iv_vip);
            iv_circle = (ImageView) itemView.findViewById(R.id.iv_circle);
        }
    }
}
