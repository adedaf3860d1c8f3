package com.renredor.cn.renredor.view;

import android.content.Context;
import android.view.View;

/**
 * Bottom sheet holding the caller's topic list; the list's own click handler closes it.
 */
public class ButtomTypeListView extends ButtomDialogView {

    public ButtomTypeListView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context, view, isCancelable, isBackCancelable, new int[0]);
    }
}
