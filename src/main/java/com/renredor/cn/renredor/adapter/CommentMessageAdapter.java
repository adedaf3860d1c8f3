/*
 * Shows comment notifications: each row gets the reply text, the original content, the time, an
 * avatar and a name line built from the user name followed by the item title.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MessageDetail;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.StringUtil2;

import java.util.List;

public class CommentMessageAdapter extends BaseRecyclerAdapter<MessageDetail.DataListBean> {

    public CommentMessageAdapter(Context context, List<MessageDetail.DataListBean> dataList) {
        super(context, dataList, R.layout.item_comment_message);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        MessageDetail.DataListBean item = dataList.get(position);
        holder.setText(R.id.tv_title, item.getReplyContent());
        holder.setText(R.id.tv_totxt, item.getRawContent());
        holder.setText(R.id.tv_time, item.getCreateTime());

        TextView tvName = holder.getView(R.id.tv_name);
        ImageUtil2.showRadiusImg(context, item.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, (ImageView) holder.getView(R.id.iv_img),10);
        String content = item.getTitle();
        String name = item.getUsername();
        // Username and title are joined, and the styling range starts right after the name and
        // runs two characters into the title; for a name of length 3 that is indices 3 to 5. A
        // null username throws here before the call.
        tvName.setText(StringUtil2.getCustomerTxt(name + content, name.length(), name.length() + 2,
                Color.parseColor("#333333"), 15, true));
    }
}
