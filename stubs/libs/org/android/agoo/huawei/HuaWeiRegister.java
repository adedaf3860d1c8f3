package org.android.agoo.huawei;

import android.content.Context;

/** Stand-in for Umeng's Huawei push channel (not served by any registry here): there is no vendor push service, so registering does nothing. */
public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
