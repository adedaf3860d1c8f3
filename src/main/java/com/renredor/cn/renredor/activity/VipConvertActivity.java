/*
 * Redeems a typed code for a study card in two server steps. checkCode first validates the trimmed
 * input with checkVipCode and, on success, shows a confirmation dialog with the card type and
 * term. Only the dialog's confirm action calls convertCode, which performs the redemption with
 * convertVipCode. After a successful redemption it posts PaySuccessEvent on the default EventBus,
 * closes the dialog, opens the home screen and finishes. The dialog is kept in a field so the
 * second step can dismiss it.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.renredor.cn.renredor.entity.VipCodeEntity;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.view.StudyCardConvertDialog;
import com.renredor.cn.renredor.view.StudyCardConvertLoserDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换码
 */

public class VipConvertActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_convert;
    /**
     * Set by a successful check and dismissed by convertCode, which is reached only through this
     * dialog's click handler.
     */
    private StudyCardConvertDialog dialogSuccess;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_convert_vip);

        initView();

    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("兑换学习卡");
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.btn_convert, this);
        et_convert = findViewById(R.id.et_convert);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //立即兑换
            case R.id.btn_convert:
                checkCode();
                break;
            case R.id.iv_left:
                finish();
                break;

        }
    }

    public void checkCode() {

        // Input made only of whitespace counts as empty, and no request is sent.
        if (StringUtil.isEmpty(et_convert.getText().toString().trim())) {
            showToast("请输入兑换码");
            return;
        }

        Map<String, String> options = new HashMap<>();
        options.put("code", et_convert.getText().toString().trim());
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<VipCodeEntity>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<VipCodeEntity> result) {

                        // Code 1 leads only to the confirmation dialog; the redemption request is
                        // not sent until the user confirms it.
                        if ("1".equals(result.getCode())) {
                            final VipCodeEntity info = result.getData();
                            dialogSuccess = new StudyCardConvertDialog(VipConvertActivity.this);
                            dialogSuccess.setCardType(info.getType());
                            dialogSuccess.setIsTitle(1);
                            // Message and validity text are built from the returned type and term;
                            // a term of 30 appears as the validity prefix, then 30, then the day
                            // suffix.
                            dialogSuccess.setMsg("获得一张陪读妈妈" + info.getType());
                            dialogSuccess.setTime("有效期" + info.getTerm() + "天");
                            dialogSuccess.setOnClick(new StudyCardConvertDialog.OnClick() {
                                @Override
                                public void onClick() {
                                    // The code is read again from the input field at this point,
                                    // not carried over from the check step.
                                    convertCode();
                                }
                            });
                            dialogSuccess.show();
                        } else if (result.getCode().equals("405")) {
                            showToast("兑换码有误");
                            //失败
                            StudyCardConvertLoserDialog dialog = new StudyCardConvertLoserDialog(VipConvertActivity.this);
                            dialog.setMsg(StringUtil.isEmpty(result.getMessage()) ? "兑换码有误" : result.getMessage());
                            dialog.show();
                        }

                    }


                    @Override
                    public void onResultNull() {
                        //失败
                        showToast(R.string.error_net_request_failed);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(throwable);
                    }
                }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).checkVipCode(options)
        );
    }

    private void convertCode() {

        Map<String, String> options = new HashMap<>();
        // Uses the field's trimmed text at the moment the dialog is confirmed, so whatever is
        // typed then is what gets redeemed.
        options.put("code", et_convert.getText().toString().trim());

        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult result) {

                        if ("1".equals(result.getCode())) {

                            showToast("兑换成功");
                            // Posted before leaving, so a running VipActivity repeats its
                            // membership check.
                            EventBus.getDefault().post(new PaySuccessEvent());
                            dialogSuccess.dismiss();
                            //成功
                            startActivity(new Intent(VipConvertActivity.this, HomeActivty.class));
                            finish();

                        } else if (result.getCode().equals("405")) {
                            showToast("兑换码有误");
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
                BaseServiceUtil.createService(ApiService.class).convertVipCode(options)
        );
    }
}
