/*
 * Renders a Media entry of type 1 as an image-picker button in the editing grid. Tapping it posts
 * a SelectImgEvent on the default EventBus so that a subscriber can open the picker.
 */
package com.renredor.cn.renredor.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dmcbig.mediapicker.entity.Media;
import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.event.SelectImgEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WriteImgAdapter extends AdapterDelegate<Media, WriteImgAdapter.ViewHolder> {

    @Override
    public boolean isForViewType(Media item, int position) {
        // Type 1 routes the item here; the other Write delegates claim 0, 2 and -1.
        return item.type == 1;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_img_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, Media item) {
        // The listener is replaced on every bind, so a reused holder never keeps a click handler
        // from another delegate's binding.
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectImgEvent());
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }
}
