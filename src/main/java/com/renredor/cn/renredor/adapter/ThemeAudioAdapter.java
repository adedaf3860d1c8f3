/*
 * Delegate that binds theme content of type 4 into a row holding an audio player view. The player
 * gets a data source built from the entry's content and a fresh media engine on every bind.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZDataSource;

import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.ThemeContent;
import com.renredor.cn.renredor.view.JZMediaSystemAssertFolder;
import com.renredor.cn.renredor.view.MP3Player;

import org.jetbrains.annotations.NotNull;

public class ThemeAudioAdapter extends AdapterDelegate<ThemeContent, ThemeAudioAdapter.ViewHolder> {

    Context context;

    OnAdapterClickIntercept onClick;

    public void setOnClick(OnAdapterClickIntercept onClick) {
        this.onClick = onClick;
    }


    public ThemeAudioAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int i, ThemeContent item) {
        // Keeping the holder out of recycling means this player view is never handed to another
        // entry while its setup is still attached.
        holder.setIsRecyclable(false);
        JZDataSource source = new JZDataSource(item.getContent());
        // The title is set to empty, so the player has no caption to show.
        source.title = "";
        // A new engine is made per bind, tied to this holder's player view.
        JZMediaSystemAssertFolder player = new JZMediaSystemAssertFolder(holder.mp3);
        holder.mp3.setUp(source, 0, player);
    }

    @Override
    public boolean isForViewType(ThemeContent themeContent, int i) {
        // Only type 4 entries reach this delegate; other types are left to the sibling delegates.
        return themeContent.getType() == 4;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_detail_audio, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MP3Player mp3;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mp3 = itemView.findViewById(R.id.mp3);
        }
    }
}
