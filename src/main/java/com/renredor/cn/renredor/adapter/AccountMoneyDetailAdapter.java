/*
 * Fills each row of the account money detail list with its time, its source text and its amount,
 * formatted through AmountUtil.changeF2Y.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.AccountMoneyDetail;
import com.renredor.cn.renredor.utils.AmountUtil;

import java.util.List;

public class AccountMoneyDetailAdapter extends BaseRecyclerAdapter<AccountMoneyDetail.DataListBean> {

    public AccountMoneyDetailAdapter(Context context, List<AccountMoneyDetail.DataListBean> list) {
        super(context, list, R.layout.item_account_money_detail);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        AccountMoneyDetail.DataListBean dataListBean = dataList.get(position);
        holder.setText(R.id.tv_time, dataListBean.getTime());

        holder.setText(R.id.tv_msg, dataListBean.getSource());
        // The raw money value is never shown directly; it is always converted by
        // AmountUtil.changeF2Y using the context.
        holder.setText(R.id.tv_money, AmountUtil.changeF2Y(context, dataListBean.getMoney()));
    }
}
