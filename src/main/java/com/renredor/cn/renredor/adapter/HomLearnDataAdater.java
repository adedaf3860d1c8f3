/*
 * Binds learning-content entries into item_def_data rows with a type label, a title and a rounded
 * cover image.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.DataEntity;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class HomLearnDataAdater extends BaseRecyclerAdapter<DataEntity.DataListBean> {
    public HomLearnDataAdater(Context context, List<DataEntity.DataListBean> dataList) {
        super(context, dataList, R.layout.item_def_data);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        // The type label is made visible on every bind, whatever state the recycled row was in
        // before.
        holder.setVisibility(R.id.tv_type, true);
        holder.setText(R.id.tv_type, dataList.get(position).getContentTypeName());
        holder.setText(R.id.tv_title, dataList.get(position).getContentName());
        // The cover corner radius is 20, the same value GoodTxtAdapter passes.
        ImageUtil2.showRadiusImg(context, dataList.get(position).getContentImg(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv_video), 20);
    }

}
