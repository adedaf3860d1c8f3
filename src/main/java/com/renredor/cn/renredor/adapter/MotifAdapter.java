/*
 * Fills item_cmunity_motif rows from MotifEntity values: a topic image loaded by
 * ImageUtil2.showRadiusImg with icon_user_def as fallback, the topic name, a participation count
 * and a question count.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MotifEntity;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class MotifAdapter extends BaseRecyclerAdapter<MotifEntity> {

    public MotifAdapter(Context context, List<MotifEntity> dataList) {
        super(context, dataList, R.layout.item_cmunity_motif);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        MotifEntity entity=dataList.get(position);
        ImageUtil2.showRadiusImg(context,entity.getImgUrl(), R.mipmap.icon_user_def, R.mipmap.icon_user_def,(ImageView) holder.getView(R.id.iv_img),20);
        holder.setText(R.id.tv_name,entity.getTopicName());
        // Counts are joined into strings directly, so a hot value of 12 shows as 参与度:12 and a
        // question count of 3 as 3个问答.
        holder.setText(R.id.tv_hot_num,"参与度:"+entity.getHot());
        holder.setText(R.id.tv_problem_num,entity.getQuestionNum()+"个问答");
    }
}
