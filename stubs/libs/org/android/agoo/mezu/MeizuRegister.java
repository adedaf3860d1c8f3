package org.android.agoo.mezu;

import android.content.Context;

/** Stand-in for Umeng's Meizu push channel (not served by any registry here): there is no vendor push service, so registering does nothing. */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
