package com.renredor.cn.renredor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseStateViewActivity;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.util.HttpHeadParm;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renredor.cn.renredor.activity.HomeActivty;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in on a free port for each test, points the app at it and clears the
 * app's process-wide session fields, which outlive one test in Robolectric's class loader. Each
 * test gets a fresh default EventBus, and the screens it started are destroyed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        freshEventBus();
        server = new BackendServer(0).start();
        BaseServiceUtil.setBaseUrl(server.url());
        HttpHeadParm.TOKEN = null;
        Constants.USER_ID = "";
        Constants.IS_NEW = 0;
        Constants.IS_VIP = 0;
    }

    @After
    public void stopBackend() throws Exception {
        try {
            while (!opened.isEmpty()) {
                opened.remove(opened.size() - 1).pause().stop().destroy();
            }
        } finally {
            server.stop();
            freshEventBus();
        }
    }

    private static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    protected JsonObject user(String userId) {
        return server.store.get("users", "userId", userId);
    }

    /** A returning user: the session the app caches after a login, as SplashActivity restores it. */
    protected UserInfo signIn(String userId) {
        UserInfo user = new Gson().fromJson(user(userId), UserInfo.class);
        CacheManager.setBooleanValue("isFirst", false);
        CacheManager.saveUserInfo(user);
        HttpHeadParm.TOKEN = user.getToken();
        Constants.USER_ID = user.getUserId();
        Constants.IS_NEW = user.getIsNew();
        Constants.IS_VIP = user.getIsVip();
        return user;
    }

    protected int calls(String path) {
        int n = 0;
        for (String c : server.calls) {
            n += c.equals(path) ? 1 : 0;
        }
        return n;
    }

    /** Whether the user's entry of that type and id is in the list (follows, favors, ...). */
    protected boolean marked(String list, String userId, String type, String id) {
        for (JsonObject o : server.store.list(list)) {
            if (userId.equals(o.get("userId").getAsString()) && type.equals(o.get("type").getAsString())
                    && id.equals(o.get("id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The screen set up to resumed, destroyed after the test. */
    protected static <T extends Activity> ActivityController<T> controller(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return controller(screen, intent).get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /** The screen started next from from, checked and started with the Intent it was given. */
    protected static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent next = nextStarted(from);
        assertEquals(to.getName(), next.getComponent().getClassName());
        return start(to, next);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void idle() {
        idle(100);
    }

    /** Scrolls a refresh layout's list to its end, drags it up past the footer and lets go, as a user asks for more. */
    protected static void pullUp(View refreshLayout) {
        scrollToEnd(refreshLayout);
        drag(refreshLayout, 600, 500, 0);
    }

    /** Drags a refresh layout's list down past its header and lets go, as a user refreshes it. */
    protected static void pullDown(View refreshLayout) {
        drag(refreshLayout, 0, 100, 600);
    }

    private static void scrollToEnd(View v) {
        if (v.canScrollVertically(1)) {
            v.scrollBy(0, 1000000);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    private static void drag(View view, float down, float start, float end) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {down, start, end, end};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i, actions[i], 10, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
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

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    protected static RecyclerView list(Activity a, int id) {
        return (RecyclerView) a.findViewById(id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list's row at position, once the list holds at least min rows, laid out. */
    protected static View row(RecyclerView list, int position, int min) {
        return row(list, position, min, Integer.MAX_VALUE);
    }

    /** The list's row at position, once the list holds exactly count rows, laid out. */
    protected static View rowOf(RecyclerView list, int position, int count) {
        return row(list, position, count, count);
    }

    private static View row(RecyclerView list, int position, int min, int max) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= min
                && list.getAdapter().getItemCount() <= max);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Waits until the list, reloaded, shows text in the row at position. */
    protected static void waitRow(RecyclerView list, int position, int id, String text) {
        waitFor(() -> {
            View v = row(list, position, position + 1);
            return v != null && text.equals(text(v, id));
        });
    }

    protected static void waitText(View root, int id, String text) {
        waitFor(() -> text.equals(text(root, id)));
    }

    protected static void waitText(Activity a, int id, String text) {
        waitText(a.getWindow().getDecorView(), id, text);
    }

    protected static void waitToast(String message) {
        waitFor(() -> message.equals(toast()));
    }

    protected static void waitVisible(Activity a, int id) {
        waitFor(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    protected static void waitFinished(Activity a) {
        waitFor(a::isFinishing);
    }

    /** The dialog of that type, once it is the latest one and showing. */
    protected static <D extends Dialog> D dialog(Class<D> type) {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Whether the state view screen shows its empty state. */
    protected static boolean empty(Activity a) {
        return ((BaseStateViewActivity) a).getFlContainer().getChildAt(2).getVisibility() == View.VISIBLE;
    }

    /** Taps tab index of home and returns the tab's view. */
    protected static View homeTab(HomeActivty home, int index) {
        ((ViewGroup) home.findViewById(R.id.tab)).getChildAt(index).performClick();
        idle();
        return home.getSupportFragmentManager().findFragmentByTag("tab" + index).getView();
    }

    /** Taps the tab of the pager in root and returns the page's view. */
    protected static View page(View root, int index) {
        ((ViewGroup) ((ViewGroup) root.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(index).performClick();
        idle(50);
        ViewPager vp = (ViewPager) root.findViewById(R.id.vp);
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(index).getView();
    }
}
