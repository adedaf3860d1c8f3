/*
 * Binds text-only list items, those with no video and no images, showing author, title, time,
 * counters and content. The delegation adapter routes items here through isForViewType, then calls
 * onCreateViewHolder and onBindViewHolder. A delete tap reports the item id to the
 * OnAdapterClickIntercept set through setOnClick. A tap on the row opens ProblemDetailActivity.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.kit.basemodule.util.StringUtil;
import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.ProblemDetailActivity;
import com.renredor.cn.renredor.entity.ProblemEntity;

import org.jetbrains.annotations.NotNull;

public class ProblemTxtAdapter extends AdapterDelegate<ProblemEntity.DataListBean, ProblemTxtAdapter.ViewHolder> {

    /**
     * Receives delete taps; it must be set through setOnClick before a delete button can be
     * tapped.
     */
    OnAdapterClickIntercept onClick;

    public void setOnClick(OnAdapterClickIntercept onClick) {
        this.onClick = onClick;
    }


    Context context;

    public ProblemTxtAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both conditions must hold: StringUtil.isEmpty on the video, and images null or of size 0; an
     * item with video "" and images [] matches, but one with a video does not.
     */
    @Override
    public boolean isForViewType(ProblemEntity.DataListBean item, int position) {
        //纯文字
        return StringUtil.isEmpty(item.getVideo()) && (item.getImages() == null || item.getImages().size() == 0);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, int position, final ProblemEntity.DataListBean data) {
        viewHolder.tv_name.setText(data.getAuthorName());
        viewHolder.tv_title.setText(data.getTitle());
        viewHolder.tv_time.setText(data.getCreateTime());
        viewHolder.tv_collect_num.setText("收藏" + data.getFollowCount());
        viewHolder.tv_answer_num.setText("回答" + data.getAnswerCount());
        viewHolder.tv_content.setText(data.getContent());
        // The delete button shows only for items flagged isCanDelete.
        viewHolder.tv_delete.setVisibility(data.isCanDelete()?View.VISIBLE:View.GONE);


        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped view and the item id; the callback's owner carries out the
                // delete.
                onClick.onclick(v,data.getId());
            }
        });
        // Opens the detail screen with the item id under "problemId", the key the other problem
        // delegates use.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,ProblemDetailActivity.class);
                intent.putExtra("problemId",data.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Inflates item_variety_problem1 against the parent for layout params without attaching it.
     */
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // 这里是填充不同布局ViewHolder的地方，这里最好可以把xml嵌套进可重用的xml页面来实现
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_variety_problem1, parent, false);
        return new ViewHolder(itemView);
    }


    /**
     * Views of one text-only row, looked up once; it has no image views.
     */
    static
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_delete;
        public TextView tv_name;
        public TextView tv_content;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_collect_num;
        public TextView tv_answer_num;


        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_collect_num = itemView.findViewById(R.id.tv_collect_num);
            tv_answer_num = itemView.findViewById(R.id.tv_answer_num);
        }
    }
}
