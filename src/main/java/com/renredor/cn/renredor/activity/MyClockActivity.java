/*
 * Runs the daily check-in screen. It loads today's status with the streak and total day counts,
 * then lets the user check in. initData fills both counters, stores the server's permission flag
 * in mCanClock, and shows the check-in image only when today is not yet checked. Tapping that
 * image is the only path to clockIn. It opens GoStudyDialog when mCanClock is 0 and otherwise
 * sends the check-in request, which refreshes the counters, hides the image and opens a share
 * dialog. Because an int field starts at 0, a tap made before the status response arrives opens
 * the dialog rather than checking in.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.MyClock;
import com.renredor.cn.renredor.utils.StringUtil2;
import com.renredor.cn.renredor.view.ClockShareImgDialog;
import com.renredor.cn.renredor.view.GoStudyDialog;

import java.util.HashMap;

public class MyClockActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTv_today_num;
    private TextView mTv_totle_clock;
    private TextView mTv_follow_clock;
    /**
     * Holds the latest total-days string from either response; clockIn passes it to the share
     * dialog.
     */
    private String mTotleNum;
    private ImageView mIv_clock;
    private int mCanClock;//是否可以打卡,0不可以,1可以

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_clock);
        initView();
        initListener();
        // initData is last, so the click listeners already exist when the status arrives; a tap
        // before then is handled by the mCanClock default.
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的打卡");
        mIv_clock = ((ImageView) findViewById(R.id.iv_clock));
        mTv_today_num = ((TextView) findViewById(R.id.tv_today_num));
        mTv_totle_clock = ((TextView) findViewById(R.id.tv_totle_clock));
        mTv_follow_clock = ((TextView) findViewById(R.id.tv_follow_clock));
    }

    private void initListener() {
        setOnClickListener(R.id.tv_paihang, this);
        setOnClickListener(R.id.tv_ad, this);
        setOnClickListener(R.id.iv_ad, this);
        setOnClickListener(R.id.iv_clock, this);
        setOnClickListener(R.id.iv_left, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_paihang:
                startActivity(new Intent(this, ClockTopActivity.class));
                break;
            case R.id.tv_ad://点击这个,跳成为会员
            // tv_ad falls through into this case, so both ad views open the same VIP screen.
            case R.id.iv_ad:
                Intent intentAd = new Intent(this, VipActivity.class);
                startActivity(intentAd);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_clock://打卡

                // Only 0 blocks check-in. Any other value the server sends, not just 1, leads to
                // clockIn.
                if(mCanClock == 0) {//不可以打卡

                    new GoStudyDialog(this).show();
                } else {//可以打卡

                    clockIn();
                }

                break;
        }
    }

    private void clockIn() {
        // The check-in request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<MyClock>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<MyClock> result) {
                if ("1".equals(result.getCode())) {

                    MyClock data = result.getData();
                    if (data == null) {
                        // A success code with no data returns silently: no toast, the counters
                        // stay as they were and the check-in image stays visible.
                        return;
                    }

                    mTotleNum = data.getTotalDays();
                    // The label is the day string plus "天". The span from its length to length + 1
                    // covers exactly that appended character. For "12" the text is "12天" and the
                    // span is 2 to 3, drawn in #ff533a at size 10.
                    mTv_follow_clock.setText(StringUtil2.
                            getCustomerTxt(data.getContinuousDays() + "天",
                                    data.getContinuousDays().length(),
                                    data.getContinuousDays().length() + 1, Color.parseColor("#ff533a"), 10, false));
                    mTv_totle_clock.setText(StringUtil2.
                            getCustomerTxt(data.getTotalDays() + "天",
                                    data.getTotalDays().length(),
                                    data.getTotalDays().length() + 1, Color.parseColor("#ff533a"), 10, false));

                    // Hiding the image removes the only way to call clockIn again; mCanClock
                    // itself is left unchanged.
                    mIv_clock.setVisibility(View.GONE);

                    // The dialog receives this response's continuous-day count and the total just
                    // stored in mTotleNum.
                    ClockShareImgDialog clockShareImgDialog = new ClockShareImgDialog(MyClockActivity.this, data.getContinuousDays(), mTotleNum);
                    clockShareImgDialog.show();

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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).clockIn(map));
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<MyClock>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<MyClock> result) {
                if ("1".equals(result.getCode())) {
                    // Missing data with a success code leaves the default state: the image stays
                    // as laid out, mCanClock stays 0, and no toast is shown.
                    if (result.getData() != null) {

                        MyClock data = result.getData();

                        mTotleNum = data.getTotalDays();
                        mTv_follow_clock.setText(StringUtil2.
                                getCustomerTxt(data.getContinuousDays() + "天",
                                        data.getContinuousDays().length(),
                                        data.getContinuousDays().length() + 1, Color.parseColor("#ff533a"), 10, false));
                        mTv_totle_clock.setText(StringUtil2.
                                getCustomerTxt(data.getTotalDays() + "天",
                                        data.getTotalDays().length(),
                                        data.getTotalDays().length() + 1, Color.parseColor("#ff533a"), 10, false));

                        // The only place mCanClock is assigned, so it reflects the status loaded
                        // when the screen opened.
                        mCanClock = data.getCanCheck();

                        if(data.getHasChecked() == 1) {//今日已打卡

                            // Only a value of exactly 1 hides the image; any other value shows it.
                            mIv_clock.setVisibility(View.GONE);
                        } else {//今日未打卡

                            mIv_clock.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // A failure code only shows a toast, so mCanClock keeps its default of 0 and
                    // taps open the dialog.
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getMyClockInfo(map));
    }

}
