/*
 * Shows three coupon amounts and their integer total, with the same close, use and look-all
 * actions as the two-coupon version. Each action dismisses the dialog, and use and look-all first
 * open their activity. The amounts are set through setCoupon and read only while onCreate builds
 * the view, so the array must be set before the first show and hold at least three numeric
 * strings. The context must be an Activity, because init casts it.
 */
package com.renredor.cn.renredor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.AllVideoDataActivity;
import com.renredor.cn.renredor.activity.MyCouponActivity;

public class CouponDialog3 extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Needs at least three entries, because indexes 0, 1 and 2 are displayed. A null or shorter
     * array throws during onCreate.
     */
    private String[] prices;
    private AdapterView.OnItemClickListener onItemClickListener;

    public CouponDialog3(Context context) {
        super(context, R.style.couponDialog);
        this.context = context;
    }

    public CouponDialog3(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setCoupon(String[] prices) {
        this.prices = prices;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            this.onItemClickListener = onItemClickListener;
        }
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_coupon3, null);
        setContentView(v);
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setAttributes(p); // 设置生效
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Looked up as a RotateTextView, so the layout's tv_totle must be that type or the cast
        // throws.
        RotateTextView tv_totle = (RotateTextView) v.findViewById(R.id.tv_totle);
        tv_totle.setDegrees(357);
        ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        TextView tv_coupon1 = (TextView) v.findViewById(R.id.tv_coupon1);
        TextView tv_coupon2 = (TextView) v.findViewById(R.id.tv_coupon2);
        TextView tv_coupon3 = (TextView) v.findViewById(R.id.tv_coupon3);
        // Each amount longer than two characters, such as "100" or "2.5", switches to 24dp.
        // Shorter ones keep the layout's size.
        if (prices[0].length() > 2) {
            tv_coupon1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        }
        tv_coupon1.setText(prices[0]);
        if (prices[1].length() > 2) {
            tv_coupon2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        }
        tv_coupon2.setText(prices[1]);
        if (prices[2].length() > 2) {
            tv_coupon3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        }
        tv_coupon3.setText(prices[2]);
        // The amounts are summed as doubles and the total is truncated to an int once, e.g.
        // "5.6", "5.6", "5.6" give 16.
        double sum = 0;
        for (int i = 0; i < prices.length; i++) {
            sum += Double.valueOf(prices[i]);
        }
        int totle = (int) sum;
        // Checks the digit count of the truncated total, not the raw sum. A sum of 99.9 becomes 99
        // and keeps the layout size, while 100 has three digits and switches to 45dp. A minus sign
        // also counts, so -10 is enlarged.
        if (String.valueOf(totle).length() > 2) {
            tv_totle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
        }

        tv_totle.setText(String.valueOf(totle));
        TextView tv_look_all = (TextView) v.findViewById(R.id.tv_look_all);
        TextView tv_use = (TextView) v.findViewById(R.id.tv_use);
        iv_close.setOnClickListener(this);
        tv_look_all.setOnClickListener(this);
        tv_use.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each navigation button starts its activity and then dismisses. Close only dismisses, and
        // unknown ids are ignored.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_use:
                context.startActivity(new Intent(context,AllVideoDataActivity.class));
                dismiss();
                break;
            case R.id.tv_look_all:
                context.startActivity(new Intent(context,MyCouponActivity.class));
                dismiss();
                break;
            default:
                break;
        }
    }
}
