/*
 * Draws each coupon row in either an active style or a greyed-out style chosen from its status,
 * with the active background and price colour picked by face value.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.CouponEntity;

import java.util.List;

public class CouponAdapter extends BaseRecyclerAdapter<CouponEntity.DataListBean> {
    public CouponAdapter(Context context, List<CouponEntity.DataListBean> dataList) {
        super(context, dataList, R.layout.item_coupon);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        CouponEntity.DataListBean data = dataList.get(position);
        holder.setText(R.id.tv_price, data.getFaceValue() + "");
        holder.setText(R.id.tv_name, data.getName());
        holder.setText(R.id.tv_type, data.getThreadHold());
        holder.setText(R.id.tv_date, "有效期至:" + data.getTermDate());

        TextView priceTv = holder.getView(R.id.tv_price);
        TextView nameTv = holder.getView(R.id.tv_name);
        TextView typeTv = holder.getView(R.id.tv_type);
        TextView dateTv = holder.getView(R.id.tv_date);
        ImageView bgIv = holder.getView(R.id.iv_bg);
        ImageView stateIv = holder.getView(R.id.iv_state);

        // Every row first gets the greyed-out look with the state icon shown, because rows are
        // recycled and the switch below only changes what differs from it.
        stateIv.setVisibility(View.VISIBLE);
        bgIv.setImageResource(R.mipmap.icon_coupon_over);
        priceTv.setTextColor(Color.parseColor("#999999"));
        nameTv.setTextColor(Color.parseColor("#999999"));
        typeTv.setTextColor(Color.parseColor("#999999"));
        dateTv.setTextColor(Color.parseColor("#999999"));
        // Statuses 1 and 2 get the active look, 3 and 4 keep the grey look with their own state
        // icon, and any other status keeps the grey look with the state icon showing whatever
        // image the view already had.
        switch (data.getStatus()) {
            case 1:
            case 2:
                // The tier comes from getFaceValue2, not the displayed face value, and is parsed
                // with Integer.valueOf, so a non-numeric string throws; for example 25000 falls in
                // the middle tier and gets the coupon200 background with a blue price.
                int price = Integer.valueOf(data.getFaceValue2());
                if (price < 20000) {
                    bgIv.setImageResource(R.mipmap.icon_coupon100);
                    priceTv.setTextColor(Color.parseColor("#FF523C"));
                } else if (price >= 20000 && price < 30000) {
                    bgIv.setImageResource(R.mipmap.icon_coupon200);
                    priceTv.setTextColor(Color.parseColor("#5EB1FE"));
                } else if (price >= 30000) {
                    bgIv.setImageResource(R.mipmap.icon_coupon300);
                    priceTv.setTextColor(Color.parseColor("#FFD33C"));
                } else {
                    bgIv.setImageResource(R.mipmap.icon_coupon100);
                    priceTv.setTextColor(Color.parseColor("#FF523C"));
                }
                stateIv.setVisibility(View.GONE);
                nameTv.setTextColor(Color.parseColor("#FFFFFF"));
                typeTv.setTextColor(Color.parseColor("#F1F1F1"));
                dateTv.setTextColor(Color.parseColor("#F1F1F1"));
                break;
            case 3:
                stateIv.setImageResource(R.mipmap.icon_coupon_used);
                break;
            case 4:
                stateIv.setImageResource(R.mipmap.icon_coupon_overdue);
                break;
        }
    }
}
