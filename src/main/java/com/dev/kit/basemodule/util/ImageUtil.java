/*
 * Wraps Glide loads. showImg and showCircleImg put a URL's image into an ImageView or a bitmap
 * Target with shared placeholder, error and size options. showOriginalPicture loads at full size,
 * and loadBitmap and loadCircleBitmap hand the decoded Bitmap to an OnLoadBitmapListener. Each
 * request follows the lifecycle of the Context given to Glide.with.
 */
package com.dev.kit.basemodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtil {

    /**
     * Called on the main thread.
     */
    public interface OnLoadBitmapListener {
        void onSuccess(Bitmap bitmap);

        void onError(Throwable throwable);
    }

    private static RequestOptions options(@DrawableRes int placeholderRes, @DrawableRes int errorRes, float sizeMultiplier) {
        // placeholder shows while loading and error replaces it on failure. sizeMultiplier scales
        // the target size, so 0.5f into a 200 px view decodes at 100 px.
        return new RequestOptions().placeholder(placeholderRes).error(errorRes).sizeMultiplier(sizeMultiplier);
    }

    /**
     * sizeMultiplier (0..1] scales the decoded size, e.g. 0.5f for grid thumbnails.
     */
    public static void showImg(Context context, String url, @DrawableRes int placeholderRes, @DrawableRes int errorRes, ImageView imageView, float sizeMultiplier) {
        Glide.with(context).load(url).apply(options(placeholderRes, errorRes, sizeMultiplier)).into(imageView);
    }

    public static void showImg(Context context, String url, @DrawableRes int placeholderRes, @DrawableRes int errorRes, Target<Bitmap> target, float sizeMultiplier) {
        Glide.with(context).asBitmap().load(url).apply(options(placeholderRes, errorRes, sizeMultiplier)).into(target);
    }

    public static void showCircleImg(Context context, String url, @DrawableRes int placeholderRes, @DrawableRes int errorRes, ImageView imageView) {
        // circleCrop is added after the shared options, with a multiplier of 1 so the view's full
        // size is used.
        Glide.with(context).load(url).apply(options(placeholderRes, errorRes, 1f).circleCrop()).into(imageView);
    }

    /**
     * Shows the picture at its own size, not scaled to the view.
     */
    public static void showOriginalPicture(ImageView imageView, String url) {
        // Taking the context from the view means the caller passes no Context.
        Glide.with(imageView.getContext()).load(url).apply(new RequestOptions().override(Target.SIZE_ORIGINAL)).into(imageView);
    }

    public static void loadBitmap(Context context, String url, OnLoadBitmapListener listener) {
        load(Glide.with(context).asBitmap().load(url), url, listener);
    }

    public static void loadCircleBitmap(Context context, String url, OnLoadBitmapListener listener) {
        load(Glide.with(context).asBitmap().load(url).apply(RequestOptions.circleCropTransform()), url, listener);
    }

    private static void load(RequestBuilder<Bitmap> request, final String url, final OnLoadBitmapListener listener) {
        // The SimpleTarget made with no size has no view to measure, so Glide loads the image at
        // its own size.
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The exception's message ends with the url that failed, because Glide's
                // errorDrawable carries no cause.
                listener.onError(new Exception("图片加载失败: " + url));
            }
        });
    }
}
