/*
 * Launch screen that fades its layout in and then routes the user. On animation end, redirectTo
 * picks the screen to open. It opens the pager on first run, login when there is no stored user or
 * no mobile number, and otherwise home after copying the session into static fields. It always
 * finishes itself after routing.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.dev.kit.basemodule.util.AppUtils;
import com.dev.kit.basemodule.util.HttpHeadParm;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;
import com.umeng.message.UmengNotifyClickActivity;

public class SplashActivity extends UmengNotifyClickActivity {

    private View view;
    private RelativeLayout mLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this activity is not the root of its task, the app already has screens beneath it, so
        // it closes without showing the splash and the running task comes back.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Window features must be requested before setContentView, so these steps come ahead of
        // inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view = View.inflate(SplashActivity.this, R.layout.activity_splash, null);
        setContentView(view);
        Log.e("后台imie", AppUtils.getUniqueId(this));

        initView();
        initData();
    }

    private void initView() {
        mLayout = (RelativeLayout) findViewById(R.id.linear_welcome);
    }

    private void initData() {
        // Fades from half to full opacity over 2000 ms. Routing happens only in onAnimationEnd, so
        // the splash always stays up for the full animation.
        AlphaAnimation aa = new AlphaAnimation(0.5f, 1.0f);
        aa.setDuration(2000);
        mLayout.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                redirectTo();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    protected void redirectTo() {
        // The value defaults to true, so a launch with no saved flag goes to ViewPagerActivity.
        boolean isFirst = CacheManager.getBooleanValue("isFirst", true);
        if (isFirst) {
            startActivity(new Intent(this, ViewPagerActivity.class));
        } else if (CacheManager.getUserInfo() != null) {
            if (StringUtil.isEmpty(CacheManager.getUserInfo().getMobile())) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                UserInfo userInfo = CacheManager.getUserInfo();
                // The token, user id and new/VIP flags are copied into static holders before
                // HomeActivty starts, so requests made from home carry the stored session.
                HttpHeadParm.TOKEN= userInfo.getToken();
                Constants.USER_ID=userInfo.getUserId();
                Constants.IS_NEW=userInfo.getIsNew();
                Constants.IS_VIP=userInfo.getIsVip();
                startActivity(new Intent(this, HomeActivty.class));
            }

        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Runs after whichever screen was started, so Back from that screen does not return to the
        // splash.
        finish();
    }
}
