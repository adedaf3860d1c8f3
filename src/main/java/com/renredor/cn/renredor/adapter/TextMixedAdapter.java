/*
 * Renders a mixed list of text, image and video blocks from one item layout, showing only the view
 * that matches each entry's type and hiding the other two. Images and video thumbnails are loaded
 * as bitmaps, and each view's height is set from the bitmap's aspect ratio scaled to the width
 * given to the constructor. A delete button on each row, visible only in edit mode, removes its
 * entry through the base adapter.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.TextMixedInfo;
import com.renredor.cn.renredor.view.JZMediaSystemAssertFolder;
import com.renredor.cn.renredor.view.MyJzvdStd;

import java.util.List;

public class TextMixedAdapter extends BaseRecyclerAdapter<TextMixedInfo> {
    /**
     * Target display width in pixels, used to derive each image or video view's height.
     */
    int width;

    /**
     * Changing the mode does not refresh rows already bound; the new value shows the next time
     * each row is bound.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private boolean editMode;

    public TextMixedAdapter(Context context, List<TextMixedInfo> mList, int width) {
        super(context, mList, R.layout.item_text_mixed);
        this.width = width;
    }

    @Override
    public void fillData(RecyclerViewHolder draweeHolder, final int position) {
        TextMixedInfo info = getItem(position);
        // Type 1 shows content as text, 2 treats it as an image URL and 3 as a video URL. Any
        // other type changes no visibility, so a reused row keeps what the previous entry showed.
        switch (info.getType()) {
            case 1:
                draweeHolder.setVisibility(R.id.iv_pic, false);
                draweeHolder.setVisibility(R.id.video_player, false);
                draweeHolder.setText(R.id.tv_text, info.getContent());
                draweeHolder.setVisibility(R.id.tv_text, true);
                break;
            case 2:
                draweeHolder.setVisibility(R.id.iv_pic, true);
                draweeHolder.setVisibility(R.id.tv_text, false);
                draweeHolder.setVisibility(R.id.video_player, false);
                showImage((ImageView) draweeHolder.getView(R.id.iv_pic), info.getContent());
                break;
            case 3:
                draweeHolder.setVisibility(R.id.tv_text, false);
                draweeHolder.setVisibility(R.id.iv_pic, false);
                draweeHolder.setVisibility(R.id.video_player, true);
                MyJzvdStd jzvd = (MyJzvdStd) draweeHolder.getView(R.id.video_player);
                // A new media engine is created on every bind and handed the player it drives.
                jzvd.setUp(info.getContent(), "", 0, new JZMediaSystemAssertFolder(jzvd));
                showVideo(jzvd, info.getContent());
                break;
            default:
                break;
        }
        draweeHolder.setVisibility(R.id.iv_del, editMode);
        draweeHolder.setOnClickListener(R.id.iv_del, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // removeItem gets the entry object rather than a position, so the entry removed is
                // the one bound here even if positions have shifted since.
                removeItem(info, true);
            }
        });
    }

    private void showImage(final ImageView ivTarget, final String url) {
        // The URL is stored on the view under the iv_pic key so the load callback can tell whether
        // the view has since been rebound to another image.
        ivTarget.setTag(R.id.iv_pic, url);
        ImageUtil.showImg(context, url, R.drawable.bg_img_holder, R.drawable.bg_img_holder, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Compares the tag against this request's URL reference; a result that arrives
                // after the view was rebound to a different URL is dropped, so it cannot overwrite
                // the newer image.
                if (ivTarget.getTag(R.id.iv_pic) != url) {
                    return;
                }
                ivTarget.setImageBitmap(resource);
                // The height keeps the bitmap's aspect ratio at the target width: a width of 1080
                // and a 540 by 300 bitmap give 1080/540 times 300, a height of 600.
                ViewGroup.LayoutParams p = ivTarget.getLayoutParams();
                int imgWidth=resource.getWidth();
                if (imgWidth>width){
                    p.height = (int) ((width*1.0f/imgWidth)*resource.getHeight());
                }else {
                    p.height = (int) ((width*1.0f/resource.getWidth())*resource.getHeight());
                }
            }
        }, 1.0f);
    }

    /**
     * Loads the video URL as a bitmap for the player's thumbnail, then sizes the player from that
     * bitmap's aspect ratio in the same way showImage sizes an image view.
     */
    private void showVideo(final JzvdStd jzvdStd, String url) {
        ImageUtil.showImg(context, url, R.drawable.bg_img_holder, R.drawable.bg_img_holder, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                jzvdStd.thumbImageView.setImageBitmap(resource);
                ViewGroup.LayoutParams p = jzvdStd.getLayoutParams();
                int imgWidth=resource.getWidth();
                if (imgWidth>width){
                    p.height = (int) ((width*1.0f/imgWidth)*resource.getHeight());
                }else {
                    p.height = (int) ((width*1.0f/resource.getWidth())*resource.getHeight());
                }
            }
        }, 1.0f);
    }
}
