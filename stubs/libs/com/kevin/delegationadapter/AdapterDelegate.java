package com.kevin.delegationadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Stand-in for DelegationAdapter's AdapterDelegate (not served by any registry here): one row kind of a DelegationAdapter. */
public abstract class AdapterDelegate<T, VH extends RecyclerView.ViewHolder> {

    public abstract boolean isForViewType(T item, int position);

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position, T item);
}
