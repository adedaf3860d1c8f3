/*
 * setMsg must come before the first show, because onCreate copies the text into tv_msg only once.
 * The single button only dismisses and gives the caller no callback.
 */
package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renredor.cn.renredor.R;

/**
 * Tells why a study card code was refused; the button closes it.
 */
public class StudyCardConvertLoserDialog extends Dialog {

    /**
     * Null until setMsg is called, and then shown as empty text.
     */
    private String msg;

    public StudyCardConvertLoserDialog(Context context) {
        super(context, R.style.couponDialog);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_study_card_convert_loser);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes itself; the caller learns nothing of the tap.
                dismiss();
            }
        });
    }
}
