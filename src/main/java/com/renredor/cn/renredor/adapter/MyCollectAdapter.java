/*
 * Fills a collection-list row with an item's title, type, creation date and a rounded cover image,
 * reading the item by position from the base adapter's list.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MyDataCollect;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class MyCollectAdapter extends BaseRecyclerAdapter<MyDataCollect.DataListBean> {

    public MyCollectAdapter(Context context, List<MyDataCollect.DataListBean> dataList) {
        super(context, dataList, R.layout.item_collect);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        MyDataCollect.DataListBean record = dataList.get(position);
        holder.setText(R.id.tv_name, record.getTitle());
        // The type is wrapped in hash marks, e.g. type "course" is shown as "#course#".
        holder.setText(R.id.tv_type, "#"+record.getType()+"#");
        holder.setText(R.id.tv_date, record.getCreateTime());
        ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
        // The same default image is used while loading and on error, with a corner radius of 10.
        ImageUtil2.showRadiusImg(context, record.getCoverImage(), R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, imageView, 10);
    }


}
