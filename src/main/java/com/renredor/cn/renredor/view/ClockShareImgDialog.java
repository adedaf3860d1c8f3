/*
 * Fills the poster in onCreate from the cached user and the two counts given at construction. Both
 * buttons go through one onClick: the Moments button shares a capture of the layout, and either
 * button then closes the dialog.
 */
package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.ShareUtil;

/**
 * Clock-in poster (cached user, continuous and total days) that can be shared to WeChat Moments
 * as a picture.
 */
public class ClockShareImgDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as strings and put into the text unchanged, so dayNum "7" shows 已连续打卡7天; nothing parses
     * them as numbers.
     */
    private final String dayNum, totleNum;

    public ClockShareImgDialog(Context context, String dayNum, String totleNum) {
        super(context, R.style.couponDialog);
        this.dayNum = dayNum;
        this.totleNum = totleNum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clock_share_img);
        // The transparent window background leaves only the layout's own card visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The cached user must be present, since its avatar and name are read with no null check.
        UserInfo userInfo = CacheManager.getUserInfo();
        ImageUtil2.showRadiusImg(getContext(), userInfo.getUserAvatarUrl(), R.mipmap.icon_user_def, R.mipmap.icon_user_def,
                (ImageView) findViewById(R.id.iv_img), 30);
        ((TextView) findViewById(R.id.tv_name)).setText(userInfo.getUserName());
        ((TextView) findViewById(R.id.tv_day_num)).setText("已连续打卡" + dayNum + "天");
        ((TextView) findViewById(R.id.tv_totle_num)).setText("累计打卡" + totleNum + "天");
        findViewById(R.id.tv_wx_quan).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_wx_quan) {
            // ll_share is captured as it looks at the tap, so the filled-in name and counts appear
            // in the picture. The capture is taken before dismiss runs.
            ShareUtil.shareImgToWxQuan(getContext(), ShareUtil.captureView(findViewById(R.id.ll_share)));
        }
        dismiss();
    }
}
