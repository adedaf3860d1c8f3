package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/** Stand-in for lany's BannerAdapter (not served by any registry here): the banner's items and how each one is shown and tapped. */
public abstract class BannerAdapter<T> {
    final List<T> items;

    public BannerAdapter(List<T> items) {
        this.items = items;
    }

    public abstract void bindImage(ImageView imageView, T item);

    public abstract void bindTitle(TextView textView, T item);

    public abstract void onItemClicked(int position, T item);
}
