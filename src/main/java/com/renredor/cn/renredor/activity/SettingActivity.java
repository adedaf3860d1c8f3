/*
 * Settings screen that shows the app version, opens the about page and logs out. Logging out
 * clears the stored user info, then starts the login screen in a new, cleared task and closes this
 * screen.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.utils.AppUtil;
import com.renredor.cn.renredor.utils.CacheManager;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRl_mine;
    private TextView mTv_version;
    private TextView mTv_login_out;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        setOnClickListener(R.id.iv_left, this);
        mRl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
        mRl_mine.setOnClickListener(this);
        mTv_login_out = (TextView) findViewById(R.id.tv_login_out);
        mTv_login_out.setOnClickListener(this);
        mTv_version = (TextView) findViewById(R.id.tv_version);
        // The version text comes from AppUtil.getVersionName for this package.
        mTv_version.setText(AppUtil.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_mine:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_login_out:
                // Stored user info is replaced with null before login opens. SplashActivity checks
                // the same stored info to decide where to route the next launch.
                CacheManager.saveUserInfo(null);
                // Login starts a new task, so no screen of this session stays behind it and the
                // next sign-in opens a fresh home.
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            default:
                break;
        }
    }


}
