/*
 * Shows the withdrawal screen: onCreate sets the layout with status bar light mode turned off,
 * unlike the other screens here, then initView titles the page and fills the name field from the
 * locally cached user info.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;

public class DrawMoneyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this,false);
        setContentView(R.layout.activity_draw_money);
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("提现");
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        // The name comes from the cache, so it shows whichever user was last stored there, without
        // a network request.
        UserInfo userInfo = CacheManager.getUserInfo();
        tv_name.setText(userInfo.getUserName());

        Button btn_draw = (Button) findViewById(R.id.btn_draw);
        btn_draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
