/*
 * Binds a list of image address strings into item_problem_more_img rows, one image per row,
 * loading each into iv_img through ImageUtil.showImg with icon_img_def for both fallback arguments
 * and 0.5f as the last argument.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;

import java.util.List;

public class ImgAdapter extends BaseRecyclerAdapter<String> {

    public ImgAdapter(Context context, List<String> dataList) {
        super(context, dataList, R.layout.item_problem_more_img);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        ImageUtil.showImg(context, dataList.get(position), R.mipmap.icon_img_def, R.mipmap.icon_img_def, (ImageView) holder.getView(R.id.iv_img), 0.5f);
    }
}
