/*
 * Callback that receives the clicked view together with a text value.
 */
package com.renredor.cn.renredor.adapter;

import android.view.View;

public interface OnAdapterClickIntercept {

    void onclick(View view,String txt);
}
