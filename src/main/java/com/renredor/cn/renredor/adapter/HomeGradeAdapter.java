/*
 * Shows HomeGradeBean items as text tags in item_flow_tv rows and keeps at most one of them
 * selected. fillData styles each tag from the bean's own select flag, and setPosSelect rewrites
 * the flags and refreshes the list, so the selection state lives in the beans, not in the adapter.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.HomeGradeBean;

import java.util.List;

public class HomeGradeAdapter extends BaseRecyclerAdapter<HomeGradeBean> {

    public HomeGradeAdapter(Context context, List<HomeGradeBean> dataList) {
        super(context, dataList, R.layout.item_flow_tv);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        TextView tv_tag = holder.getView(R.id.tv_tag);
        tv_tag.setTextColor(Color.parseColor("#ffffff"));
        HomeGradeBean homeGradeBean = dataList.get(position);
        if (homeGradeBean.isSelect()) {
            tv_tag.setTextColor(Color.parseColor("#ffffff"));
            tv_tag.setBackgroundResource(R.drawable.shape_flow_bg_sel);
        } else {
            tv_tag.setBackgroundResource(R.drawable.shape_flow_bg_un);
            tv_tag.setTextColor(Color.parseColor("#000000"));
        }
        holder.setText(R.id.tv_tag, dataList.get(position).getName());
    }

    /**
     * Selects only item pos, clears every other flag, redraws all rows and returns the chosen
     * bean. pos must be within 0..size-1 or get throws IndexOutOfBoundsException; with three beans
     * and pos 1, beans 0 and 2 end unselected.
     */
    public HomeGradeBean setPosSelect(int pos) {
        dataList.get(pos).setSelect(true);
        for (int i = 0; i < dataList.size(); i++) {
            if (pos != i) {
                dataList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
        return dataList.get(pos);
    }
}
