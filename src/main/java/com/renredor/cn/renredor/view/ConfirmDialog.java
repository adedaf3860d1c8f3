/*
 * Built through Builder, which holds the context, title, optional confirm label and listener. The
 * dialog keeps that builder and reads it in onCreate. Values set on the builder after build but
 * before the first show still take effect. Neither button dismisses here.
 */
package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renredor.cn.renredor.R;

/**
 * Title with cancel and confirm buttons; both only report to the listener, which decides whether
 * to dismiss.
 */
public class ConfirmDialog extends Dialog {

    public interface OnOperateListener {
        void onCancel();

        void onConfirm();
    }

    /**
     * The Builder itself, not a copy of its values; onCreate reads the title, confirmText and
     * listener from it.
     */
    private final Builder builder;

    private ConfirmDialog(Builder builder) {
        super(builder.context, R.style.couponDialog);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.tv_title)).setText(builder.title);
        TextView tvCommit = (TextView) findViewById(R.id.tv_commit);
        // Without setConfirmText the button keeps the label from the layout.
        if (builder.confirmText != null) {
            tvCommit.setText(builder.confirmText);
        }
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOperateListener is required, because both handlers call the listener without
                // a null check.
                builder.listener.onConfirm();
            }
        });
        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.listener.onCancel();
            }
        });
    }

    /**
     * Each setter returns the same builder so calls chain. A title left unset reaches setText as
     * null, which TextView shows as empty.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String confirmText;
        private OnOperateListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setOperateListener(OnOperateListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Every build makes a new dialog, but all of them share this builder's fields.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
