/*
 * Binds image address strings into item_learn_data_img rows, one per row, loading each into iv_img
 * through ImageUtil.showImg with icon_img_def2 for both fallback arguments and 1.0f as the last
 * argument.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;

import java.util.List;

public class LearnDataImgAdapter extends BaseRecyclerAdapter<String> {
    public LearnDataImgAdapter(Context context, List<String> dataList) {
        super(context, dataList, R.layout.item_learn_data_img);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        ImageUtil.showImg(context, dataList.get(position),R.mipmap.icon_img_def2, R.mipmap.icon_img_def2, (ImageView) holder.getView(R.id.iv_img),1.0f);
    }
}
