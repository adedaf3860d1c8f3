/*
 * Sets up process-wide services once when the app process starts: the static instance, the cache,
 * Umeng analytics and push with the Xiaomi, Meizu and Huawei channels, WeChat registration, and
 * the shared HTTP header values. The order in onCreate matters. instance is set first, so
 * getInstance returns this object to anything started later. CacheManager.init runs before
 * getUserInfo is read for the token, and the header fields are filled last from the cache and
 * package info.
 */
package com.renredor.cn.renredor;

import android.app.Application;
import android.os.StrictMode;
import android.util.Log;

import com.dev.kit.basemodule.util.AppUtils;
import com.dev.kit.basemodule.util.HttpHeadParm;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.utils.AppUtil;
import com.renredor.cn.renredor.utils.CacheManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class MainApplication extends Application {
    /**
     * Assigned at the top of onCreate; getInstance returns null before that has run.
     */
    private static MainApplication instance;
    private IWXAPI wxApi;
    public final static String WXAPPID = "YOUR_WX_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 关闭开发者模式的弹框
        closeAndroidPDialog();

        //缓存管理类初始化
        CacheManager.init(this);

        initUM();

        //执行StrictMode的初始化与使用
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        // The builder on the line above enables no checks, so this replaces any earlier VM policy
        // with one that flags nothing.
        StrictMode.setVmPolicy(vmPolicy);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectFileUriExposure();

        //向微信注册
        regToWx();

        // getUserInfo is called twice, and the null check guards the second call. With no cached
        // user, TOKEN keeps whatever value it already held.
        if (CacheManager.getUserInfo() != null) {
            HttpHeadParm.TOKEN = CacheManager.getUserInfo().getToken();
        }
        HttpHeadParm.DEVEICEID = AppUtils.getUniqueId(this);
        // Concatenating with an empty string gives the version code in string form for the header.
        HttpHeadParm.VERSION_CODE = "" + AppUtil.getVersionCode(this);
        HttpHeadParm.VERSION_NAME = AppUtil.getVersionName(this);
        Log.e("deveiceId", HttpHeadParm.DEVEICEID);
    }

    /**
     * Initialises Umeng with the app key and push secret, then registers for push. The device
     * token arrives later in the callback, so Constants.UMENG_PUSH_DEVICE_TOKEN is not set by this
     * method itself. The vendor channel registrations and automatic page collection follow.
     */
    private void initUM() {
        UMConfigure.init(MainApplication.this, "YOUR_UMENG_APP_KEY",
                "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(MainApplication.this);
        mPushAgent.register(new IUmengRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                Log.e("deviceToken", deviceToken);
                Log.i("umengDeviceToken", "注册成功：deviceToken：-------->  " + deviceToken);
                // Kept in a static field for other code to read; each successful registration
                // overwrites it.
                Constants.UMENG_PUSH_DEVICE_TOKEN = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                // Failure is only logged; there is no retry, and the stored token keeps its
                // previous value.
                Log.e("umengDeviceToken", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        MiPushRegistar.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        MeizuRegister.register(this,"YOUR_MEIZU_APP_ID","YOUR_MEIZU_APP_KEY");
        HuaWeiRegister.register(this);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * The same WXAPPID is used to create the API object and to register it. The true argument asks
     * the SDK to check the app signature.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂获取IWXApI的示例
        wxApi = WXAPIFactory.createWXAPI(this, WXAPPID, true);
        // 将该app注册到微信
        wxApi.registerApp(WXAPPID);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Uses reflection on framework classes to set mHiddenApiWarningShown on the current
     * ActivityThread, so the system treats its hidden-API warning dialog as already shown. Each
     * block catches its own exceptions, so a missing class, method or field only prints a stack
     * trace and onCreate continues.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so invoke takes null as the receiver.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
