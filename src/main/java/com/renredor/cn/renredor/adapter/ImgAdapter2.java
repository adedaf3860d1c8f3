/*
 * Binds image address strings into item_action_imgs rows, one per row, through ImageUtil.showImg
 * with icon_img_def for both fallback arguments and 0.5f last; it differs from ImgAdapter only in
 * the row layout.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;

import java.util.List;

public class ImgAdapter2 extends BaseRecyclerAdapter<String> {
    public ImgAdapter2(Context context, List<String> dataList) {
        super(context, dataList, R.layout.item_action_imgs);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        ImageUtil.showImg(context, dataList.get(position), R.mipmap.icon_img_def, R.mipmap.icon_img_def, (ImageView) holder.getView(R.id.iv_img), 0.5f);
    }
}
