/*
 * Shows the About screen. It sets a light status bar, inflates the layout and titles it, closes on
 * the back button, and shows the app's version name. It also gives the first card a white
 * background with a soft shadow.
 */
package com.renredor.cn.renredor.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.utils.AppUtil;
import com.renredor.cn.renredor.view.ShadowDrawable;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so the status bar mode is set before the layout appears.
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("关于我们");

        setOnClickListener(R.id.iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_version)).setText(AppUtil.getVersionName(this));
        LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll_1);
        // Both size arguments are 10dp converted to pixels, and both trailing offsets are 0. The
        // shadow colour #11000000 is black with alpha 0x11, about 7% opacity.
        ShadowDrawable.setShadowDrawable(ll1, Color.parseColor("#ffffff"), DisplayUtil.dp2px(10.0F), Color.parseColor("#11000000"), DisplayUtil.dp2px(10.0F), 0, 0);

    }
}
