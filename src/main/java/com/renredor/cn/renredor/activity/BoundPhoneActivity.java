/*
 * Lets a user link a mobile number by requesting a security code and then submitting the number
 * together with that code. init wires both buttons to onClick, which sends either the code request
 * or the bind request through BaseController using an ApiService call. A successful code request
 * disables the send button and starts a 60-second countdown. The countDownTimer field it uses is
 * also read by onDestroy, which cancels it. A successful bind stores the number in the cached user
 * info, opens HomeActivty and finishes this screen.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.utils.CacheManager;

import java.util.HashMap;
import java.util.Map;

public class BoundPhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, so 60 seconds with a tick every 1000
     * ms.
     */
    private static final int defaultCountDownValue = 60 * 1000;
    private EditText etMobile;
    private EditText etSecurityCode;
    private TextView tvGetSecurityCode;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, false);
        setContentView(R.layout.activity_bound_phone);
        init();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before destruction so no further ticks update the text view of a screen that
        // is going away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        getIntent();
        // Both clickable ids go to this activity's onClick, which dispatches by view id.
        setOnClickListener(R.id.tv_get_security_code, this);
        setOnClickListener(R.id.tv_login, this);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etSecurityCode = (EditText) findViewById(R.id.et_security_code);
        tvGetSecurityCode = (TextView) findViewById(R.id.tv_get_security_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_security_code:
                getSecurityCode();
                break;
            case R.id.tv_login:
                boundPhone();
                break;
        }
    }

    private void getSecurityCode() {
        // The input is only trimmed and checked for emptiness. No format check runs before
        // sending.
        String mobile = etMobile.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            showToast(R.string.tip_please_input_mobile_number);
            return;
        }
        // The result of getSecurityCode(mobile, "3") arrives in one of the three callbacks below.
        // A null result and a thrown error both end in the same generic failure toast.
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult baseResult) {
                // Only code "1" starts the countdown. Any other code leaves the button enabled.
                if ("1".equals(baseResult.getCode())) {
                    startCountDown();
                } else if ("500".equals(baseResult.getCode())) {
                    // Code "500" carries a message that is shown to the user as-is.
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
                // The error is logged after the toast, so the user sees the failure and the cause
                // is kept in the log.
                LogUtil.e(e);

            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getSecurityCode(mobile, "3"));
    }

    private void startCountDown() {
        // The timer is built once and reused. Later calls restart the same instance, so each
        // resend counts down from 60 seconds again.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(defaultCountDownValue, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (millisUntilFinished == 0) {
                        tvGetSecurityCode.setText(R.string.action_send_security_code);
                        tvGetSecurityCode.setEnabled(true);
                    } else {
                        // Shows the remaining whole seconds. For example, 42500 ms left gives
                        // 42500 / 1000 = 42 in the time_count_down format.
                        tvGetSecurityCode.setText(String.format(getString(R.string.time_count_down), millisUntilFinished / 1000));
                    }
                }

                @Override
                public void onFinish() {
                    // Restores the send label and re-enables the button, which ends the lockout.
                    tvGetSecurityCode.setText(R.string.action_send_security_code);
                    tvGetSecurityCode.setEnabled(true);
                }
            };
        }
        // Disabled before the timer starts so another tap cannot request a second code while the
        // countdown runs.
        tvGetSecurityCode.setEnabled(false);
        countDownTimer.start();
    }

    private void boundPhone() {
        // Declared final because the success callback reads it to store the number in the cache.
        final String mobile = etMobile.getText().toString().trim();
        String securityCode = etSecurityCode.getText().toString().trim();
        if (StringUtil.isEmpty(mobile)) {
            showToast(R.string.tip_please_input_mobile_number);
            return;
        }
        if (StringUtil.isEmpty(securityCode)) {
            showToast(R.string.tip_please_input_security_code);
            return;
        }
        // The request body holds exactly two keys, mobile and securityCode.
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("mobile",mobile);
        stringStringMap.put("securityCode",securityCode);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult baseResult) {
                // "1" caches the bound mobile and opens the home screen, "500" shows the
                // server's message, and any other code shows a generic failure toast.
                if ("1".equals(baseResult.getCode())) {
                    // Updates the cached user object, then saves that same object so the bound
                    // number persists.
                    CacheManager.getUserInfo().setMobile(mobile);
                    CacheManager.saveUserInfo(CacheManager.getUserInfo());
                    startActivity(new Intent(BoundPhoneActivity.this,HomeActivty.class));
                    // Finishing removes this screen, so pressing back from home does not return to
                    // the binding form.
                    finish();
                }else if (baseResult.getCode().equals("500")){
                    showToast(baseResult.getMessage());
                }else {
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).boundPhone(stringStringMap));
    }
}
