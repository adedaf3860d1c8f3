/*
 * Shows a single coupon amount with a close control and a use button; the use button opens
 * AllVideoDataActivity and then dismisses. The amount comes from setCoupon and is copied into the
 * view only in onCreate, so setCoupon must be called before the first show; later calls do not
 * change the text. The context must be an Activity, because init casts it.
 */
package com.renredor.cn.renredor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.AllVideoDataActivity;

public class CouponDialog1 extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Displayed as given and never parsed, so any text works. A null leaves the total view empty.
     */
    private String prices;
    private AdapterView.OnItemClickListener onItemClickListener;

    public CouponDialog1(Context context) {
        super(context, R.style.couponDialog);
        this.context = context;
    }

    public CouponDialog1(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setCoupon(String prices) {
        this.prices = prices;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            this.onItemClickListener = onItemClickListener;
        }
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_coupon1, null);
        setContentView(v);
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setAttributes(p); // 设置生效
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_totle = (TextView) v.findViewById(R.id.tv_totle);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        tv_totle.setText(prices);
        TextView tv_use = (TextView) v.findViewById(R.id.tv_use);
        iv_close.setOnClickListener(this);
        tv_use.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_use:
                // Because the context is an Activity, startActivity needs no new-task flag. The
                // dialog is dismissed only after the launch call returns.
                context.startActivity(new Intent(context,AllVideoDataActivity.class));
                dismiss();
                break;
            default:
                break;
        }
    }
}
