/*
 * Lists the circles of one agency, each with its banner, name and member count; every row shows
 * the same organization name given to the constructor.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.AgencyCircleInfo;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

/**
 * 机构 适配器
 */
public class AgencyCircleListAdapter extends BaseRecyclerAdapter<AgencyCircleInfo> {

    /**
     * Shared by all rows as the organization label; it is not taken from the items.
     */
    String name;

    public AgencyCircleListAdapter(Context context, List<AgencyCircleInfo> list, String name) {
        super(context, list, R.layout.item_agency_circle);
        this.name = name;
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        AgencyCircleInfo agencyInfo = dataList.get(position);
        holder.setText(R.id.tv_title, agencyInfo.getName());
        holder.setText(R.id.tv_organization_name, name);
        // The member count is joined to a fixed suffix; for example, 12 becomes "12人已加入".
        holder.setText(R.id.tv_num, agencyInfo.getMemberCount() + "人已加入");
        ImageUtil2.showRadiusImg(context, agencyInfo.getBanner(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, holder.getView(R.id.iv_img), 10);
    }

}
