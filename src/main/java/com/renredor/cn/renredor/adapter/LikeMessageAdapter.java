/*
 * Fills item_message rows from MessageDetail.DataListBean entries: reply content, creation time,
 * an avatar loaded by ImageUtil2.showRadiusImg with icon_user_def as fallback, and a name line
 * built from username followed by title.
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

public class LikeMessageAdapter extends BaseRecyclerAdapter<MessageDetail.DataListBean> {
    public LikeMessageAdapter(Context context, List<MessageDetail.DataListBean> dataList) {
        super(context, dataList, R.layout.item_message);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        MessageDetail.DataListBean dataListBean=dataList.get(position);
        holder.setText(R.id.tv_title,dataListBean.getReplyContent());
        holder.setText(R.id.tv_time,dataListBean.getCreateTime());
        TextView tv_name=holder.getView(R.id.tv_name);
        ImageUtil2.showRadiusImg(context,dataListBean.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def,(ImageView) holder.getView(R.id.iv_img),10);
        String txt=dataListBean.getTitle();
        String id=dataListBean.getUsername();
        // The username is put before the title and getCustomerTxt is given the span id.length() to
        // id.length()+2 with color #333333, 15 and true; for username amy (3 chars) the span is 3
        // to 5, starting right after the name. getUsername must not return null here.
        tv_name.setText(StringUtil2.getCustomerTxt(id+txt,id.length(),id.length()+2, Color.parseColor("#333333"),15,true));
    }
}
