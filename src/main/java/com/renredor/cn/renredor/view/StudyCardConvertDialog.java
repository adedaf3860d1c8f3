/*
 * Callers fill the card fields and the OnClick through setters before show. onCreate copies them
 * into the layout once, so setters called after the first show change only the fields. Close
 * dismisses directly, while convert only calls back.
 */
package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renredor.cn.renredor.R;

/**
 * Shows the study card a checked code gives; the convert button asks the caller to redeem it, and
 * the caller dismisses once that succeeds.
 */
public class StudyCardConvertDialog extends Dialog {

    public interface OnClick {
        void onClick();
    }

    /**
     * Shown as given; a value never set reaches setText as null and shows as empty text.
     */
    private String cardType, msg, time;
    private int isTitle;
    private OnClick onClick;

    public StudyCardConvertDialog(Context context) {
        super(context, R.style.couponDialog);
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * 1 shows the title line.
     */
    public void setIsTitle(int isTitle) {
        // Any other value, including the default 0, hides tv_title with GONE so it takes no space.
        this.isTitle = isTitle;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_study_card_convert);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.tv_title).setVisibility(isTitle == 1 ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_card_type)).setText(cardType);
        ((TextView) findViewById(R.id.tv_msg)).setText(msg);
        ((TextView) findViewById(R.id.tv_time)).setText(time);
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClick must have been called, since the callback runs without a null check.
                // The dialog stays open until the caller dismisses it.
                onClick.onClick();
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses without calling back, so the caller cannot tell it apart from a
                // back press.
                dismiss();
            }
        });
    }
}
