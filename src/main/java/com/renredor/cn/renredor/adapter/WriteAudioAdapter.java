/*
 * Renders a Media entry of type 2 as an audio-picker button in the editing grid, drawn with the
 * audio icon. Tapping the image posts a SelectAudioEvent on the default EventBus, and whichever
 * subscriber receives it does the actual picking. It inflates the same item layout as the image,
 * video and content delegates, which differ in the type value they claim and in how they bind.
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
import com.renredor.cn.renredor.event.SelectAudioEvent;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WriteAudioAdapter extends AdapterDelegate<Media, WriteAudioAdapter.ViewHolder> {

    @Override
    public boolean isForViewType(Media item, int position) {
        // Type 2 selects this delegate. WriteImgAdapter claims 1, WriteVideoAdapter claims 0 and
        // WriteCotentAdapter claims -1, so a given Media matches at most one of these four.
        return item.type == 2;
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
        // The icon is set on every bind because the shared layout is also used for thumbnails of
        // picked media.
        holder.iv_img.setImageResource(R.mipmap.icon_audio);
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no data, so neither the item nor its position reaches the
                // subscriber.
                EventBus.getDefault().post(new SelectAudioEvent());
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
