/*
 * Delegate for theme content of type 2 that loads the image at the entry's content URL and sizes
 * the image view so the picture spans the screen width at its own aspect ratio. Tapping the image
 * opens the large-image screen with the same URL.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dev.kit.basemodule.util.LogUtil;
import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.BigImgActivity;
import com.renredor.cn.renredor.entity.ThemeContent;

import org.jetbrains.annotations.NotNull;

public class ThemeImgAdapter extends AdapterDelegate<ThemeContent, ThemeImgAdapter.ViewHolder> {

    Context context;

    OnAdapterClickIntercept onClick;

    public void setOnClick(OnAdapterClickIntercept onClick) {
        this.onClick = onClick;
    }


    public ThemeImgAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int i, final ThemeContent item) {
        // The holder is kept out of recycling, so a late bitmap callback cannot land on a view
        // that was rebound to another entry.
        holder.setIsRecyclable(false);
        // The screen width in pixels is the width the image is scaled to fit.
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Loading as a bitmap makes the target receive a Bitmap, whose width and height can be
        // read before it is shown.
        Glide.with(context)
                .asBitmap() // It is import!!!!
                .load(item.getContent())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int realWidth = resource.getWidth();
                        // The scale maps the bitmap width onto the screen width: on a 1080-pixel
                        // screen, a 540 by 400 bitmap gives scale 2 and a height of 800.
                        float scale = screenWidth * 1.0f / realWidth;
                        int realHeight = resource.getHeight();
                        LogUtil.e("width" + realWidth);
                        // Only the height is changed, and it is set before the bitmap is applied.
                        holder.iv_img.getLayoutParams().height = (int) (realHeight * scale);
                        holder.iv_img.setImageBitmap(resource);
                    }
                });
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BigImgActivity.class);
                // The image URL is passed under the key img.
                intent.putExtra("img", item.getContent());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public boolean isForViewType(ThemeContent themeContent, int i) {
        // Only type 2 entries use this delegate.
        return themeContent.getType() == 2;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme_detail_img, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}
