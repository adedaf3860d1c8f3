package com.renredor.cn.renredor.view;

import android.content.Context;
import android.view.View;

import com.renredor.cn.renredor.R;

/**
 * Bottom share sheet: reports taps on tv_wx (WeChat friend) and tv_wx_quan (Moments).
 */
public class ShareDialog extends ButtomDialogView {

    public ShareDialog(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context, view, isCancelable, isBackCancelable, R.id.tv_wx, R.id.tv_wx_quan);
    }
}
