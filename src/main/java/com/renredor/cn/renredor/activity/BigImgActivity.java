/*
 * Full-screen image viewer: it reads the image URL from the "img" intent extra, loads it into the
 * single image view, and closes when that view is tapped.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;

/**
 * Shows the image URL passed as "img" full screen; a tap closes it.
 */
public class BigImgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        ImageView ivImg = findViewById(R.id.iv_img);
        ImageUtil.showImg(this, getIntent().getStringExtra("img"), R.mipmap.icon_img_def, R.mipmap.icon_img_def, ivImg, 1f);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image ends the activity and returns to the caller.
                finish();
            }
        });
    }
}
