package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renredor.cn.renredor.R;

/**
 * Asks a non-member to join the circle first. Commit runs the caller's listener; cancel dismisses.
 */
public class JoinCircleDialog extends Dialog {

    private View.OnClickListener onItemClickListener;

    public JoinCircleDialog(Context context) {
        super(context, R.style.couponDialog);
    }

    /**
     * Set it before show; it must dismiss the dialog itself.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_circle);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.tv_commit).setOnClickListener(onItemClickListener);
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
