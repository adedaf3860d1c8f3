/*
 * Shows LearnDataType items as tags in item_flow_tv rows, labelled by type name, with at most one
 * selected at a time. fillData reads each item's select flag to choose background and text color,
 * and setPosSelect changes those flags, so the selection is kept in the list items themselves.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.LearnDataType;

import java.util.List;

public class HomeTagAdapter extends BaseRecyclerAdapter<LearnDataType> {
    public HomeTagAdapter(Context context, List<LearnDataType> dataList) {
        super(context, dataList, R.layout.item_flow_tv);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        TextView tv_tag = holder.getView(R.id.tv_tag);
        tv_tag.setTextColor(Color.parseColor("#ffffff"));
        LearnDataType learnDataType = dataList.get(position);
        if (learnDataType.isSelect()) {
            tv_tag.setTextColor(Color.parseColor("#ffffff"));
            tv_tag.setBackgroundResource(R.drawable.shape_flow_bg_sel);
        } else {
            tv_tag.setBackgroundResource(R.drawable.shape_flow_bg_un);
            tv_tag.setTextColor(Color.parseColor("#000000"));
        }
        holder.setText(R.id.tv_tag, dataList.get(position).getTypeName());
    }
    /**
     * Sets the flag on pos, clears it on all other items, then redraws the whole list and returns
     * the chosen item. pos must lie within 0..size-1; for four items and pos 0, items 1 to 3
     * become unselected.
     */
    public LearnDataType setPosSelect(int pos){
        dataList.get(pos).setSelect(true);
        for (int i = 0; i < dataList.size(); i++) {
            if(pos!=i){
                dataList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
        return dataList.get(pos);
    }

}
