/*
 * Shows the user's membership status and links to buying or redeeming a membership. When the
 * screen opens, and again on every PaySuccessEvent posted on the default EventBus, checkVip asks
 * the server for membership data. It writes the result into the cached user, the static
 * Constants.IS_VIP field and the on-screen labels. The EventBus registration is made in onCreate
 * and removed in onDestroy, so events arrive only while the screen exists.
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
import com.githang.statusbar.StatusBarCompat;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.MineInfo;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会员
 */

public class VipActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_time, tv_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // Registered before the first checkVip, so a payment event posted from another screen
        // triggers a new query while this one is alive.
        EventBus.getDefault().register(this);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#333333"), false);
        initView();
        checkVip();
    }

    private void checkVip() {

        Map<String, String> options = new HashMap<>();
        // The three flags are sent as strings, and only vip is set to 1.
        options.put("vip", "1");
        options.put("message", "0");
        options.put("teacher", "0");
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<MineInfo>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<MineInfo> result) {
                        if ("1".equals(result.getCode())) {
                            MineInfo info = result.getData();
                            //刷新vip
                            UserInfo userInfo = CacheManager.getUserInfo();
                            if (userInfo != null) {
                                userInfo.setIsVip(info.getVipData().getIsVip());
                            }
                            CacheManager.saveUserInfo(userInfo);
                            // The status is also kept in the static Constants.IS_VIP field, so it
                            // can be read without going through the cache.
                            Constants.IS_VIP = info.getVipData().getIsVip();
                            // Only isVip 1 fills in the expiry and plan labels; any other value
                            // leaves them as laid out and only changes the button text.
                            if (info.getVipData().getIsVip() == 1) {
                                tv_time.setText("到期时间:" + info.getVipData().getVipStopDate());
                                tv_state.setText("已开通" + info.getVipData().getVipName());
                                tv_state.setTextColor(Color.parseColor("#333333"));
                                setText(R.id.tv_buy_vip, "续费");
                            } else {
                                setText(R.id.tv_buy_vip, "开通");
                            }

                        } else {
                            showToast(R.string.error_net_request_failed);
                        }
                    }


                    @Override
                    public void onResultNull() {
                        showToast(R.string.error_net_request_failed);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(throwable);
                    }
                }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).getMineInfo(options)
        );

    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_name)).setText(CacheManager.getUserInfo().getUserName());
        ImageView iv_user = findViewById(R.id.iv_user);
        ImageUtil2.showRadiusImg(this, Constants.HEAD, R.mipmap.icon_user_def, R.mipmap.icon_user_def, iv_user, 20);
        tv_time = findViewById(R.id.tv_time);
        tv_state = findViewById(R.id.tv_state);
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.tv_buy_vip, this);
        setOnClickListener(R.id.tv_get_card, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_get_card:
                startActivity(new Intent(VipActivity.this, VipConvertActivity.class));
                break;
            case R.id.tv_buy_vip:

                Intent intent = new Intent(VipActivity.this, PayActivity.class);
                intent.putExtra("goodsType", "service");
                // A membership purchase goes to the payment screen as goods type service with id
                // 1.
                intent.putExtra("goodsId", "1");
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when another screen posts PaySuccessEvent, for example VipConvertActivity after a
     * successful redemption, so the status shown here is refreshed.
     */
    @Subscribe
    public void event(PaySuccessEvent event) {
        checkVip();
    }
}
