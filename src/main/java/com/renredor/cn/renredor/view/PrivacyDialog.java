package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renredor.cn.renredor.R;

/**
 * The user agreement and privacy notice. Both buttons (tv_commit agrees, tv_cancle refuses) go to
 * the caller's listener, which dismisses or leaves the app.
 */
public class PrivacyDialog extends Dialog {

    private View.OnClickListener onItemClickListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.couponDialog);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.tv_commit).setOnClickListener(onItemClickListener);
        findViewById(R.id.tv_cancle).setOnClickListener(onItemClickListener);
    }
}
