/*
 * Prompt with two image controls: one opens AllVideoDataActivity and then dismisses, and the other
 * only dismisses. The view is built in onCreate, and init casts the context to Activity. The
 * dialog must therefore be created with an Activity, which also lets startActivity run without a
 * new-task flag.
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

import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.AllVideoDataActivity;

public class GoStudyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    public GoStudyDialog(Context context) {
        super(context, R.style.couponDialog);
        this.context = context;
    }

    public GoStudyDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (onItemClickListener != null) {
            this.onItemClickListener = onItemClickListener;
        }
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_go_study, null);
        setContentView(v);
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setAttributes(p); // 设置生效
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        ImageView iv_go = (ImageView) v.findViewById(R.id.iv_go);
        iv_go.setOnClickListener(this);

        // Looked up directly on the inflated view v, so it does not depend on setContentView
        // having attached it.
        v.findViewById(R.id.iv_close).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_go:
                // Launches before dismissing. Because the context is an Activity, no new-task flag
                // is needed.
                context.startActivity(new Intent(context, AllVideoDataActivity.class));
                dismiss();
                break;
            default:
                break;
        }
    }
}
