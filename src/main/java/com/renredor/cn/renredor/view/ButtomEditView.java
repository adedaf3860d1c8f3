/*
 * Passes an empty id array to the shared bottom dialog, so the base has no taps of this sheet to
 * report. The caller's view handles its own input.
 */
package com.renredor.cn.renredor.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * Bottom input sheet: the window resizes above the soft keyboard, which opens with it.
 */
public class ButtomEditView extends ButtomDialogView {

    public ButtomEditView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context, view, isCancelable, isBackCancelable, new int[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two flags are OR-ed into one mode and set after the base setup. STATE_VISIBLE raises
        // the keyboard as the sheet opens, and ADJUST_RESIZE shrinks the window so the field stays
        // in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
