/*
 * View holder for one inflated row. It looks up child views by id once and keeps them in a
 * SparseArray keyed by id, so the setters used while binding avoid repeated tree searches.
 */
package com.dev.kit.basemodule.surpport;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views looked up in its item view.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public static RecyclerViewHolder getViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        // Inflating with the parent but without attaching lets RecyclerView add the row itself,
        // while the row's layout params come from the parent.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int id) {
        View view = views.get(id);
        // An id that is not found is searched again on every call, because the stored null reads
        // back as absent.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller.
        return (V) view;
    }

    public View getItemView() {
        return itemView;
    }

    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    /**
     * visible false means GONE.
     */
    public void setVisibility(@IdRes int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(@IdRes int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setImageResource(@IdRes int id, @DrawableRes int res) {
        ((ImageView) getView(id)).setImageResource(res);
    }

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
