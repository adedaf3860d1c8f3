/*
 * Shows a short toast from a string resource or plain text; the resource overload resolves the
 * text with the given context and then calls the text overload.
 */
package com.dev.kit.basemodule.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, @StringRes int res) {
        showToast(context, context.getString(res));
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
