/*
 * Base RecyclerView adapter holding a list of items and one item layout. Subclasses fill each row
 * in fillData through RecyclerViewHolder. onBindViewHolder also routes the row's click to the
 * single OnItemClickListener. The append, replace, clear and remove methods edit the list in place
 * and refresh the whole list with notifyDataSetChanged.
 */
package com.dev.kit.basemodule.surpport;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One item layout for every row, unless a subclass picks it in onCreateViewHolder. The adapter
 * works on the list it was given; a null list starts empty.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected Context context;
    protected List<T> dataList;
    protected int itemViewLayoutId;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        // The caller's list is stored as is, so changes made to it outside the adapter show up
        // after the next notify.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public BaseRecyclerAdapter(Context context, List<T> dataList, @LayoutRes int itemViewLayoutId) {
        this(context, dataList);
        this.itemViewLayoutId = itemViewLayoutId;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecyclerViewHolder.getViewHolder(context, parent, itemViewLayoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // A fresh listener is set on every bind, replacing the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from the bind, so a row shifted by
                // later inserts reports its current index. NO_POSITION, e.g. during removal, is
                // ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
            }
        });
        fillData(holder, position);
    }

    public abstract void fillData(RecyclerViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void appendData(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with data's items.
     */
    public void updateDataList(List<T> data) {
        // Passing the adapter's own list skips the clear, which would otherwise empty it before
        // addAll copied from it; only the refresh runs.
        if (data != dataList) {
            dataList.clear();
            if (data != null) {
                dataList.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void removeItem(T item, boolean notify) {
        // remove(Object) drops only the first equal item. Nothing is refreshed when no item
        // matched or notify is false.
        if (dataList.remove(item) && notify) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
