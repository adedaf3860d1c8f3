/*
 * Fills each message row with the title, the creation time, the sender's username and a rounded
 * avatar (radius 10) that falls back to the default user icon.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MessageDetail;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class AnswerMessageAdapter extends BaseRecyclerAdapter<MessageDetail.DataListBean> {

    public AnswerMessageAdapter(Context context, List<MessageDetail.DataListBean> list) {
        super(context, list, R.layout.item_answer_message);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        MessageDetail.DataListBean dataListBean = dataList.get(position);
        holder.setText(R.id.tv_title, dataListBean.getTitle());
        holder.setText(R.id.tv_time, dataListBean.getCreateTime());
        TextView viewText = holder.getView(R.id.tv_name);
        // The default user icon is passed for both fallback images of the avatar.
        ImageUtil2.showRadiusImg(context, dataListBean.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, holder.getView(R.id.iv_img), 10);
        viewText.setText(dataListBean.getUsername());
    }


}
