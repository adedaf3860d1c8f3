/*
 * Shows the course outline on the playback screen, using the same course-level isBuy flag and the
 * same per-section free and bought badge rule as the detail outline. Each row shows a 1-based
 * section number and the section name. The learning section is marked by swapping its background
 * shape. onitemSelect keeps exactly one section flagged as learning and redraws the whole list.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.VideoDataDetail;

import java.util.List;

public class VideoPlayOutLineAdapter extends BaseRecyclerAdapter<VideoDataDetail.OutLineBean> {
    int isBuy;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }
    public VideoPlayOutLineAdapter(Context context, List<VideoDataDetail.OutLineBean> dataList, int isBuy) {
        super(context, dataList, R.layout.item_video_play_outline);
        this.isBuy = isBuy;
    }
    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        // Course purchase or VIP marks every section as bought. Otherwise isFree decides: 0 shows
        // unbought and 1 shows bought.
        if (isBuy == 1 || Constants.IS_VIP == 1){
            holder.setImageResource(R.id.iv_is_buy, R.mipmap.icon_already_buy);
        }else{
            if (dataList.get(position).getIsFree() == 0) {
                holder.setImageResource(R.id.iv_is_buy, R.mipmap.icon_un_already_buy);
            }else if (dataList.get(position).getIsFree() == 1) {
                holder.setImageResource(R.id.iv_is_buy, R.mipmap.icon_already_buy);
            }
        }

        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_position = (TextView) holder.getView(R.id.tv_position);
        // The adapter position is zero-based, so position 0 is labelled 第1节 and position 4 is
        // labelled 第5节.
        tv_position.setText("第"+(position+1)+"节");
        RelativeLayout rl_bg = (RelativeLayout) holder.getView(R.id.rl_bg);
        tv_name.setText(dataList.get(position).getVideoName());
        // The learning section gets the pink background shape and all others get white. Setting
        // one in each branch clears any highlight left on a reused row.
        if (dataList.get(position).isLearning() == false) {
            rl_bg.setBackgroundResource(R.drawable.shape_outline_white_bg);
        }else{
            rl_bg.setBackgroundResource(R.drawable.shape_outline_pink_bg);
        }
    }

    /**
     * position must be in range. Flagging the chosen item and then clearing every other index
     * guarantees a single learning section before the full rebind.
     */
    public void onitemSelect(int position) {
        dataList.get(position).setLearning(true);
        for (int i = 0; i < dataList.size(); i++) {
            if (i != position) {
                dataList.get(i).setLearning(false);
            }
        }
        notifyDataSetChanged();
    }
}
