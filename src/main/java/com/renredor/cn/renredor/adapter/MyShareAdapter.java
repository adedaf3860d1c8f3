/*
 * Fills a shared-friend row with the friend's join time, name, a yes/no VIP mark and a circular
 * avatar, reading the item by position from the base adapter's list.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MyShareInfo;

import java.util.List;

public class MyShareAdapter extends BaseRecyclerAdapter<MyShareInfo.FriendsBean>{

    public MyShareAdapter(Context context, List<MyShareInfo.FriendsBean> dataList) {
        super(context, dataList, R.layout.item_my_share);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {

        MyShareInfo.FriendsBean data = dataList.get(position);
        holder.setText(R.id.tv_time,data.getCreateTime());
        holder.setText(R.id.tv_name,data.getUserName());
        // Shows "是" when hasOpenVip is true and "否" otherwise, so the column never stays empty.
        holder.setText(R.id.tv_is_vip,data.isHasOpenVip()?"是":"否");

        ImageView imageView = (ImageView) holder.getView(R.id.iv_avatar);
        // Uses the base module's circle crop, with the default user icon both while loading and on
        // error.
        ImageUtil.showCircleImg(context,data.getAvatar(),R.mipmap.icon_user_def,R.mipmap.icon_user_def,imageView);
    }
}
