package com.renredor.cn.renredor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renredor.cn.renredor.R;

/**
 * Full-width dialog at the bottom of the screen showing the caller's view. The photo/video choice
 * reports taps on tv_camera and tv_photos; subclasses name their own buttons.
 */
public class ButtomDialogView extends Dialog {

    private final View view;
    private final boolean isCancelable;
    private final boolean isBackCancelable;
    private final int[] clickIds;

    public interface OnClickBack {
        void setOnClick(View v);
    }

    /**
     * isCancelable: a touch outside closes it; isBackCancelable: the back key closes it.
     */
    public ButtomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        this(context, view, isCancelable, isBackCancelable, R.id.tv_camera, R.id.tv_photos);
    }

    ButtomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable, int... clickIds) {
        super(context, R.style.couponDialog);
        this.view = view;
        this.isCancelable = isCancelable;
        this.isBackCancelable = isBackCancelable;
        this.clickIds = clickIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(isCancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * A tap on one of the buttons closes the dialog, then reports the tapped view.
     */
    public void setOnClickBack(final OnClickBack onClickBack) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickBack.setOnClick(v);
            }
        };
        for (int id : clickIds) {
            view.findViewById(id).setOnClickListener(listener);
        }
    }
}
