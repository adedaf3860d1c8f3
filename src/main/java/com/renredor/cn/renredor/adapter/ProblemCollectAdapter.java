/*
 * Shows a user's collected items, which mix questions and answers, in one RecyclerView with two
 * row layouts. getItemViewType maps the type string "qa_question" to PROBLEM and every other value
 * to ANSWER. onCreateViewHolder inflates the matching layout. onBindViewHolder checks the same
 * string again to cast the holder, fill it and set a click that opens the matching detail screen
 * with the item id. The backing list is the caller's own List object, and appendData and clearData
 * change it in place under the adapter's lock.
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
import android.widget.TextView;

import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.AnswerDetailActivity;
import com.renredor.cn.renredor.activity.ProblemDetailActivity;
import com.renredor.cn.renredor.entity.ProblemCollect;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class ProblemCollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Same List object the constructor received, never copied, so the caller and this adapter
     * share its contents; appendData and clearData do nothing while it is null.
     */
    private List<ProblemCollect.DataListBean> list;
    private LayoutInflater inflater;
    /**
     * View type codes: getItemViewType returns one of these and onCreateViewHolder picks the
     * layout from it.
     */
    private final static int PROBLEM = 0;
    private final static int ANSWER = 1;

    /**
     * Adds the new items after the existing ones, then calls notifyDataSetChanged, which rebinds
     * every visible row and not just the added range. The parameter hides the field, so this.list
     * is the adapter's list.
     */
    public void appendData(List<ProblemCollect.DataListBean> list) {
        // Locks on the adapter, the same monitor clearData uses, so an append and a clear run one
        // after the other and each notify happens inside the lock.
        synchronized (this) {
            if (this.list != null) {
                this.list.addAll(list);
                this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Empties the shared list in place, so the list object survives and a later appendData still
     * works on it.
     */
    public void clearData() {
        synchronized (this) {
            if (list != null) {
                list.clear();
                this.notifyDataSetChanged();
            }
        }
    }

    public ProblemCollectAdapter(Context context, List<ProblemCollect.DataListBean> list) {
        this.context = context;
        this.list = list;
        // One inflater is built from the context and reused for every row the adapter creates.
        inflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Stays null only for a type code other than PROBLEM or ANSWER; getItemViewType returns
        // only those two, so one branch always runs.
        RecyclerView.ViewHolder viewHolder = null;
        if (i == PROBLEM) {
            View view = inflater.inflate(R.layout.item_problem_collect, viewGroup, false);
            viewHolder = new ProblemViewHolder(view);
        } else if (i == ANSWER) {
            View view = inflater.inflate(R.layout.item_answer_collect, viewGroup, false);
            viewHolder = new AnswerViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Final so the click listeners below can capture it; each bind replaces the listener, so a
        // recycled row opens the item it currently shows.
        final ProblemCollect.DataListBean dataBean = list.get(i);
        // Must agree with getItemViewType: "qa_question" rows were created as ProblemViewHolder,
        // which is what makes the cast on the next line valid.
        if ("qa_question".equals(dataBean.getT())) {
            ProblemViewHolder holder = (ProblemViewHolder) viewHolder;
            // Loads the author avatar, passing the default user icon for both image arguments and
            // a radius of 10.
            ImageUtil2.showRadiusImg(context, dataBean.getAuthorAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, holder.iv_img, 10);
            holder.tv_name.setText(dataBean.getAuthorName());
            holder.tv_title.setText(dataBean.getTitle());
            holder.tv_time.setText(dataBean.getCreateTime());
            // Each count is a fixed label followed by the number, so a follow count of 3 shows the
            // label then "3".
            holder.tv_collect_num.setText("收藏" + dataBean.getFollowCount());
            holder.tv_answer_num.setText("回答" + dataBean.getAnswerCount());
            holder.iv_vip.setVisibility(dataBean.isAuthorIsVip() ? View.VISIBLE : View.GONE);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProblemDetailActivity.class);
                    // The question id travels under the extra key "problemId", the same key the
                    // list delegates use to open ProblemDetailActivity.
                    intent.putExtra("problemId", dataBean.getId());
                    context.startActivity(intent);
                }
            });
        } else if ("qa_answer".equals(dataBean.getT())) {
            AnswerViewHolder holder = (AnswerViewHolder) viewHolder;
            ImageUtil2.showRadiusImg(context, dataBean.getAuthorAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, holder.iv_img, 10);
            holder.tv_name.setText(dataBean.getAuthorName());
            holder.tv_title.setText(dataBean.getTitle());
            holder.tv_time.setText(dataBean.getCreateTime());
            holder.tv_collect_num.setText("收藏" + dataBean.getFollowCount());
            holder.tv_answer_num.setText("评论" + dataBean.getCommentCount());
            holder.tv_txt.setText(dataBean.getContent());
            holder.iv_vip.setVisibility(dataBean.isAuthorIsVip() ? View.VISIBLE : View.GONE);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AnswerDetailActivity.class);
                    // The answer id is sent under "answerId" to AnswerDetailActivity.
                    intent.putExtra("answerId", dataBean.getId());
                    context.startActivity(intent);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, so the list must be non-null when the RecyclerView asks for the
        // count.
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Only the exact string "qa_question" gives PROBLEM; a null or any other type string gives
        // ANSWER.
        if ("qa_question".equals(list.get(position).getT())) {
            return PROBLEM;
        } else {
            return ANSWER;
        }
    }


    /**
     * Holds the views of one item_problem_collect row, looked up once when the row is inflated so
     * binding skips repeated findViewById calls. It keeps its own itemView reference and exposes
     * it through getItemView.
     */
    class ProblemViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView iv_img;
        private TextView tv_name;
        private ImageView iv_vip;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_watch_num;
        private TextView tv_collect_num;
        private TextView tv_answer_num;

        public View getItemView() {
            return itemView;
        }

        public ProblemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_watch_num = itemView.findViewById(R.id.tv_watch_num);
            tv_collect_num = itemView.findViewById(R.id.tv_collect_num);
            tv_answer_num = itemView.findViewById(R.id.tv_answer_num);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

    /**
     * Holds the views of one item_answer_collect row. Its fields match ProblemViewHolder's, plus
     * tv_txt for the answer body.
     */
    class AnswerViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView iv_img;
        private TextView tv_name;
        private TextView tv_txt;
        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_watch_num;
        private TextView tv_collect_num;
        private TextView tv_answer_num;
        private ImageView iv_vip;

        public View getItemView() {
            return itemView;
        }

        public AnswerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_watch_num = itemView.findViewById(R.id.tv_watch_num);
            tv_collect_num = itemView.findViewById(R.id.tv_collect_num);
            tv_answer_num = itemView.findViewById(R.id.tv_answer_num);
            tv_txt = itemView.findViewById(R.id.tv_txt);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}
