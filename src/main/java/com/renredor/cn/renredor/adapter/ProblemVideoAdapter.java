/*
 * Binds a question entry that carries a video into a list row, as one delegate of a
 * delegation-based list adapter that is chosen only for entries with a non-empty video. Binding
 * fills the author, title, time, counts and body text, sets up the embedded player, and loads a
 * cover frame into the player's thumbnail. It also wires two actions: the delete label passes the
 * entry id to the click interceptor given through setOnClick, and tapping the row opens the
 * question detail screen with that id.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.dev.kit.basemodule.util.StringUtil;
import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.ProblemDetailActivity;
import com.renredor.cn.renredor.entity.ProblemEntity;

import org.jetbrains.annotations.NotNull;

public class ProblemVideoAdapter extends AdapterDelegate<ProblemEntity.DataListBean, ProblemVideoAdapter.ViewHolder> {

    Context context;

    OnAdapterClickIntercept onClick;

    public void setOnClick(OnAdapterClickIntercept onClick) {
        this.onClick = onClick;
    }


    public ProblemVideoAdapter(Context context) {
        this.context = context;
    }


    @Override
    public boolean isForViewType(ProblemEntity.DataListBean dataListBean, int i) {
        // Entries whose video is null or empty are left to other delegates, so every row this
        // delegate binds has a video URL to play.
        return !StringUtil.isEmpty(dataListBean.getVideo());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i, ProblemEntity.DataListBean dateBean) {
        holder.tv_name.setText(dateBean.getAuthorName());
        holder.tv_title.setText(dateBean.getTitle());
        holder.tv_time.setText(dateBean.getCreateTime());
        // Each count is shown after a fixed label; for example, a follow count of 5 renders as the
        // label followed directly by 5.
        holder.tv_collect_num.setText("收藏" + dateBean.getFollowCount());
        holder.tv_answer_num.setText("回答" + dateBean.getAnswerCount());
        holder.tv_content.setText(dateBean.getContent());
        //点击播放
        holder.jz_video.setUp(dateBean.getVideo(), dateBean.getTitle(), 0);
        //阿里的获取cover的操作
        String coverUrl = dateBean.getVideo() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast";
        // The cover URL is the video URL with image-processing query parameters appended, so the
        // thumbnail comes from the same address as the video rather than from a separate field.
        Glide.with(context).load(coverUrl).into(holder.jz_video.thumbImageView);
        // The delete label is hidden unless the entry allows deletion, so the listener below can
        // only be tapped for deletable entries.
        holder.tv_delete.setVisibility(dateBean.isCanDelete() ? View.VISIBLE : View.GONE);
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onClick is read at tap time, so setOnClick must have been called before the user
                // taps delete.
                onClick.onclick(view, dateBean.getId());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProblemDetailActivity.class);
                // Only the id is passed to the detail screen, under the key problemId.
                intent.putExtra("problemId", dateBean.getId());
                context.startActivity(intent);
            }
        });
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The row is inflated against the parent with attachToRoot false, so the parent's layout
        // params apply and the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_variety_problem2, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once at creation so that each bind does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_delete;
        public JzvdStd jz_video;
        public TextView tv_name;
        public TextView tv_content;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_collect_num;
        public TextView tv_answer_num;

        public ViewHolder(View view) {
            super(view);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            jz_video = (JzvdStd) view.findViewById(R.id.jz_video);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_collect_num = (TextView) view.findViewById(R.id.tv_collect_num);
            tv_answer_num = (TextView) view.findViewById(R.id.tv_answer_num);
        }

    }
}
