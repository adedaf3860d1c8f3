/*
 * Lists selectable gifts in item_gift rows, showing each gift's name, description and image; the
 * rl_select marker shows only while the gift's select flag is set.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.GiftEntity;

import java.util.List;

/**
 * 礼物适配器
 */
public class GiftSelectAdapter extends BaseRecyclerAdapter<GiftEntity> {
    public GiftSelectAdapter(Context context, List<GiftEntity> dataList) {
        super(context, dataList, R.layout.item_gift);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        GiftEntity giftEntity = dataList.get(position);
        // Selection lives in each GiftEntity, so callers change the flag and refresh the adapter
        // to move the marker. Visibility is set on every bind, so a recycled row never keeps a
        // stale marker.
        holder.setVisibility(R.id.rl_select, giftEntity.isSelect());
        holder.setText(R.id.tv_name, giftEntity.getName());
        holder.setText(R.id.tv_content, giftEntity.getDescription());
        ImageUtil.showImg(context, giftEntity.getImgUrl(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv2), 1f);
    }
}
