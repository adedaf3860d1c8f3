package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (not served by any registry here): one equal-width
 * tab (title over its icon) per entity; a tap selects it and calls the listener.
 */
public class CommonTabLayout extends LinearLayout {
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        tabs = tabEntities;
        notifyDataSetChanged();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        current = Math.max(0, Math.min(current, tabs.size() - 1));
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = newTab(getContext(), tabs.get(i).getTabTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == current) {
                        if (listener != null) listener.onTabReselect(position);
                        return;
                    }
                    current = position;
                    updateTabs();
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void updateTabs() {
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            mark(tab, i == current);
            int icon = i == current ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            Drawable drawable = icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon);
            if (drawable != null) drawable.setBounds(0, 0, size, size);
            tab.setCompoundDrawables(null, drawable, null, null);
        }
    }

    static TextView newTab(Context context, CharSequence title) {
        TextView tab = new TextView(context);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(15);
        tab.setText(title);
        return tab;
    }

    static void mark(TextView tab, boolean selected) {
        tab.setTextColor(selected ? 0xFFFF7A63 : 0xFF666666);
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
