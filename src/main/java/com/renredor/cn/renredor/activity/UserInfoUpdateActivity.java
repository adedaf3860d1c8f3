/*
 * Profile edit screen seeded from the cached UserInfo, showing name, parent role, grade, phone,
 * study id and WeChat binding state. Commit validates the fields, sends userInfoUpdate, and on a
 * result code of "1" updates the cache and posts a UserInfoUpdate event before finishing. Tapping
 * the WeChat row while unbound sends a WeChat authorization request. The authorization code is
 * expected back as a WxLoginEvent, received only between onStart and onStop, and wxBound forwards
 * it to the server to bind the account. The commit button stays enabled only while the name field
 * is non-empty.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.renredor.cn.renredor.event.UserInfoUpdate;
import com.renredor.cn.renredor.event.WxLoginEvent;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.PickerUtil;
import com.renredor.cn.renredor.view.GradeSelectDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户信息修改Activity
 */

public class UserInfoUpdateActivity extends BaseActivity implements View.OnClickListener {
  private TextView mTv_parents;
  private TextView mTv_grade;
  private TextView tv_phone;
  private TextView tv_study_id;
  private TextView tv_title;
  private Button mBtn_commit;
  private EditText mEt_name;
  /**
   * Starts at the cached user type's index (0 爸爸, 1 妈妈), which commit sends as userType.
   */
  private int parentsPosition;
  private UserInfo mUserInfo;
  /**
   * Created on the first grade tap and reused afterwards; later taps only refresh its preselected
   * grade.
   */
  private GradeSelectDialog gradeSelectDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MIUIHelper.setStatusBarLightMode(this, true);
    setContentView(R.layout.activity_user_info_update);
    initView();
  }

  private TextView mTv_wx;

  /**
   * Read once in initView; the tv_wx handler checks this copy before starting authorization.
   */
  private int mIsBoundWx;

  private void initView() {
    // The cached UserInfo must exist, because its getters are called directly in the lines below.
    mUserInfo = CacheManager.getUserInfo();
    tv_title = (TextView) findViewById(R.id.tv_title);
    mTv_parents = (TextView) findViewById(R.id.tv_parents);
    mTv_grade = (TextView) findViewById(R.id.tv_filter);
    mBtn_commit = (Button) findViewById(R.id.btn_commit);
    mEt_name = (EditText) findViewById(R.id.et_name);
    tv_phone = (TextView) findViewById(R.id.tv_phone);
    tv_study_id = (TextView) findViewById(R.id.tv_study_id);

    tv_title.setText("我的信息");
    mEt_name.setText(mUserInfo.getUserName());
    mTv_parents.setText(mUserInfo.getUserType());
    // Any stored type other than "妈妈", including null, maps to index 0.
    parentsPosition = "妈妈".equals(mUserInfo.getUserType()) ? 1 : 0;
    mTv_grade.setText(mUserInfo.getUserGrade());
    tv_phone.setText(mUserInfo.getMobile());
    tv_study_id.setText(mUserInfo.getStudyId());

    mTv_wx = (TextView) findViewById(R.id.tv_wx);
    mTv_wx.setOnClickListener(this);
    //是否绑定了微信（1：是）
    mIsBoundWx = mUserInfo.getIsBoundWx();
    // A value of 1 shows the bound text; any other value shows the prompt to bind.
    mTv_wx.setText(mIsBoundWx==1?"已绑定":"去绑定");

    setOnClickListener(R.id.iv_left, this);
    setOnClickListener(mTv_parents.getId(), this);
    setOnClickListener(mTv_grade.getId(), this);
    setOnClickListener(mBtn_commit.getId(), this);

    // The initial enabled state is set here because the watcher only reacts to later edits; a
    // cached empty name starts with the button disabled.
    if (StringUtil.isEmpty(mEt_name.getText().toString())){
      mBtn_commit.setEnabled(false);
    }else {
      mBtn_commit.setEnabled(true);
    }
    mEt_name.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void afterTextChanged(Editable editable) {
        // Only emptiness is checked, so a name made of spaces enables the button, and commit's
        // trimmed check then rejects it with a toast.
        if (StringUtil.isEmpty(editable)){
          mBtn_commit.setEnabled(false);
        }else {
          mBtn_commit.setEnabled(true);
        }
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.tv_parents:
      SinglePicker<String> picker1 = PickerUtil.singlePicker(this, new String[]{"爸爸", "妈妈"}, false);
      picker1.setSelectedIndex(parentsPosition);
      picker1.setOnItemPickListener(new OnItemPickListener<String>() {
        @Override
        public void onItemPicked(int index, String item) {
          mTv_parents.setText(item);
          parentsPosition = index;
        }
      });
      picker1.show();
      break;
    case R.id.tv_filter:
      // The trimmed current grade is passed on so the dialog can preselect it.
      String gradeText = StringUtil.getTrimText(mTv_grade.getText().toString());
      if (gradeSelectDialog == null){
        gradeSelectDialog = new GradeSelectDialog(this,gradeText,new GradeSelectDialog.OnGradeSelectListener(){
          @Override
          public void onGradeSelect(String grade) {
            mTv_grade.setText(grade);
            // Selecting a grade only changes the label; the value reaches the server when commit
            // runs.
            gradeSelectDialog.dismiss();
          }
        });
      }else {
        // setName refreshes the reused dialog's preselection to the label's current grade.
        gradeSelectDialog.setName(gradeText);
      }
      gradeSelectDialog.show();
      break;
    case R.id.btn_commit:
      commit();
      break;
    case R.id.iv_left:
      finish();
      break;
    case R.id.tv_wx:
      // An account marked bound gets a toast and no authorization request.
      if (mIsBoundWx ==1){
        showToast("您已经绑定过微信");
        return;
      }
      IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
      SendAuth.Req req = new SendAuth.Req();
      // The scope asks WeChat for user-info authorization; this screen expects the resulting code
      // to come back later as a WxLoginEvent.
      req.scope = "snsapi_userinfo";
      req.state = "test_login";
      // sendReq only hands the request to WeChat; nothing returns here, and the answer arrives
      // asynchronously through the event handler below.
      api.sendReq(req);
      break;
    }
  }

  private void commit() {
    final String grade = mTv_grade.getText().toString().trim();
    final String parents = mTv_parents.getText().toString().trim();
    final String name = mEt_name.getText().toString().trim();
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
    // As with the role picker, the index is sent while the label text is what gets cached on
    // success.
    parm.put("userType", parentsPosition + "");
    parm.put("userGrade", grade);

    NetRequestCallback<BaseResult> callback = new NetRequestCallback<BaseResult>() {
      @Override public void onSuccess(@NonNull BaseResult result) {
        if ("1".equals(result.getCode())) {
          mUserInfo.setUserName(name);
          mUserInfo.setUserGrade(grade);
          mUserInfo.setUserType(parents);
          CacheManager.saveUserInfo(mUserInfo);
          // The event is posted after saveUserInfo, so subscribers that reread the cache see the
          // new values.
          EventBus.getDefault().post(new UserInfoUpdate());
          finish();
        } else {
          showToast(R.string.error_net_request_failed);
        }
      }

      @Override public void onResultNull() {
        showToast(R.string.error_net_request_failed);
      }

      @Override public void onError(Throwable e) {
        showToast(R.string.error_net_request_failed);
        LogUtil.e(e);
      }
    };

    ApiService apiService = BaseServiceUtil.createService(ApiService.class);
    BaseController.sendRequest(this, new NetRequestSubscriber(callback, this, true, null),
        apiService.userInfoUpdate(parm));
  }

  /**
   * 微信绑定
   */
  private void wxBound(String wxAuthorizationCode) {

    // The WeChat authorization code is sent unchanged under the key "code".
    Map<String, String> parms = new HashMap<>();
    parms.put("code", wxAuthorizationCode);

    NetRequestCallback<BaseResult> callback = new NetRequestCallback<BaseResult>() {
      @Override public void onSuccess(@NonNull BaseResult result) {
        // Code "1" marks the account bound in both the cache and the label, code "500" shows the
        // server's own message, and any other code shows the generic failure toast.
        if ("1".equals(result.getCode())) {
          mUserInfo.setIsBoundWx(1);
          mTv_wx.setText("已绑定");
          CacheManager.saveUserInfo(mUserInfo);
        }else if (result.getCode().equals("500")) {
          showToast(result.getMessage());
        }else {
          showToast(R.string.error_net_request_failed);
        }
      }

      @Override public void onResultNull() {
        showToast(R.string.error_net_request_failed);
      }

      @Override public void onError(Throwable e) {
        showToast(R.string.error_net_request_failed);
        LogUtil.e(e);
      }
    };

    ApiService apiService = BaseServiceUtil.createService(ApiService.class);
    BaseController.sendRequest(this, new NetRequestSubscriber(callback, this, true, null),
        apiService.boundWx(parms));
  }

  @Override public void onStart() {
    super.onStart();
    // Because registration lasts only from onStart to onStop, a plain, non-sticky WxLoginEvent
    // posted while this activity is stopped is not delivered here.
    EventBus.getDefault().register(this);
  }

  @Override public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void event(WxLoginEvent event) {
    // Every received authorization code starts one bind request through wxBound.
    wxBound(event.getCode());
  }
}
