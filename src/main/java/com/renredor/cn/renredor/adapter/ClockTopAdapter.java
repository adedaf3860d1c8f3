/*
 * Fills each row of a check-in ranking list from a TopListBean, colouring the streak count,
 * toggling a VIP badge and numbering rows by position.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.ClockTop;

import java.util.List;

public class ClockTopAdapter extends BaseRecyclerAdapter<ClockTop.TopListBean> {
    public ClockTopAdapter(Context context, List<ClockTop.TopListBean> dataList) {
        super(context, dataList, R.layout.item_clock_top);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        ClockTop.TopListBean item = dataList.get(position);
        TextView tvClock=holder.getView(R.id.tv_clock_num);
        // The streak arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException; streaks of 300 days or more turn the count red-orange and shorter
        // ones blue.
        if(Integer.parseInt(item.getContinuousDays())>=300){
            tvClock.setTextColor(Color.parseColor("#ff5d44"));
        }else{
            tvClock.setTextColor(Color.parseColor("#4479FF"));
        }
        if(item.getIsVip()==1){
            holder.setVisibility(R.id.iv_vip,true);
        }else{
            // INVISIBLE keeps the badge's space in the layout, unlike GONE.
            holder.setVisibility(R.id.iv_vip,View.INVISIBLE);
        }
        ImageUtil.showCircleImg(context,item.getImgUrl(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, (ImageView) holder.getView(R.id.iv_img));
        holder.setText(R.id.tv_name,item.getName());
        holder.setText(R.id.tv_study_id,item.getStudyId());
        holder.setText(R.id.tv_clock_num,item.getContinuousDays());
        // Rank is position plus one; the addition runs before the string concatenation, so
        // position 0 shows "1".
        holder.setText(R.id.tv_top,position+1+"");
    }
}
