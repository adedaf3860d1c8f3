/*
 * Two Glide helpers, each applying a centre crop and then one effect in a single
 * MultiTransformation, so the effect works on the cropped picture.
 */
package com.renredor.cn.renredor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide loads with the transformations the screens use.
 */
public class ImageUtil2 {

    /**
     * Centre-cropped picture with corners rounded by radius pixels. model is a URL string or a Uri.
     */
    public static void showRadiusImg(Context context, Object model, int placeholder, int error, ImageView imageView, int radius) {
        // Order matters: cropping first puts the rounded corners on the visible edges; the second
        // argument, 0, is the corner margin.
        Glide.with(context).load(model)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new RoundedCornersTransformation(radius, 0)))
                        .placeholder(placeholder)
                        .error(error))
                .into(imageView);
    }

    /**
     * Blur radius 25 with sampling 3: the picture is shrunk threefold before blurring, so it blurs
     * more and costs less. No placeholder or error image is set here.
     */
    public static void showBlurImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(),
                        new BlurTransformation(25, 3))))
                .into(imageView);
    }
}
