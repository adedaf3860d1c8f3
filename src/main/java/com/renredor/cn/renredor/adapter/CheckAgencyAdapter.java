/*
 * Shows agencies waiting for review in item_check_agency rows, one row per entry: name, avatar,
 * summary and type. Each row's pass and reject buttons send the entry id with code 2 or 3 to the
 * listener given to setOnclick. The buttons call that listener directly, so it has to be set
 * before they can be tapped.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.CheckAgencyEntity;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class CheckAgencyAdapter extends BaseRecyclerAdapter<CheckAgencyEntity.DataBean> {

    public void setOnclick(InteCeptOnclick onclick) {
        this.onclick = onclick;
    }

    /**
     * Read when a button is tapped, not when the row is bound. Replacing it through setOnclick
     * therefore also affects rows already on screen.
     */
    public InteCeptOnclick onclick;

    public CheckAgencyAdapter(Context context, List<CheckAgencyEntity.DataBean> dataList) {
        super(context, dataList, R.layout.item_check_agency);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        // Final so the anonymous click listeners can capture it, which ties each row's buttons to
        // that row's own id.
        final CheckAgencyEntity.DataBean dataBean = dataList.get(position);
        holder.setText(R.id.tv_title, dataBean.getName());
        ImageUtil2.showRadiusImg(context,dataBean.getAvatar(),R.mipmap.icon_img_def2,R.mipmap.icon_img_def2,(ImageView) holder.getView(R.id.iv_img),0);
        // The summary goes into the view with the tv_time id.
        holder.setText(R.id.tv_time, dataBean.getSummary());
        holder.setText(R.id.tv_type, dataBean.getType());
        holder.setOnClickListener(R.id.btn_pass, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通过
                onclick.onClick(dataBean.getId(),2);
            }
        });
        holder.setOnClickListener(R.id.btn_pass_no, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不通过
                onclick.onClick(dataBean.getId(),3);
            }
        });
    }
    /**
     * Callback contract: type is 2 when the entry passes and 3 when it is rejected, the two codes
     * the row buttons send.
     */
    public interface InteCeptOnclick {
        //2,通过，3，不通过
        void onClick(String id, int type);
    }

}
