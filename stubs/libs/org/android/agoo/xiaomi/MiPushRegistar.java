package org.android.agoo.xiaomi;

import android.content.Context;

/** Stand-in for Umeng's Xiaomi push channel (not served by any registry here): there is no vendor push service, so registering does nothing. */
public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
