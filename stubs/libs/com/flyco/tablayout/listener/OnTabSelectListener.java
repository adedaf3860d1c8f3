package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout's tab listener (not served by any registry here). */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
