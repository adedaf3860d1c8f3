/*
 * Both buttons go to the dialog's own onClick, which tells them apart by view id. The caller's
 * listener is set through the setter and is optional.
 */
package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renredor.cn.renredor.R;

/**
 * Tells that the episode needs a purchase or VIP. Commit runs the caller's listener (opening the
 * VIP screen) and closes; cancel closes.
 */
public class VideoPayDiaog extends Dialog implements View.OnClickListener {

    private View.OnClickListener onItemClickListener;

    public VideoPayDiaog(Context context) {
        super(context, R.style.couponDialog);
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_pay);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.tv_commit).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss and receives the commit view. With no listener set,
        // commit only closes, like cancel.
        if (view.getId() == R.id.tv_commit && onItemClickListener != null) {
            onItemClickListener.onClick(view);
        }
        // Both buttons reach this, so the dialog never stays open after a tap.
        dismiss();
    }
}
