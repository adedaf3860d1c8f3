/*
 * Fills a message row with the question, date and rounded avatar, a name line whose span is
 * styled, and an unread marker. Items come by position from the base adapter's list.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MyMessage;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.StringUtil2;

import java.util.List;

public class MyMessageAdapter extends BaseRecyclerAdapter<MyMessage.DataListBean> {

    public MyMessageAdapter(Context context, List<MyMessage.DataListBean> dataList) {
        super(context, dataList, R.layout.item_message);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {

        MyMessage.DataListBean record = dataList.get(position);
        holder.setText(R.id.tv_title, record.getQuestion());
        holder.setText(R.id.tv_time, record.getDate());
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
        ImageUtil2.showRadiusImg(context, record.getAvatar(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, imageView, 10);

        String name = record.getUserName();
        // The user name and title are joined into one string, so the styled range below is counted
        // from the end of the name.
        String content = record.getUserName() + record.getTitle();
        // Styles the range [name.length(), name.length()+2) with #333333, size 15 and the true
        // flag; for name "Ann" this is characters 3 to 5, the first two characters of the title.
        // getUserName() must not be null, since its length is read.
        tv_name.setText(StringUtil2.getCustomerTxt(content, name.length(), name.length() + 2, Color.parseColor("#333333"), 15, true));
        // The is_read view is shown only when status equals 1; any other status hides it.
        holder.setVisibility(R.id.is_read, record.getStatus() == 1);
    }


}
