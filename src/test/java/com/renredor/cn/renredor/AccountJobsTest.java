/*
 * Robolectric tests of the account flows. They cover registration with an SMS code and an inviter,
 * registration mistakes, WeChat sign-in and binding, the first-login profile, profile updates, and
 * settings with logout. Each test drives real activities by typing and clicking and follows the
 * intents they start. Results are checked on screen, in the server's stored users and calls, and
 * in the app's cached user and token. The SMS code is read from the server's outbox, and WeChat's
 * reply is handed straight to the callback activity's onResp.
 */
package com.renredor.cn.renredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dev.kit.basemodule.util.HttpHeadParm;
import com.google.gson.JsonObject;
import com.renredor.cn.renredor.activity.AboutActivity;
import com.renredor.cn.renredor.activity.BoundPhoneActivity;
import com.renredor.cn.renredor.activity.HelpActivity;
import com.renredor.cn.renredor.activity.HomeActivty;
import com.renredor.cn.renredor.activity.LoginActivity;
import com.renredor.cn.renredor.activity.MyShareActivity;
import com.renredor.cn.renredor.activity.RegisterActivity;
import com.renredor.cn.renredor.activity.SettingActivity;
import com.renredor.cn.renredor.activity.UserInfoFillActivity;
import com.renredor.cn.renredor.activity.UserInfoUpdateActivity;
import com.renredor.cn.renredor.activity.WebActivity;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.view.ConfirmDialog;
import com.renredor.cn.renredor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    /** Asks for an SMS code on the screen and types the one the gateway would deliver. */
    private void typeSmsCode(final Activity a, final String mobile) {
        type(a, R.id.et_mobile, mobile);
        click(a, R.id.tv_get_security_code);
        // Waits for the code button to turn disabled as its countdown starts; reading the outbox
        // before that could find no code.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !a.findViewById(R.id.tv_get_security_code).isEnabled();
            }
        });
        // Types the code the server recorded for this number.
        type(a, R.id.et_security_code, server.smsOutbox.get(mobile));
    }

    /** Taps the WeChat button: the SDK can only start WeChat's own screen, absent here. */
    private static void askWechat(Activity a, int button) {
        click(a, button);
        idle();
        // Drains every intent the screen started and requires each to target the WeChat package.
        // An empty queue also passes.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            assertEquals("com.tencent.mm", i.getComponent().getPackageName());
        }
    }

    /** WeChat's part: it starts the callback screen, whose SDK hands the answer to onResp. */
    private static WXEntryActivity wechatAnswers(int errCode, String code) {
        // The callback activity is started on its own and onResp is called directly with the given
        // code; each test then checks how the app reacts.
        WXEntryActivity wx = start(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        wx.onResp(resp);
        return wx;
    }

    /**
     * Depth-first search for a TextView whose text equals label. It returns performClick's result
     * for a match, which is true only if a click listener ran, or false when nothing matches.
     */
    private static boolean clickText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        // The instanceof check sits in the loop condition, so a plain View ends the loop at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (clickText(((ViewGroup) v).getChildAt(i), label)) {
                return true;
            }
        }
        return false;
    }

    private static void pick(int index) {
        // Takes the most recent AlertDialog, so the picker must have been opened just before;
        // clickOnItem selects by list position.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
        idle();
    }

    private static Dialog confirmDialog(final Dialog previous, String title) {
        // Waits for a ConfirmDialog that is showing and is not previous, so a second dialog with
        // the same title can be told from the first.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d instanceof ConfirmDialog && d != previous && d.isShowing();
            }
        });
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        return d;
    }

    @Test
    public void registerWithAnInviterCodeOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        // Kept so RegisterActivity's result can be delivered back to the login screen later.
        Intent toRegister = nextStarted(login);
        RegisterActivity reg = start(RegisterActivity.class, toRegister);
        click(reg, R.id.tv_user_file);
        WebActivity web = follow(reg, WebActivity.class);
        assertEquals("用户协议", text(web, R.id.tv_title));
        assertEquals("file:////android_asset/userFile.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // Opening the asset confirms userFile.html ships with the app.
        web.getAssets().open("userFile.html").close();

        typeSmsCode(reg, "13900000001");
        assertTrue(text(reg, R.id.tv_get_security_code).endsWith("秒后重新获取"));
        // Inviter code 100002 belongs to user 1002, whose id the new account must record.
        type(reg, R.id.et_inviter_code, "100002");
        click(reg, R.id.tv_register);
        assertEquals(HomeActivty.class.getName(), nextStarted(reg).getComponent().getClassName());
        JsonObject created = server.store.get("users", "mobile", "13900000001");
        assertEquals("1002", created.get("inviterId").getAsString());
        // The new account's token becomes the request header token, and its id becomes the cached
        // user's.
        assertEquals(created.get("token").getAsString(), HttpHeadParm.TOKEN);
        assertEquals(created.get("userId").getAsString(), CacheManager.getUserInfo().getUserId());
        assertTrue(reg.isFinishing());
        // Hands RESULT_OK back to the login screen, which finishes on it.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // Then signs in as the inviter and finds the new user, named 用户0001 and dated today, in
        // the invite records.
        signIn("1002");
        HomeActivty inviter = start(HomeActivty.class, new Intent());
        homeTab(inviter, 4).findViewById(R.id.rl_share).performClick();
        View invitee = row(list(follow(inviter, MyShareActivity.class), R.id.rl_invite_record), 3, 4);
        assertEquals("用户0001", text(invitee, R.id.tv_name));
        assertTrue(text(invitee, R.id.tv_time).startsWith(LocalDate.now().toString()));
    }

    @Test
    public void registrationMistakesAndRegisteredMobiles() {
        RegisterActivity reg = start(RegisterActivity.class);
        typeSmsCode(reg, "13900000002");
        // With no inviter code, a toast appears and no register call reaches the server.
        click(reg, R.id.tv_register);
        assertEquals("请输入邀请码", toast());
        assertFalse(server.calls.contains("app/register"));

        type(reg, R.id.et_inviter_code, "100002");
        // With a wrong SMS code the request fails and no user is stored for the number.
        type(reg, R.id.et_security_code, "000000");
        click(reg, R.id.tv_register);
        waitToast("网络请求失败，请稍后重试");
        assertNull(server.store.find("users", "mobile", "13900000002"));

        // 13800000001 is already registered, so registering with it brings up the
        // already-registered dialog.
        type(reg, R.id.et_mobile, "13800000001");
        click(reg, R.id.tv_register);
        Dialog registered = confirmDialog(null, "该手机号已注册，请直接登录");

        // On a fresh screen the same check runs at code request for user 1002's mobile: no SMS is
        // sent and the button stays enabled. Confirming opens login and closes registration.
        RegisterActivity again = start(RegisterActivity.class);
        type(again, R.id.et_mobile, "13800000002");
        click(again, R.id.tv_get_security_code);
        Dialog d = confirmDialog(registered, "该手机号已注册，请直接登录");
        assertFalse(server.smsOutbox.containsKey("13800000002"));
        assertTrue(again.findViewById(R.id.tv_get_security_code).isEnabled());
        d.findViewById(R.id.tv_commit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void wechatSignInWithoutMobileBindsPhoneThenGoesHome() {
        LoginActivity login = start(LoginActivity.class);
        askWechat(login, R.id.tv_wx);
        // User 1004 has no mobile, so WeChat sign-in leads to phone binding with token-1004
        // already in the header.
        WXEntryActivity wx = wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1004");
        assertTrue(wx.isFinishing());
        BoundPhoneActivity bind = follow(login, BoundPhoneActivity.class);
        assertEquals("token-1004", HttpHeadParm.TOKEN);

        typeSmsCode(bind, "13900000004");
        click(bind, R.id.tv_login);
        // Binding stores the mobile on the server record and in the cached user, then goes home.
        assertEquals(HomeActivty.class.getName(), nextStarted(bind).getComponent().getClassName());
        assertEquals("13900000004", user("1004").get("mobile").getAsString());
        assertEquals("13900000004", CacheManager.getUserInfo().getMobile());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void wechatRefusalsLeaveTheUserWhereTheyAre() {
        LoginActivity login = start(LoginActivity.class);
        askWechat(login, R.id.tv_wx);
        // A cancel shows a toast and closes the callback screen, starts no screen, and never calls
        // the WeChat login endpoint.
        WXEntryActivity wx = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("用户取消登录", toast());
        assertTrue(wx.isFinishing());
        // Lets queued work run before checking that nothing was started.
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(server.calls.contains("app/weixinLogin"));

        // A second, successful answer for another WeChat account, stored as 赵爸爸.
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-zhao");
        BoundPhoneActivity bind = follow(login, BoundPhoneActivity.class);
        assertEquals("赵爸爸", server.store.get("users", "token", HttpHeadParm.TOKEN).get("userName").getAsString());
        // 13800000002 already belongs to user 1002, so binding is refused: a toast appears, the
        // stored mobile stays empty and the screen stays open.
        typeSmsCode(bind, "13800000002");
        click(bind, R.id.tv_login);
        waitToast("该手机号已绑定其他账号");
        assertEquals("", server.store.get("users", "token", HttpHeadParm.TOKEN).get("mobile").getAsString());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void newUserFillsInTheProfileAfterLogin() {
        // Gives 1004 a mobile so SMS login finds it. As a new account it is sent to the profile
        // form, prefilled with the WeChat name.
        user("1004").addProperty("mobile", "13900000004");
        LoginActivity login = start(LoginActivity.class);
        typeSmsCode(login, "13900000004");
        click(login, R.id.tv_login);
        UserInfoFillActivity fill = follow(login, UserInfoFillActivity.class);
        assertEquals("微信用户", text(fill, R.id.et_name));

        type(fill, R.id.et_name, "周妈妈");
        // Picks item 1 in the role picker and item 2 in the grade picker; the server later holds
        // 妈妈 and 三年级.
        click(fill, R.id.tv_parents);
        pick(1);
        click(fill, R.id.tv_filter);
        pick(2);
        assertEquals("妈妈", text(fill, R.id.tv_parents));
        click(fill, R.id.tv_commit);
        assertEquals(HomeActivty.class.getName(), nextStarted(fill).getComponent().getClassName());
        JsonObject u = user("1004");
        assertEquals("周妈妈", u.get("userName").getAsString());
        assertEquals("妈妈", u.get("userType").getAsString());
        assertEquals("三年级", u.get("userGrade").getAsString());
        // Submitting clears the new-user flag on the server.
        assertEquals(0, u.get("isNew").getAsInt());
        assertEquals("妈妈", CacheManager.getUserInfo().getUserType());
    }

    @Test
    public void profileUpdateBindsWechatAndRedrawsMine() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        View mine = homeTab(home, 4);
        mine.findViewById(R.id.cl_user).performClick();
        UserInfoUpdateActivity up = follow(home, UserInfoUpdateActivity.class);
        assertEquals("妈妈", text(up, R.id.tv_parents));
        assertEquals("13800000002", text(up, R.id.tv_phone));
        assertEquals("100002", text(up, R.id.tv_study_id));
        assertEquals("去绑定", text(up, R.id.tv_wx));

        // Binding WeChat from the profile screen changes the label once the server answers. It
        // also stores the WeChat name on user 1002 and sets the cached bound flag to 1.
        askWechat(up, R.id.tv_wx);
        wechatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1002");
        waitText(up, R.id.tv_wx, "已绑定");
        assertEquals("李妈妈", user("1002").get("wxName").getAsString());
        assertEquals(1, CacheManager.getUserInfo().getIsBoundWx());

        type(up, R.id.et_name, "李小妈");
        click(up, R.id.tv_filter);
        idle();
        // The grade choice opens a dialog of text items, clicked here by label through the
        // dialog's decor view.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "二年级"));
        assertEquals("二年级", text(up, R.id.tv_filter));
        click(up, R.id.btn_commit);
        // After commit the screen finishes, and the Mine tab already shows the new name without
        // being reopened.
        waitFinished(up);
        JsonObject u = user("1002");
        assertEquals("李小妈", u.get("userName").getAsString());
        assertEquals("二年级", u.get("userGrade").getAsString());
        assertEquals("妈妈", u.get("userType").getAsString());
        // The role was not touched, so it keeps its old value on the server.
        assertEquals("李小妈", text(mine, R.id.tv_user_name));
    }

    @Test
    public void anAccountBoundToWechatIsNotSentToWechatAgain() {
        signIn("1004");
        UserInfoUpdateActivity up = start(UserInfoUpdateActivity.class);
        assertEquals("已绑定", text(up, R.id.tv_wx));
        // User 1004 is already bound, so the tap only shows a toast and sends no bind request.
        click(up, R.id.tv_wx);
        assertEquals("您已经绑定过微信", toast());
        assertFalse(server.calls.contains("app/bindWeixin"));
    }

    @Test
    public void settingsAboutHelpAndLogout() {
        signIn("1002");
        HomeActivty home = start(HomeActivty.class, new Intent());
        View mine = homeTab(home, 4);
        mine.findViewById(R.id.tv_right).performClick();
        HelpActivity help = follow(home, HelpActivity.class);
        // The help screen's call row starts a dial intent for the number, not a direct call.
        click(help, R.id.rl_call);
        Intent dial = nextStarted(help);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000000", dial.getDataString());

        mine.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = follow(home, SettingActivity.class);
        // Settings and About both show version 1.0.
        assertEquals("1.0", text(setting, R.id.tv_version));
        click(setting, R.id.rl_mine);
        AboutActivity about = follow(setting, AboutActivity.class);
        assertEquals("1.0", text(about, R.id.tv_version));
        // Logout clears the cached user, finishes settings and opens login.
        click(setting, R.id.tv_login_out);
        assertNull(CacheManager.getUserInfo());
        assertTrue(setting.isFinishing());
        LoginActivity login = follow(setting, LoginActivity.class);
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // The mask requires both NEW_TASK and CLEAR_TASK whatever other flags are set, so earlier
        // screens are cleared.
        assertEquals(clear, login.getIntent().getFlags() & clear);
        // Signing in again as user 13800000003 shows that user's name on a fresh home screen.
        typeSmsCode(login, "13800000003");
        click(login, R.id.tv_login);
        assertEquals("王管理", text(homeTab(follow(login, HomeActivty.class), 4), R.id.tv_user_name));
    }
}
