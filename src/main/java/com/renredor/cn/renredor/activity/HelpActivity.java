/*
 * Help screen with a "帮助" title and two tap targets. The back arrow closes the screen, and the
 * call row opens the phone dialer with a fixed number filled in.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置黑色字体
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_help);
        initView();
    }

    private void initView() {
        TextView mTv_title = findViewById(R.id.tv_title);
        mTv_title.setText("帮助");

        // Both taps go to onClick through the BaseActivity helper.
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.rl_call, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_call:
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//这个设置打启动的activity会在新的栈奥
                startActivity(intent);
                break;
        }
    }
}
