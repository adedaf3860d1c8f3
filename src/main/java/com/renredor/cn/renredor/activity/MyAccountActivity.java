/*
 * Shows the user's account page: the balance, the total amount and the used amount, plus the
 * cached user's name and avatar. onCreate binds the views and reads the cached user in initView
 * before initData sends the request. The request's success callback writes into those view fields
 * and reads userInfo, so that order matters. The two summary rows open the same detail screen with
 * different "title" extras, and the other controls open the withdrawal or VIP screens or close the
 * page.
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
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.MyAccountInfo;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.AmountUtil;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.DoubleFormatTool;
import com.renredor.cn.renredor.utils.StringUtil2;

import java.util.HashMap;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_balance;
    private TextView tv_add_up_money;
    private TextView tv_used_money;
    private TextView tv_user_name;
    private ImageView iv_user_head;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this,true);
        setContentView(R.layout.activity_mine_account);
        // initView must run first, because the asynchronous callback started in initData writes to
        // the TextView fields and reads userInfo, which are only set there.
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("我的账户");
        // A single snapshot taken when the view is built; the name and avatar shown later come
        // from this cached object, not from the account response.
        userInfo = CacheManager.getUserInfo();
        tv_balance = ((TextView) findViewById(R.id.tv_balance));
        tv_add_up_money = ((TextView) findViewById(R.id.tv_add_up_money));
        tv_used_money = ((TextView) findViewById(R.id.tv_used_money));
        tv_user_name = ((TextView) findViewById(R.id.tv_user_name));
        iv_user_head = ((ImageView) findViewById(R.id.iv_user_head));
        initListener();
    }

    private void initData() {
        // The account request sends no parameters, so the map stays empty.
        HashMap<String, String> map = new HashMap<>();
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<MyAccountInfo>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<MyAccountInfo> result) {
                // Only the code "1" counts as success. Any other code, including a null one, gets
                // the generic failure toast, and the fields keep their layout defaults.
                if ("1".equals(result.getCode())) {
                    MyAccountInfo data = result.getData();
                    // The remaining money is converted with AmountUtil.changeF2Y and then
                    // substituted into the account_balance format resource.
                    String balance = String.format(getResources().getString(R.string.account_balance), AmountUtil.changeF2Y(MyAccountActivity.this, data.getRemainMoney()));
                    // The styled span runs from index 5 to the length minus one. For a
                    // 12-character formatted string that is 5 to 11. It is drawn white at size 30
                    // with the flag set to true.
                    tv_balance.setText(StringUtil2.getCustomerTxt(balance,5,balance.length()-1,Color.parseColor("#FFFFFF"),30,true));
                    tv_user_name.setText(userInfo.getUserName());
                    // The same default icon is passed for both image slots, so the user sees it
                    // until the avatar loads and also if the avatar fails to load.
                    ImageUtil.showCircleImg(MyAccountActivity.this, userInfo.getUserAvatarUrl(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, iv_user_head);
                    tv_add_up_money.setText(AmountUtil.changeF2Y(MyAccountActivity.this, data.getTotalMoney()));
                    // The used amount is not sent by the server. It is derived as total minus
                    // remaining: a total of 500 and a remainder of 200 give 300, which is then
                    // converted like the other two amounts.
                    tv_used_money.setText(AmountUtil.changeF2Y(MyAccountActivity.this, DoubleFormatTool.subtract2(data.getTotalMoney(), data.getRemainMoney())));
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
                // Network errors show the same toast as a bad result code, and the throwable is
                // logged as well.
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getMyAccountInfo(map));
    }

    private void initListener() {
        setOnClickListener(R.id.ll_add_up, this);
        setOnClickListener(R.id.ll_used, this);
        setOnClickListener(R.id.tv_draw_deposit, this);
        setOnClickListener(R.id.btn_join_vip, this);
        setOnClickListener(R.id.iv_left, this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Ids not listed here fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.ll_add_up:
                intent = new Intent(this, AccountMoneyDetailActivity.class);
                // The two detail launches differ only in this "title" extra; both go to
                // AccountMoneyDetailActivity.
                intent.putExtra("title", "累计奖励");
                startActivity(intent);
                break;
            case R.id.ll_used:
                intent = new Intent(this, AccountMoneyDetailActivity.class);
                intent.putExtra("title", "已使用");
                startActivity(intent);
                break;
            case R.id.tv_draw_deposit:
                startActivity(new Intent(this, DrawMoneyActivity.class));
                break;
            case R.id.btn_join_vip:
                startActivity(new Intent(this, VipActivity.class));
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
