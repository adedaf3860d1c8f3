/*
 * Shows the settings screen for one circle, identified by the "id" intent extra. onCreate binds
 * views and reads the id in initView, then initData loads the join time and block state from the
 * server. The switch is checked when the circle is not blocked, and isCircleBlocked holds the last
 * state the server confirmed; each blockCircle callback resets the switch from it. The leave
 * action calls circleOut, which on success posts a PaySuccessEvent on the default EventBus and
 * closes the screen.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.renredor.cn.renredor.entity.CircleMangerEntity;
import com.renredor.cn.renredor.event.PaySuccessEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CircleMangerActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.sw)
    Switch sw;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;
    /**
     * Circle id from the launching intent, null when the extra is absent; it is sent as-is in all
     * three requests.
     */
    public String id;
    /**
     * Last block state confirmed by the server; after each response the switch is set to its
     * inverse.
     */
    private boolean isCircleBlocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_circle_manger);
        ButterKnife.bind(this);
        // initView must run before initData, because it reads id, which initData puts into the
        // request parameters.
        initView();
        initData();
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", id);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<CircleMangerEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CircleMangerEntity> result) {
                // A code of "1" counts as success; any other code, a null result or an error only
                // shows the generic failure toast and leaves the time and switch at their
                // defaults.
                if ("1".equals(result.getCode())) {
                    CircleMangerEntity data = result.getData();
                    tvTime.setText(data.getJoinTime());
                    isCircleBlocked = data.isHasBlocked();
                    // Checked means not blocked, e.g. hasBlocked true leaves the switch off.
                    sw.setChecked(!isCircleBlocked);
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).circleMange(params));
    }

    private void initView() {
        tvTitle.setText("圈子设置");
        //获取上个页面带过来的数据
        id = getIntent().getStringExtra("id");

    }

    @OnClick({R.id.iv_left, R.id.tv_time, R.id.sw, R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // A Switch flips its own checked state before its click listener runs, so the switch
            // already shows the requested state while blockCircle waits for the server.
            case R.id.sw:
                blockCircle();
                break;
            case R.id.tv_login_out:
                circleOut();
                break;
        }
    }

    private void circleOut() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", id);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {
                if ("1".equals(result.getCode())) {
                    // The event lets other subscribers react to leaving the circle before this
                    // screen closes.
                    EventBus.getDefault().post(new PaySuccessEvent());
                    showToast("退出圈子成功");
                    finish();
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).circleOut(params));
    }

    /**
     * Toggles the block state on the server, passing the id directly rather than in a parameter
     * map. The switch is not taken as the new state: on success isCircleBlocked is flipped and the
     * switch set from it; on a non-"1" code, a null result, an error or a cancel the switch is set
     * back from the unchanged flag, undoing the tap. Example: flag false, the user taps so the
     * switch shows off; if the request fails the switch returns to on.
     */
    private void blockCircle() {
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {
                if ("1".equals(result.getCode())) {
                    isCircleBlocked = !isCircleBlocked;
                    sw.setChecked(!isCircleBlocked);
                } else {
                    sw.setChecked(!isCircleBlocked);
                    // Unlike the other handlers, a failure code here shows the server's own
                    // message instead of the generic one.
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                sw.setChecked(!isCircleBlocked);
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                sw.setChecked(!isCircleBlocked);
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onCancel() {
                sw.setChecked(!isCircleBlocked);
            }
        }, this, true, ""), BaseServiceUtil.createService(ApiService.class).blockCircle(id));
    }
}
