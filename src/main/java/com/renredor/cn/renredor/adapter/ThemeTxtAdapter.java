/*
 * Delegate that binds theme content of type 1 by putting the entry's content text into a single
 * text view inflated from its own layout.
 */
package com.renredor.cn.renredor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kevin.delegationadapter.AdapterDelegate;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.ThemeContent;

import org.jetbrains.annotations.NotNull;

public class ThemeTxtAdapter extends AdapterDelegate<ThemeContent, ThemeTxtAdapter.ViewHolder> {

    Context context;

    OnAdapterClickIntercept onClick;

    public void setOnClick(OnAdapterClickIntercept onClick) {
        this.onClick = onClick;
    }


    public ThemeTxtAdapter(Context context) {
        this.context = context;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int i, ThemeContent item) {
        // Kept out of recycling, as in the other theme delegates, so each row keeps its own view.
        holder.setIsRecyclable(false);
        holder.et_txt.setText(item.getContent());
    }

    @Override
    public boolean isForViewType(ThemeContent themeContent, int i) {
        // Type 1 entries come here; types 2 and 4 go to the image and audio delegates.
        return themeContent.getType() == 1;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_detail_txt, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView et_txt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once when the holder is created and reused on each bind.
            et_txt =  itemView.findViewById(R.id.et_txt);
        }
    }
}
