/*
 * Fills a row of the user's own questions with title, creation time and labelled follow and answer
 * counts, reading the item by position from the base adapter's list.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.ProblemEntity;

import java.util.List;

public class MyProblemAdapter extends BaseRecyclerAdapter<ProblemEntity.DataListBean>{
    public MyProblemAdapter(Context context, List<ProblemEntity.DataListBean> dataList) {
        super(context, dataList, R.layout.item_my_problem);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {

        ProblemEntity.DataListBean data = dataList.get(position);
        holder.setText(R.id.tv_title,data.getTitle());
        holder.setText(R.id.tv_time,data.getCreateTime());
        // Labels are prefixed with no space, e.g. a follow count of 3 gives "收藏3" and 5 answers
        // give "回答5".
        holder.setText(R.id.tv_collect_num,"收藏"+data.getFollowCount());
        holder.setText(R.id.tv_answer_num,"回答"+data.getAnswerCount());
    }
}
