/*
 * Lets the user give a name, pick a parent role and a grade, and submit them through
 * userInfoUpdate. The UserInfo arrives in the "userInfo" intent extra and is required, since its
 * getters are called without a null check. The two pickers store the chosen indexes, so reopening
 * a picker preselects the previous choice. On a result code of "1" the submitted values are copied
 * into that UserInfo and cached, HomeActivty is started, and this screen finishes.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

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
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.PickerUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息填写Activity
 */

public class UserInfoFillActivity extends BaseActivity implements View.OnClickListener {
  private TextView mTv_parents;
  private TextView mTv_grade;
  private TextView mTv_commit;
  private EditText mEt_name;
  /**
   * Index of the chosen role, 0 or 1, defaulting to 0; commit sends this index rather than the
   * label.
   */
  private int parentsPosition;
  /**
   * Only preselects the grade picker; commit sends the grade label text, not this index.
   */
  private int gradePosition;
  private UserInfo mUserInfo;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MIUIHelper.setStatusBarLightMode(this, true);
    setContentView(R.layout.activity_user_info_fill);
    initView();
  }

  private void initView() {
    mUserInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
    mTv_parents = (TextView) findViewById(R.id.tv_parents);
    mTv_grade = (TextView) findViewById(R.id.tv_filter);
    mTv_commit = (TextView) findViewById(R.id.tv_commit);
    mEt_name = (EditText) findViewById(R.id.et_name);
    // Prefills the name from the WeChat name when it is non-empty and otherwise falls back to the
    // stored user name.
    if (!StringUtil.isEmpty(mUserInfo.getWxName())){
      mEt_name.setText(mUserInfo.getWxName());
    }else {
      mEt_name.setText(mUserInfo.getUserName());
    }

    // Registers through each view's own id, which matches the R.id cases in onClick.
    setOnClickListener(mTv_parents.getId(), this);
    setOnClickListener(mTv_grade.getId(), this);
    setOnClickListener(mTv_commit.getId(), this);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
    case R.id.tv_parents:
      SinglePicker<String> picker1 = PickerUtil.singlePicker(this, new String[]{"爸爸", "妈妈"}, false);
      picker1.setSelectedIndex(parentsPosition);
      picker1.setOnItemPickListener(new OnItemPickListener<String>() {
        @Override
        public void onItemPicked(int index, String item) {
          mTv_parents.setText(item);
          // Storing the index lets the next opening preselect this item and lets commit send it.
          parentsPosition = index;
        }
      });
      picker1.show();
      break;
    case R.id.tv_filter:
      SinglePicker<String> picker = PickerUtil.singlePicker(this, new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"}, true);
      picker.setSelectedIndex(gradePosition);
      picker.setOnItemPickListener(new OnItemPickListener<String>() {
        @Override
        public void onItemPicked(int index, String item) {
          mTv_grade.setText(item);
          gradePosition = index;
        }
      });
      picker.show();
      break;
    case R.id.tv_commit:
      commit();
      break;
    }
  }

  private void commit() {
    final String grade = mTv_grade.getText().toString().trim();
    final String parents = mTv_parents.getText().toString().trim();
    final String name = mEt_name.getText().toString().trim();
    // Checks run in the order name, grade, parents and stop at the first empty one, showing that
    // field's toast.
    if (StringUtil.isEmpty(name)){
      showToast(R.string.input_user_name);
      return;
    }

    if (StringUtil.isEmpty(grade)) {
      showToast(R.string.please_choice_grade);
      return;
    }

    if (StringUtil.isEmpty(parents)) {
      showToast(R.string.please_choice_parents_type);
      return;
    }

    Map<String, String> parm = new HashMap();
    parm.put("userName", name);
    // userType goes out as the index, so picking the second role sends "1", while the local copy
    // keeps the label text.
    parm.put("userType", parentsPosition + "");
    parm.put("userGrade", grade);

    NetRequestCallback<BaseResult> callback = new NetRequestCallback<BaseResult>() {
      @Override
      public void onSuccess(@NonNull BaseResult result) {
        // Only a result code of "1" counts as success; any other code only shows the generic
        // failure toast.
        if ("1".equals(result.getCode())) {
          mUserInfo.setUserName(name);
          mUserInfo.setUserGrade(grade);
          // The cached user type is the label text, not the index the server received.
          mUserInfo.setUserType(parents);
          CacheManager.saveUserInfo(mUserInfo);
          // Finishing right after starting the home screen means back does not return to this
          // form.
          startActivity(new Intent(UserInfoFillActivity.this, HomeActivty.class));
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
    };

    ApiService apiService = BaseServiceUtil.createService(ApiService.class);
    BaseController.sendRequest(this, new NetRequestSubscriber(callback, this, true, null),
        apiService.userInfoUpdate(parm));
  }
}
