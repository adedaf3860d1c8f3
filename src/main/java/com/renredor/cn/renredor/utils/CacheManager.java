package com.renredor.cn.renredor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.renredor.cn.renredor.entity.UserInfo;

/**
 * App-wide cache kept in SharedPreferences, so it survives restarts. The user is stored as JSON
 * and also held in memory once read.
 */
public class CacheManager {

    private static final String KEY_USER_INFO = "userInfo";
    private static SharedPreferences sp;
    private static UserInfo userInfo;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
        userInfo = new Gson().fromJson(sp.getString(KEY_USER_INFO, null), UserInfo.class);
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * null logs the user out: the stored user is removed.
     */
    public static void saveUserInfo(UserInfo info) {
        userInfo = info;
        if (info == null) {
            sp.edit().remove(KEY_USER_INFO).apply();
        } else {
            sp.edit().putString(KEY_USER_INFO, new Gson().toJson(info)).apply();
        }
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void setBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
