/*
 * Shows a list of image URLs as rounded avatars in item_img2 rows, using icon_user_def as the
 * default image and a corner radius of 10.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.List;

public class HeadImgAdapter extends BaseRecyclerAdapter<String> {
    public HeadImgAdapter(Context context, List<String> dataList) {
        super(context, dataList, R.layout.item_img2);
    }

    @Override
    public void fillData(RecyclerViewHolder holder, int position) {
        // Each entry is itself the image URL.
        String url = dataList.get(position);
        ImageUtil2.showRadiusImg(context, url, R.mipmap.icon_user_def, R.mipmap.icon_user_def, (ImageView) holder.getView(R.id.iv_img), 10);
    }

}
