/*
 * Renders theme content items whose type is 3 as inline video players inside a delegation-based
 * RecyclerView adapter. The delegate host asks isForViewType about each item, inflates a holder
 * through onCreateViewHolder, then binds it with onBindViewHolder. Binding hands the item's
 * content URL to the player and loads a still frame of that same video as the player's thumbnail.
 * The Context given at construction is reused for every thumbnail load.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.ThemeContent;
import com.renredor.cn.renredor.view.MyJzvdStd;

import org.jetbrains.annotations.NotNull;

public class ThemeVideoAdapter extends AdapterDelegate<ThemeContent, ThemeVideoAdapter.ViewHolder> {

    Context context;
    OnAdapterClickIntercept onClick;

    public void setOnClick(OnAdapterClickIntercept onClick) {
        this.onClick = onClick;
    }

    public ThemeVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, ThemeContent themeContent) {
        // Marking the holder non-recyclable keeps each bound player view tied to its own item,
        // rather than reusing it for another row while the list scrolls.
        holder.setIsRecyclable(false);
        holder.jz_std.setUp(themeContent.getContent(), "", 0);
        // The content string serves twice: as the video URL itself, and with a video snapshot
        // query appended, as the URL of a JPEG frame shown before playback starts.
        Glide.with(context)                             //配置上下文
                .load(themeContent.getContent() + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast")       //设置图片路径
                .into(holder.jz_std.thumbImageView);
    }

    @Override
    public boolean isForViewType(ThemeContent themeContent, int viewType) {
        return themeContent.getType() == 3;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_theme_detail_video, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyJzvdStd jz_std;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            jz_std = itemView.findViewById(R.id.jz_std);
        }
    }
}
