package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

/** Stand-in for FlycoTabLayout's tab entity (not served by any registry here): a tab's title and its two icons (0 for none). */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
