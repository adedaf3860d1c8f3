package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Stand-in for hongyangAndroid's TagAdapter (not served by any registry here): one view per item, redrawn on notifyDataChanged. */
public abstract class TagAdapter<T> {
    private final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    public void notifyDataChanged() {
        if (layout != null) layout.fill();
    }
}
