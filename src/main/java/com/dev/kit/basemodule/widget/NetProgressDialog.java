/*
 * Progress dialog with a fixed loading message; the constructor is private, and getInstance builds
 * a new dialog on every call rather than reusing one.
 */
package com.dev.kit.basemodule.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a request runs.
 */
public class NetProgressDialog extends ProgressDialog {

    private NetProgressDialog(Context context) {
        super(context);
        setMessage("加载中...");
    }

    public static NetProgressDialog getInstance(Context context) {
        return new NetProgressDialog(context);
    }
}
