/*
 * Renders already-picked media, meaning Media entries of type -1, in the editing grid. Each one
 * shows a rounded thumbnail loaded from its local file path, a delete button, and a play marker
 * when its mediaType is 3. Tapping delete posts a WriteContentDeteleEvent carrying the bound
 * position and item on the default EventBus. Removal from the list is left to whoever subscribes.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dmcbig.mediapicker.entity.Media;
import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.event.WriteContentDeteleEvent;
import com.renredor.cn.renredor.utils.ImageUtil2;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class WriteCotentAdapter extends AdapterDelegate<Media, WriteCotentAdapter.ViewHolder> {

    Context context;

    public WriteCotentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Media item, int position) {
        // Every item checked by this delegate has its type logged at error level, including items
        // that belong to other delegates.
        Log.e("编辑页返回值类型", item.type + "");
        return item.type == -1;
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
        // The delete button is shown explicitly because the shared layout also serves the picker
        // buttons, which do not display it.
        holder.iv_delete.setVisibility(View.VISIBLE);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent is the one captured at bind time, so the receiver gets the
                // index as of the last bind of this row.
                EventBus.getDefault().post(new WriteContentDeteleEvent(position, item));
            }
        });
        ImageUtil2.showRadiusImg(context, Uri.parse("file://" + item.path), R.mipmap.icon_img, R.mipmap.icon_img, holder.iv_img, 10);
        // Only mediaType 3 shows the play marker. Hiding it in the else branch matters because a
        // reused holder could otherwise keep a marker from an earlier item.
        if (item.mediaType == 3) {
            holder.iv_play.setVisibility(View.VISIBLE);
        } else {
            holder.iv_play.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public ImageView iv_delete;
        public ImageView iv_play;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_play = itemView.findViewById(R.id.iv_play);

        }
    }
}
