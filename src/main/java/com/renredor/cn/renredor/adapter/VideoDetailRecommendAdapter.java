/*
 * Fills each row of a recommendation list with a rounded cover image, the item's name, its type
 * label, its price and a download button caption.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.RecommendData;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class VideoDetailRecommendAdapter extends BaseRecyclerAdapter<RecommendData.DataListBean> {
    public VideoDetailRecommendAdapter(Context context, List<RecommendData.DataListBean> dataList) {
        super(context, dataList, R.layout.item_detail_recommend);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        RecommendData.DataListBean it = dataList.get(position);

        ImageUtil2.showRadiusImg(context, it.getContentImg(), R.mipmap.icon_img_def, R.mipmap.icon_img_def, (ImageView) holder.getView(R.id.iv_img), 20);
        holder.setText(R.id.tv_name, it.getContentName());
        holder.setText(R.id.tv_type, it.getContentTypeName());
        // The raw price is converted by AmountUtil.changeF2Y before the yuan sign is prefixed.
        holder.setText(R.id.tv_price, "¥"+ AmountUtil.changeF2Y(context,it.getPrice()));
        // The caption asks the user to buy first only when both isBuy and the global IS_VIP flag
        // are 0. Either a purchase or VIP status shows plain download.
        holder.setText(R.id.tv_download, it.getIsBuy() == 0 && Constants.IS_VIP==0  ? "购买并下载" : "下载");
    }
}
