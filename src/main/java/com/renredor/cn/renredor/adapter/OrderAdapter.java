/*
 * Fills an order row with its id, goods name, price and discount lines whose amounts are styled,
 * the purchase date and an image. For "service" orders that have a gift it also shows the delivery
 * address and a nested one-item gift list; every other case hides those views.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MyOrder;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.utils.StringUtil2;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseRecyclerAdapter<MyOrder.DataListBean> {

    public OrderAdapter(Context context, List<MyOrder.DataListBean> dataList) {
        super(context, dataList, R.layout.item_order);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {

        MyOrder.DataListBean data = dataList.get(position);

        holder.setText(R.id.tv_order_num,data.getOrderId());
        holder.setText(R.id.tv_content_name, data.getGoodsName());


        TextView tv_orginal_price = (TextView) holder.getView(R.id.tv_orginal_price);
        // "原价：" is three characters, so the styled range 3..length covers only the amount text
        // from AmountUtil.changeF2Y2.
        String orginal = "原价：" + AmountUtil.changeF2Y2(data.getPrice());
        tv_orginal_price.setText(StringUtil2.getCustomerTxt(orginal, 3, orginal.length(),
                Color.parseColor("#333333"), 12,false));

        TextView tv_discount = (TextView) holder.getView(R.id.tv_discount);
        // The prefix "优惠：-" is four characters long, so styling starts at the amount and leaves
        // the minus sign plain.
        String discount = "优惠：-" + AmountUtil.changeF2Y2(data.getDiscountPrice());
        tv_discount.setText(StringUtil2.getCustomerTxt(discount, 4, discount.length(),
                Color.parseColor("#333333"), 12,false));

        holder.setText(R.id.tv_time, "购买日期:" + data.getDate());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_oreder_content);
        ImageUtil.showImg(context, data.getImgUrl(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, imageView, 1f);

        // The literal is the receiver of equals, so getDataType() must not be null or the bind
        // throws.
        if(data.getDataType().equals("service")){

            holder.setVisibility(R.id.tv_address,true);
            holder.setVisibility(R.id.iv_star_tag,true);
            // A giftId above 0 means getAddress() and getGiftInfo() are read, so both must be
            // present for such orders.
            if (data.getGiftId() > 0) {
                holder.setText(R.id.tv_address,data.getAddress().getUserName() +" "+ data.getAddress().getTelNumber()+" "+data.getAddress().getDetailInfo());
                RecyclerView rlv = (RecyclerView) holder.getView(R.id.rlv);
                // A new layout manager and a new GiftAdapter are attached on each bind, so a
                // recycled row never keeps the gift of an earlier order.
                rlv.setLayoutManager(new LinearLayoutManager(context));
                ArrayList<MyOrder.DataListBean.GiftInfoBean> list = new ArrayList<>();
                // The single gift is wrapped in a one-element list because GiftAdapter takes a
                // list.
                list.add(data.getGiftInfo());
                GiftAdapter adapter = new GiftAdapter(context, list);
                rlv.setAdapter(adapter);
                holder.setVisibility(R.id.rlv, true);
            } else {
                // Service orders without a gift hide the same four views as other order types,
                // because a recycled row may have shown them.
                holder.setVisibility(R.id.rlv, false);
                holder.setVisibility(R.id.iv_star_tag,false);
                holder.setVisibility(R.id.tv_stop_time,false);
                holder.setVisibility(R.id.tv_address,false);
            }
        }else{
            holder.setVisibility(R.id.rlv, false);
            holder.setVisibility(R.id.iv_star_tag,false);
            holder.setVisibility(R.id.tv_stop_time,false);
            holder.setVisibility(R.id.tv_address,false);
        }
    }

}
