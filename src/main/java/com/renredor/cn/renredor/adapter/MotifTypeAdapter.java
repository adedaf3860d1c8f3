/*
 * Shows MotifEntity topics as tags in item_motif_type rows with at most one selected. fillData
 * colors each tag from the entity's select flag, white text on the sel background or grey #999999
 * on the un background, and setPosSelect rewrites the flags across the list, so selection is held
 * in the entities.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.MotifEntity;

import java.util.List;

public class MotifTypeAdapter extends BaseRecyclerAdapter<MotifEntity> {

    public MotifTypeAdapter(Context context, List<MotifEntity> dataList) {
        super(context, dataList, R.layout.item_motif_type);

    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        TextView tv_tag = holder.getView(R.id.tv_name);
        tv_tag.setTextColor(Color.parseColor("#ffffff"));
        MotifEntity learnDataType = dataList.get(position);
        if (learnDataType.isSelect()) {
            tv_tag.setTextColor(Color.parseColor("#ffffff"));
            tv_tag.setBackgroundResource(R.drawable.shape_flow_bg_sel);
        } else {
            tv_tag.setBackgroundResource(R.drawable.shape_flow_bg_un);
            tv_tag.setTextColor(Color.parseColor("#999999"));
        }
        holder.setText(R.id.tv_name, dataList.get(position).getTopicName());
    }
    /**
     * Marks pos selected, clears every other entity, redraws all rows and returns the chosen one.
     * pos must be within 0..size-1 or get throws; with five topics and pos 4, topics 0 to 3 end
     * unselected.
     */
    public MotifEntity setPosSelect(int pos){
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
