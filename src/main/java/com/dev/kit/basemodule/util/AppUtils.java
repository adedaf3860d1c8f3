/*
 * Gives an id for the device, or for the app install where the device has none.
 */
package com.dev.kit.basemodule.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class AppUtils {

    /**
     * ANDROID_ID, or a random id kept in the app's preferences where the device gives none.
     */
    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The fallback UUID is written once and read back on later calls, so it stays the same
        // until the app's data is cleared.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sp = context.getSharedPreferences("app_utils", Context.MODE_PRIVATE);
            id = sp.getString("unique_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("unique_id", id).apply();
            }
        }
        return id;
    }
}
