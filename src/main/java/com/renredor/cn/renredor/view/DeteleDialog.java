/*
 * Confirmation prompt in which only the confirm view's handler can be replaced; cancel always
 * dismisses. The confirm handler defaults to dismissing and is bound in onCreate, so
 * setOnItemClickListener takes effect only if it is called before the first show. A replacement
 * must dismiss the dialog itself if it should close. init casts the context to Activity.
 */
package com.renredor.cn.renredor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renredor.cn.renredor.R;

public class DeteleDialog extends Dialog {

    private Context context;
    /**
     * Default confirm handler. The cancel view never uses it and gets its own fixed listener in
     * init.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public DeteleDialog(Context context) {
        super(context, R.style.couponDialog);
        this.context = context;
    }

    public DeteleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        // Stored as given, null included. A null leaves the confirm view with no handler.
        this.onItemClickListener = onItemClickListener;
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_delete, null);
        setContentView(v);
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setAttributes(p); // 设置生效
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_commit = (TextView) v.findViewById(R.id.tv_commit);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        tv_commit.setOnClickListener(onItemClickListener);
        // Cancel gets a separate listener, so replacing the confirm handler never changes what
        // cancel does.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
