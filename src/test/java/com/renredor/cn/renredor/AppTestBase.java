package com.renredor.cn.renredor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.util.HttpHeadParm;
import com.google.gson.Gson;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free port for each test, points the app at it and clears the
 * app's process-wide session fields, which outlive one test in Robolectric's class loader.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0).start();
        BaseServiceUtil.setBaseUrl(server.url());
        HttpHeadParm.TOKEN = null;
        Constants.USER_ID = "";
        Constants.IS_NEW = 0;
        Constants.IS_VIP = 0;
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** A returning user: the session the app caches after a login, as SplashActivity restores it. */
    protected UserInfo signIn(String userId) {
        UserInfo user = new Gson().fromJson(server.store.get("users", "userId", userId), UserInfo.class);
        CacheManager.setBooleanValue("isFirst", false);
        CacheManager.saveUserInfo(user);
        HttpHeadParm.TOKEN = user.getToken();
        Constants.USER_ID = user.getUserId();
        Constants.IS_NEW = user.getIsNew();
        Constants.IS_VIP = user.getIsVip();
        return user;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive on it from the io threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 10 s");
    }

    /** The screen that the activity started last, waiting for it to be asked for. */
    protected static Intent nextStarted(final Activity from) {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
