/*
 * Lists the outline sections of a video course, showing each section's name, a cover frame, a
 * bought or unbought badge and a highlight on the section being studied. The course-level isBuy
 * flag and the cover URL are given at construction, and isBuy can later be changed through
 * setIsBuy; each bind reads them afresh. onitemSelect marks one section as learning, clears the
 * flag on all the others and redraws the list, so fillData then colours exactly that row.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.VideoDataDetail;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class VideoOutLineAdapter extends BaseRecyclerAdapter<VideoDataDetail.OutLineBean> {
    int isBuy;
    String cover;

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public VideoOutLineAdapter(Context context, List<VideoDataDetail.OutLineBean> dataList, int isBuy, String cover) {
        super(context, dataList, R.layout.item_video_outline);
        this.isBuy = isBuy;
        this.cover = cover;
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(dataList.get(position).getVideoName());
        // A section with its own video URL shows a frame taken from that video. Otherwise the
        // shared cover URL gets the same snapshot query.
        if (!StringUtil.isEmpty(dataList.get(position).getVideoUrl())) {
            ImageUtil2.showRadiusImg(context, dataList.get(position).getVideoUrl() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast", R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv_cover), 20);
        } else {
            ImageUtil2.showRadiusImg(context, cover + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast", R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv_cover), 20);
        }

        // A purchased course or VIP status shows every section as bought. Otherwise the badge
        // follows each section's isFree value: 0 shows unbought and 1 shows bought.
        if (isBuy == 1 || Constants.IS_VIP == 1){
            holder.setImageResource(R.id.iv_is_buy, R.mipmap.icon_already_buy);
        }else{
            if (dataList.get(position).getIsFree() == 0) {
                holder.setImageResource(R.id.iv_is_buy, R.mipmap.icon_un_already_buy);
            }else if (dataList.get(position).getIsFree() == 1) {
                holder.setImageResource(R.id.iv_is_buy, R.mipmap.icon_already_buy);
            }
        }

        // The section currently being learned gets red text and every other section gets dark
        // grey. Both branches set a colour, so a reused row never keeps an old highlight.
        if(!dataList.get(position).isLearning()){
            tv_name.setTextColor(Color.parseColor("#333333"));
        }else{
            tv_name.setTextColor(Color.parseColor("#F03F2E"));
        }
    }

    /**
     * position must be a valid index. The chosen item is set first and all others are cleared,
     * which leaves exactly one learning section; for example, selecting 2 in a list of 4 leaves
     * only index 2 true. notifyDataSetChanged rebinds every row so the previous highlight
     * disappears.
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
