/*
 * Runs the app's launch flows end to end against the test backend. splashRoute starts
 * SplashActivity, advances the main looper 3 s, then waits for the screen it starts and returns
 * that Intent; the tests check where it leads. On a first run it goes through the guide to login.
 * With a cached session (signIn) it goes straight home. A code read from the backend's SMS outbox
 * logs the user in, and an empty mobile number is refused before any request is sent.
 */
package com.renredor.cn.renredor;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.renredor.cn.renredor.activity.HomeActivty;
import com.renredor.cn.renredor.activity.LoginActivity;
import com.renredor.cn.renredor.activity.SplashActivity;
import com.renredor.cn.renredor.activity.ViewPagerActivity;
import com.renredor.cn.renredor.fragment.EducationFragment;
import com.dev.kit.basemodule.util.HttpHeadParm;
import com.renredor.cn.renredor.utils.CacheManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start, as Android runs it: MainApplication, then the launcher SplashActivity. */
public class StartTest extends AppTestBase {

    private Intent splashRoute() {
        SplashActivity splash = start(SplashActivity.class);
        // Advancing 3 s of looper time lets any timed route of the splash run before nextStarted
        // polls for the screen it started.
        idle(3000);
        Intent next = nextStarted(splash);
        // The splash must close itself once it has routed.
        assertTrue(splash.isFinishing());
        System.out.println("start: SplashActivity -> " + next.getComponent().getShortClassName());
        return next;
    }

    @Test
    public void firstRunGoesThroughTheGuideToLogin() {
        Intent next = splashRoute();
        assertEquals(ViewPagerActivity.class.getName(), next.getComponent().getClassName());
        ViewPagerActivity guide = start(ViewPagerActivity.class, next);
        click(guide, R.id.btn_into);
        next = nextStarted(guide);
        System.out.println("start: ViewPagerActivity -> " + next.getComponent().getShortClassName());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Passing the guide must write the first-run flag as false; the default true makes this
        // check fail if it was never written.
        assertFalse(CacheManager.getBooleanValue("isFirst", true));
        start(LoginActivity.class, next);
    }

    @Test
    public void returningUserGoesHomeWithItsTabs() {
        // With a session cached as after a login, the splash routes home instead of to the guide.
        signIn("1002");
        Intent next = splashRoute();
        assertEquals(HomeActivty.class.getName(), next.getComponent().getClassName());
        HomeActivty home = start(HomeActivty.class, next);
        // Home builds five tabs and opens on the education page in container fly.
        assertEquals(5, ((CommonTabLayout) home.findViewById(R.id.tab)).getChildCount());
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.fly);
        assertTrue(shown instanceof EducationFragment);
    }

    @Test
    public void loginWithTheTextedCodeGoesHome() {
        CacheManager.setBooleanValue("isFirst", false);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_mobile, "13800000002");
        click(login, R.id.tv_get_security_code);
        // The code request is answered on a background thread, so the test waits until the backend
        // has put a code in its outbox before typing it.
        waitFor(() -> server.smsOutbox.containsKey("13800000002"));
        type(login, R.id.et_security_code, server.smsOutbox.get("13800000002"));
        click(login, R.id.tv_login);
        Intent next = nextStarted(login);
        assertEquals(HomeActivty.class.getName(), next.getComponent().getClassName());
        // A login must set the request-header token and cache the user; in the backend's data,
        // user 1002 has the token token-1002.
        assertEquals("token-1002", HttpHeadParm.TOKEN);
        assertEquals("1002", CacheManager.getUserInfo().getUserId());
    }

    @Test
    public void anEmptyMobileIsRefusedWithoutARequest() {
        LoginActivity login = start(LoginActivity.class);
        // With no mobile typed, both taps show the please-input toast, and the backend records no
        // calls at all.
        click(login, R.id.tv_get_security_code);
        click(login, R.id.tv_login);
        assertEquals(login.getString(R.string.tip_please_input_mobile_number), toast());
        assertTrue(server.calls.isEmpty());
    }
}
