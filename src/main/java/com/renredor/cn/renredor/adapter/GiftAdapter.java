/*
 * Binds the gifts attached to an order into item_order_gift rows, one gift per row, showing its
 * name, description and image.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MyOrder;

import java.util.List;

/**
 * 礼物适配器
 */
public class GiftAdapter extends BaseRecyclerAdapter<MyOrder.DataListBean.GiftInfoBean> {
    public GiftAdapter(Context context, List<MyOrder.DataListBean.GiftInfoBean> dataList) {
        super(context, dataList, R.layout.item_order_gift);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        // Reads the list field directly by position, so the position must lie within dataList.
        MyOrder.DataListBean.GiftInfoBean giftEntity = dataList.get(position);
        holder.setText(R.id.tv_name, giftEntity.getName());
        holder.setText(R.id.tv_content, giftEntity.getDescription());
        // The image goes into iv2, with icon_img_def2 passed for both default-image arguments.
        ImageUtil.showImg(context, giftEntity.getImgUrl(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv2), 1f);
    }
}
