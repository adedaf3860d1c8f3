/*
 * Shows a list of image URLs, with each image stretched to the full screen width and its height
 * scaled to keep the bitmap's aspect ratio. BaseRecyclerAdapter inflates item_img for each row and
 * calls fillData. fillData loads the bitmap with Glide and sizes the ImageView when the bitmap
 * arrives.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;

import java.util.List;

public class ProblemDetailImgAdapter extends BaseRecyclerAdapter<String> {


    public ProblemDetailImgAdapter(Context context, List<String> dataList) {
        super(context, dataList, R.layout.item_img);
    }


    @Override
    public void fillData(final RecyclerViewHolder holder, int position) {
        // Screen width in pixels, the width every image is scaled to.
        final int WWidth = context.getResources().getDisplayMetrics().widthPixels;
        final String url = dataList.get(position);
        // Tags the view with this URL before the asynchronous load so the callback can tell
        // whether the row has since been bound to another URL.
        holder.getView(R.id.iv_img).setTag(R.id.iv_img, url);
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource,
            Transition<? super Bitmap> transition) {
                // Compares by reference with the same String object stored above; after a rebind
                // the tag holds a different object, so the late bitmap is dropped.
                if (holder.getView(R.id.iv_img).getTag(R.id.iv_img) != url) {
                    return;
                }
                final int width = resource.getWidth();
                // Scale factor from bitmap width to screen width: a 1080 px screen and a 540x300
                // bitmap give 2.0, so the view height becomes 600.
                float real = (float) WWidth / width;
                int height = resource.getHeight();
                LogUtil.e("width" + width);
                final ImageView target = (ImageView) holder.getView(R.id.iv_img);
                target.getLayoutParams().height = (int) (height * real);
                target.setImageBitmap(resource);

            }
        });

    }
}
