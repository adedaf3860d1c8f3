/*
 * Renders a Media entry of type 0 as a video-picker button with the video icon. Tapping it posts a
 * SelectVideoEvent on the default EventBus, leaving the actual picking to the event's subscriber.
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
import com.renredor.cn.renredor.event.SelectVideoEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WriteVideoAdapter extends AdapterDelegate<Media, WriteVideoAdapter.ViewHolder> {

    @Override
    public boolean isForViewType(Media item, int position) {
        // Type 0 routes the item here; the image, audio and content delegates claim 1, 2 and -1
        // respectively.
        return item.type == 0;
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
        // The icon is reapplied on each bind because the inflated layout is shared with the other
        // picker buttons and with picked-media thumbnails.
        holder.iv_img.setImageResource(R.mipmap.icon_video);
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SelectVideoEvent());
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
