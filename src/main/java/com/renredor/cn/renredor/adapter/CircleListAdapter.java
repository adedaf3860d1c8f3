/*
 * Fills one row of a circle list from CircleEntity.DataBean, using the inherited context and
 * dataList of BaseRecyclerAdapter and the item_circle layout.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.CircleEntity;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class CircleListAdapter extends BaseRecyclerAdapter<CircleEntity.DataBean> {

    public CircleListAdapter(Context cxt, List<CircleEntity.DataBean> dataList) {
        super(cxt, dataList, R.layout.item_circle);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        // A null entry makes fillData return early, so the row's views are left as they were.
        final CircleEntity.DataBean data = dataList.get(position);
        if (data == null) {
            return;
        }
        holder.setText(R.id.tv_title, data.getName());
        holder.setText(R.id.tv_type, data.getFirstType());
        // getAgency is read with no null check, so each non-null item must carry an agency.
        holder.setText(R.id.tv_organization_name, data.getAgency().getName());
        // Joins the member count with a fixed suffix, so 8 is shown as "8人已加入".
        holder.setText(R.id.tv_num, data.getMemberCount() + "人已加入");

        ImageUtil2.showRadiusImg(context, data.getBanner(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv_img), 10);

    }
}
