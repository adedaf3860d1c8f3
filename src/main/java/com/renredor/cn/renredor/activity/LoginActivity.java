/*
 * Sign-in screen with two routes that end in the same place. One sends a mobile number plus an SMS
 * code to the login endpoint; the other takes a WeChat authorization code, which arrives later as
 * an event, and sends it to the WeChat login endpoint. Both requests share one callback: on
 * success it stores the session in CacheManager, HttpHeadParm and Constants, then opens the next
 * screen. Requesting a code starts a sixty-second countdown that disables the send button.
 * Registration runs as a separate screen for a result, and this screen closes when that screen
 * reports success.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.HttpHeadParm;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.MainApplication;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.SecurityCodeResult;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.event.WxLoginEvent;
import com.renredor.cn.renredor.utils.CacheManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: mobile with SMS code, or WeChat authorization.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for RegisterActivity; onActivityResult finishes this screen only for this code
     * together with RESULT_OK.
     */
    private static final int REQUEST_REGISTER = 1;
    /**
     * Countdown length in milliseconds: 60000 ms is 60 seconds, ticked every 1000 ms.
     */
    private static final int defaultCountDownValue = 60000;
    private EditText etMobile, etSecurityCode;
    private TextView tvGetSecurityCode;
    /**
     * Created on the first successful code request and reused for later ones; cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, false);
        setContentView(R.layout.activity_login);
        ImageView imageIcon = findViewById(R.id.iv_logo);
        Glide.with(this).load(R.mipmap.icon_logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageIcon);
        setHideKeyBoardTouchOutside();
        setOnClickListener(R.id.tv_get_security_code, this);
        setOnClickListener(R.id.tv_login, this);
        setOnClickListener(R.id.tv_register, this);
        setOnClickListener(R.id.tv_wx, this);
        setOnClickListener(R.id.tv_user_file, this);
        etMobile = findViewById(R.id.et_mobile);
        etSecurityCode = findViewById(R.id.et_security_code);
        tvGetSecurityCode = findViewById(R.id.tv_get_security_code);
        // Prefills the last mobile number that logged in, saved under "phone" by onLoggedIn; the
        // field is empty when nothing is cached.
        etMobile.setText(CacheManager.getStringValue("phone", ""));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a WxLoginEvent posted while this screen
        // is stopped is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, so the timer no longer updates the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_security_code:
                getSecurityCode();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tv_wx:
                // The authorization code comes back through WXEntryActivity as a WxLoginEvent.
                IWXAPI api = WXAPIFactory.createWXAPI(this, MainApplication.WXAPPID, false);
                SendAuth.Req req = new SendAuth.Req();
                // The scope asks for user-info access, and the state value "login" tags this
                // request.
                req.scope = "snsapi_userinfo";
                req.state = "login";
                api.sendReq(req);
                break;
            case R.id.tv_user_file:
                startActivity(new Intent(this, WebActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity has opened home (or a fresh login screen) itself.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Subscribe
    public void event(WxLoginEvent event) {
        // The WeChat code and the push device token go to wxLogin; the result is handled by the
        // same callback as the SMS login.
        Map<String, String> map = new HashMap<>();
        map.put("code", event.getCode());
        map.put("deviceToken", Constants.UMENG_PUSH_DEVICE_TOKEN);
        BaseController.sendRequest(this, new NetRequestSubscriber<>(loginCallback(), this, true, null),
                BaseServiceUtil.createService(ApiService.class).wxLogin(map));
    }

    private void getSecurityCode() {
        String mobileStr = etMobile.getText().toString().trim();
        // An empty number after trimming means no request is sent; only emptiness is checked, not
        // the format.
        if (StringUtil.isEmpty(mobileStr)) {
            showToast(R.string.tip_please_input_mobile_number);
            return;
        }
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<SecurityCodeResult>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<SecurityCodeResult> baseResult) {
                // Code "1" means a code was sent, unless data reports that the user does not
                // exist; null data also takes the else branch and starts the countdown. Code "500"
                // shows the server's message, and any other code shows a generic network error.
                if ("1".equals(baseResult.getCode())) {
                    if (baseResult.getData() != null && !baseResult.getData().isUserExist()) {
                        showToast("该手机号未注册，请先注册");
                    } else {
                        startCountDown();
                    }
                } else if ("500".equals(baseResult.getCode())) {
                    showToast(baseResult.getMessage());
                } else {
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getSecurityCode(mobileStr, Constants.SECURITY_CODE_INTENT_LOGIN));
    }

    private void startCountDown() {
        // Built once; later calls restart the same timer from the full sixty seconds.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(defaultCountDownValue, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows the whole seconds left by integer division; 59999 ms remaining, for
                    // example, displays 59.
                    tvGetSecurityCode.setText(String.format(getString(R.string.time_count_down), millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Restores the send label and re-enables the button that startCountDown
                    // disabled.
                    tvGetSecurityCode.setText(R.string.action_send_security_code);
                    tvGetSecurityCode.setEnabled(true);
                }
            };
        }
        // Disabling the button here blocks a second code request until the countdown ends.
        tvGetSecurityCode.setEnabled(false);
        countDownTimer.start();
    }

    private void login() {
        String mobileNumber = StringUtil.getTrimText(etMobile.getText());
        String securityCode = StringUtil.getTrimText(etSecurityCode.getText());
        // The mobile number is checked before the code, so if both are empty only the mobile
        // prompt appears.
        if (StringUtil.isEmpty(mobileNumber)) {
            showToast(R.string.tip_please_input_mobile_number);
            return;
        }
        if (StringUtil.isEmpty(securityCode)) {
            showToast(R.string.tip_please_input_security_code);
            return;
        }
        // The request body holds mobile, securityCode and the push device token, the same token
        // field the WeChat route sends.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobileNumber);
        map.put("securityCode", securityCode);
        map.put("deviceToken", Constants.UMENG_PUSH_DEVICE_TOKEN);
        BaseController.sendRequest(this, new NetRequestSubscriber<>(loginCallback(), this, true, null),
                BaseServiceUtil.createService(ApiService.class).login(map));
    }

    /**
     * Returns a fresh callback for each request, shared by SMS and WeChat login. A "1" result with
     * null data does nothing and leaves the user on this screen.
     */
    private NetRequestCallback<BaseResult<UserInfo>> loginCallback() {
        return new NetRequestCallback<BaseResult<UserInfo>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<UserInfo> baseResult) {
                if ("1".equals(baseResult.getCode())) {
                    if (baseResult.getData() != null) {
                        onLoggedIn(baseResult.getData());
                    }
                } else if ("500".equals(baseResult.getCode())) {
                    showToast(baseResult.getMessage());
                } else {
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        };
    }

    /**
     * Session set up as RegisterActivity does; a WeChat account without a mobile binds one first,
     * a new user fills in the profile.
     */
    private void onLoggedIn(UserInfo userInfo) {
        CacheManager.saveUserInfo(userInfo);
        // The static session state is filled before the next screen starts, so that screen sees
        // the new session.
        HttpHeadParm.TOKEN = userInfo.getToken();
        Constants.USER_ID = userInfo.getUserId();
        Constants.IS_NEW = userInfo.getIsNew();
        Constants.IS_VIP = userInfo.getIsVip();
        Intent intent;
        // An account with no mobile, which can happen on the WeChat route, is sent to bind one,
        // and the cached phone is left unchanged.
        if (StringUtil.isEmpty(userInfo.getMobile())) {
            intent = new Intent(this, BoundPhoneActivity.class);
        } else {
            CacheManager.setStringValue("phone", userInfo.getMobile());
            // getIsNew() == 1 marks a new user, who goes to fill in the profile with the UserInfo
            // passed as the "userInfo" extra; any other value goes to home.
            if (userInfo.getIsNew() == 1) {
                intent = new Intent(this, UserInfoFillActivity.class);
                intent.putExtra("userInfo", userInfo);
            } else {
                intent = new Intent(this, HomeActivty.class);
            }
        }
        startActivity(intent);
        // The login screen closes, so Back from the next screen does not return here.
        finish();
    }
}
