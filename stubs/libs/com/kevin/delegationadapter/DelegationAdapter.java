/*
 * A row's view type is the index of the first delegate that accepts its item, or -1 if none does.
 * Creating and binding look that index up again, and a -1 row gets a bare View that is never
 * bound.
 */
package com.kevin.delegationadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DelegationAdapter (not served by any registry here): each item's row is created and
 * bound by the first added delegate whose isForViewType takes it; an item none takes gets an empty row.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AdapterDelegate> delegates = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public void addDelegate(AdapterDelegate delegate) {
        delegates.add(delegate);
    }

    public void setDataItems(List<?> dataItems) {
        items.clear();
        addDataItems(dataItems);
    }

    public void addDataItems(List<?> dataItems) {
        items.addAll(dataItems);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(items.get(position), position)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return delegates.get(viewType).onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType >= 0) {
            delegates.get(viewType).onBindViewHolder(holder, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
