/*
 * Shows purchasable study cards with a title, a limited-time price and an original price. The
 * selected card is marked with a check icon and a highlighted background. setPosSelect makes the
 * given card the only selected one, refreshes the list and returns that card to the caller.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.VipEntity;
import com.renredor.cn.renredor.utils.AmountUtil;

import java.util.List;

public class VipCardAdapter extends BaseRecyclerAdapter<VipEntity.StudyCardsBean> {
    public VipCardAdapter(Context context, List<VipEntity.StudyCardsBean> dataList) {
        super(context, dataList, R.layout.item_study_card);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        VipEntity.StudyCardsBean it =dataList.get(position);
        holder.setText(R.id.tv_title,it.getTitle());
        holder.setText(R.id.tv_type,it.getTitle());
        // Both prices pass through AmountUtil.changeF2Y2 and are framed as 限时…元 and 原价…元.
        holder.setText(R.id.tv_real,"限时"+ AmountUtil.changeF2Y2(it.getRealPrice())+"元");
        holder.setText(R.id.tv_raw,"原价"+ AmountUtil.changeF2Y2(it.getRawPrice())+"元");
        // The card's select flag drives both the check icon's visibility and the choice between
        // the two background shapes.
        holder.setVisibility(R.id.iv_sel,it.isSelect());
        ((RelativeLayout) holder.getView(R.id.rl1)).setBackgroundResource(it.isSelect()?R.drawable.shape_vip_type_bg:R.drawable.shape_vip_type_un_bg);
    }
    /**
     * posSelect must be a valid index, or List.get throws. Setting it first and clearing every
     * other index leaves one selected card, which is returned after the refresh.
     */
    public VipEntity.StudyCardsBean setPosSelect(int posSelect){
        dataList.get(posSelect).setSelect(true);
        for (int i=0;i<dataList.size();i++){
            if (posSelect!=i){
                dataList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
        return dataList.get(posSelect);
    }
}
