/*
 * Collects a province, detail address, recipient name and phone, and hands them back to the
 * calling activity as an Address extra without saving anything here. Save trims and checks all
 * four fields, then returns the Address with result code 1 and finishes; the back arrow finishes
 * with no result set. initData sends a pay-info request with an empty parameter map and only
 * reports failures.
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
import com.renredor.cn.renredor.entity.Address;
import com.renredor.cn.renredor.entity.PayInfo;

import java.util.HashMap;
import java.util.Map;

public class UpdateAddressActivity extends BaseActivity implements View.OnClickListener {

  private EditText mEt_province;
  private EditText mEt_detail;
  private EditText mEt_name;
  private EditText mEt_phone;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MIUIHelper.setStatusBarLightMode(this, true);
    setContentView(R.layout.activity_update_address);
    initView();
  }

  private void initView() {
    TextView tv_title =(TextView) findViewById(R.id.tv_title);
    tv_title.setText("收货地址");
    mEt_province = (EditText) findViewById(R.id.et_province);
    mEt_detail = (EditText) findViewById(R.id.et_detail);
    mEt_name = (EditText) findViewById(R.id.et_name);
    mEt_phone = (EditText) findViewById(R.id.et_phone);
    // setOnClickListener here is BaseActivity's id-based helper; both ids lead to onClick below.
    setOnClickListener(R.id.iv_left, this);
    setOnClickListener(R.id.btn_save, this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
    case R.id.iv_left:
      finish();
      break;
    case R.id.btn_save:
      String province = mEt_province.getText().toString().trim();
      String detail = mEt_detail.getText().toString().trim();
      String name = mEt_name.getText().toString().trim();
      String phone = mEt_phone.getText().toString().trim();
      // Each value is trimmed first, so a field holding only spaces counts as empty and stops the
      // save with a toast.
      if (StringUtil.isEmpty(province) || StringUtil.isEmpty(detail)
          || StringUtil.isEmpty(name) || StringUtil.isEmpty(phone)){
        showToast("请补全信息");
        return;
      }
      // Arguments go in the order province, detail, phone, name, with phone before name, so this
      // call must track Address's constructor order.
      Address address = new Address(province,detail,phone,name);
      Intent intent = new Intent();
      // The caller reads the Address back from its result intent under the key "address".
      intent.putExtra("address",address);
      // The result code is the literal 1, not RESULT_OK (which is -1), so the caller has to test
      // for 1 to pick up the address.
      setResult(1,intent);
      finish();
      break;
    }
  }

  /**
   * The pay-info payload is never read: a result code of "1" does nothing, while any other code, a
   * null result or an error shows the same failure toast.
   */
  private void initData() {
    Map<String, String> parms = new HashMap();
    NetRequestCallback<BaseResult<PayInfo>> callback = new NetRequestCallback<BaseResult<PayInfo>>() {
      @Override
      public void onSuccess(@NonNull BaseResult<PayInfo> result) {
        if (!"1".equals(result.getCode())) {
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

    ApiService apiService = BaseServiceUtil.createService(ApiService.class);
    BaseController.sendRequest(this, new NetRequestSubscriber(callback, this, true, null),
        apiService.getPayInfo(parms));
  }
}
