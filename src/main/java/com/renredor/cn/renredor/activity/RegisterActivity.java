/*
 * Drives phone-number registration: the mobile field is prefilled from the cached "phone" value,
 * and a security code is requested before the register call is sent. The code request either shows
 * a go-to-login dialog for an existing account or starts a 60-second countdown that keeps the send
 * button disabled. register checks the mobile, code and inviter fields in that order, then posts
 * them with the push device token. On success it caches the user, copies token and ids into static
 * fields, opens the home screen and finishes with RESULT_OK. The countdown timer and the login
 * dialog are each created once and reused; the timer is cancelled in onDestroy.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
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
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.SecurityCodeResult;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Countdown length in milliseconds, 60000 ms = 60 seconds, ticked once every 1000 ms below.
     */
    private static final int defaultCountDownValue = 60000;
    private EditText etMobile, etSecurityCode;
    private TextView tvGetSecurityCode;
    /**
     * Created on the first countdown and restarted on later ones, so at most one timer exists per
     * activity.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built only on the first showLoginDialog call, so later calls reuse it and keep the title
     * passed that first time.
     */
    private ConfirmDialog loginDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, false);
        setContentView(R.layout.activity_register);
        init();
    }

    private void init() {
        setText(R.id.tv_title, R.string.action_register);
        ImageView imageIcon = findViewById(R.id.iv_logo);
        Glide.with(this).load(R.mipmap.icon_logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageIcon);
        setHideKeyBoardTouchOutside();
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.tv_get_security_code, this);
        setOnClickListener(R.id.tv_register, this);
        setOnClickListener(R.id.tv_user_file, this);
        etMobile = findViewById(R.id.et_mobile);
        etSecurityCode = findViewById(R.id.et_security_code);
        tvGetSecurityCode = findViewById(R.id.tv_get_security_code);
        // Prefills the number saved under "phone" by a successful registration, or an empty string
        // when none is cached.
        etMobile.setText(CacheManager.getStringValue("phone", ""));
    }

    /**
     * 获取验证码
     */
    private void getSecurityCode() {
        // Only emptiness is checked here; the number's format is left to the server.
        String mobileStr = etMobile.getText().toString().trim();
        if (StringUtil.isEmpty(mobileStr)) {
            showToast(R.string.tip_please_input_mobile_number);
            return;
        }
        // The mobile number and the fixed value "2" are passed as they are to getSecurityCode.
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<SecurityCodeResult>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<SecurityCodeResult> baseResult) {
                if ("1".equals(baseResult.getCode())) {
                    // An existing account gets the login prompt and never starts the countdown.
                    if (baseResult.getData() != null && baseResult.getData().isUserExist()) {// 用户存在
                        showLoginDialog(getString(R.string.get_security_code_tip2));
                    } else {
                        startCountDown();// 防止用户多次点击发送短信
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getSecurityCode(mobileStr, "2"));
    }

    /**
     * 倒计时
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(defaultCountDownValue, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the seconds shown, e.g. 45300 ms left displays 45;
                    // onFinish performs the same reset as the zero branch.
                    if (millisUntilFinished == 0) {
                        tvGetSecurityCode.setText(R.string.action_send_security_code);
                        tvGetSecurityCode.setEnabled(true);
                    } else {
                        tvGetSecurityCode.setText(String.format(getString(R.string.time_count_down), millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    tvGetSecurityCode.setText(R.string.action_send_security_code);
                    tvGetSecurityCode.setEnabled(true);
                }
            };
        }
        // The button stays disabled until onFinish re-enables it; a later start restarts the same
        // timer from 60 seconds.
        tvGetSecurityCode.setEnabled(false);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left: // 返回
                finish();
                break;
            case R.id.tv_get_security_code: // 发送验证码
                getSecurityCode();
                break;
            case R.id.tv_register: // 注册
                register();
                break;
            case R.id.tv_user_file:// 查看服务协议
                Intent intent = new Intent(this, WebActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void register() {
        // Declared final because the success callback stores this exact value back into the
        // "phone" cache.
        final String mobileNumber = StringUtil.getTrimText(etMobile.getText());
        String securityCode = StringUtil.getTrimText(etSecurityCode.getText());
        if (StringUtil.isEmpty(mobileNumber)) {
            showToast(R.string.tip_please_input_mobile_number);
            return;
        }
        if (StringUtil.isEmpty(securityCode)) {
            showToast(R.string.tip_please_input_security_code);
            return;
        }
        // The inviter code is mandatory; the checks run mobile, then code, then inviter, so only
        // the first missing field is reported.
        String inviterCode = StringUtil.getTrimText(((EditText) findViewById(R.id.et_inviter_code)).getText());
        if (StringUtil.isEmpty(inviterCode)) {
            showToast(R.string.tip_please_input_inviter_code);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobileNumber);
        map.put("securityCode", securityCode);
        // Sends whatever push device token is held in Constants when the user taps register.
        map.put("deviceToken", Constants.UMENG_PUSH_DEVICE_TOKEN);
        map.put("inviterCode", inviterCode);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<UserInfo>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<UserInfo> baseResult) {
                if ("1".equals(baseResult.getCode())) {
                    // A "1" response with null data does nothing at all: no navigation and no
                    // toast.
                    if (baseResult.getData() != null) {
                        CacheManager.saveUserInfo(baseResult.getData());
                        CacheManager.setStringValue("phone", mobileNumber);
                        // Token, user id and the new/VIP flags go into static fields that later
                        // requests and screens read.
                        HttpHeadParm.TOKEN = baseResult.getData().getToken();
                        Constants.USER_ID = baseResult.getData().getUserId();
                        Constants.IS_NEW = baseResult.getData().getIsNew();
                        Constants.IS_VIP = baseResult.getData().getIsVip();
                        startActivity(new Intent(RegisterActivity.this, HomeActivty.class));
                        // The caller receives RESULT_OK just before this screen closes, after the
                        // home screen has been started.
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if ("3".equals(baseResult.getCode())) {// 用户已经注册
                    showLoginDialog(getString(R.string.user_has_registered));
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).register(map));
    }

    /**
     * 用户已注册AlertDialog
     */
    private void showLoginDialog(String title) {
        if (loginDialog == null) {
            loginDialog = new ConfirmDialog.Builder(this)
                    .setTitle(title)
                    .setConfirmText(getString(R.string.action_to_login))
                    .setOperateListener(new ConfirmDialog.OnOperateListener() {
                        @Override
                        public void onCancel() {
                            loginDialog.dismiss();
                        }

                        @Override
                        public void onConfirm() {
                            // Confirming opens the login screen and closes this one with
                            // RESULT_OK; cancelling only dismisses the dialog.
                            loginDialog.dismiss();
                            startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                            setResult(RESULT_OK);
                            finish();
                        }
                    })
                    .build();
        }
        loginDialog.show();
    }
}
