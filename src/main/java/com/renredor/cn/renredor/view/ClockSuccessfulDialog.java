/*
 * Shows a success card with the cached user's avatar, name and study id, plus two highlighted
 * count lines built from the values passed to the constructor. The layout is built in onCreate, so
 * it is built on the first show and reads dayNum and watchNum at that time. The context must be an
 * Activity, because init casts it. The close and share images both only dismiss the dialog.
 */
package com.renredor.cn.renredor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.util.ImageUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.StringUtil2;

public class ClockSuccessfulDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Format arguments for the two count lines. The theme-id constructor never sets them, so they
     * are still null when init formats them.
     */
    private String dayNum, watchNum;

    public ClockSuccessfulDialog(Context context, String dayNum, String watchNum) {
        super(context, R.style.couponDialog);
        this.context = context;
        this.dayNum = dayNum;
        this.watchNum = watchNum;
    }

    public ClockSuccessfulDialog(Context context, int themeResId) {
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


    /**
     * Runs from onCreate, so each dialog instance builds its view once. The cast of context to
     * Activity throws ClassCastException for any other Context, such as an application context.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_clock_successful, null);
        setContentView(v);
        Window dialogWindow = getWindow();
        WindowManager m = ((Activity) context).getWindowManager();
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setAttributes(p); // 设置生效
        // A transparent window background lets the inflated layout's own shape show, instead of a
        // background supplied by the window or theme.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        ImageView iv_share = (ImageView) v.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);

        // Looked up through the dialog rather than through v. This works only because
        // setContentView has already attached the layout.
        findViewById(R.id.iv_close).setOnClickListener(this);

        final ImageView iv_img = (ImageView) v.findViewById(R.id.iv_img);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_study_id = (TextView) v.findViewById(R.id.tv_study_id);
        TextView tv_day_num = (TextView) v.findViewById(R.id.tv_day_num);
        TextView tv_watch_num = (TextView) v.findViewById(R.id.tv_watch_num);
        // User data is read from the cache when the view is built, not in the constructor. Cache
        // changes after the first show are not reflected.
        UserInfo userInfo = CacheManager.getUserInfo();
        ImageUtil.showImg(context, userInfo.getUserAvatarUrl(), R.mipmap.icon_user_def, R.mipmap.icon_user_def, iv_img, 1f);
        tv_name.setText(userInfo.getUserName());
        tv_study_id.setText(userInfo.getStudyId());

        // Both count lines pass the same colour and size arguments and differ only in their
        // offsets. This line uses 10 to one before the end, and the watch line uses 6 to two
        // before the end. The offsets count characters of the formatted resource text, so
        // rewording either string resource shifts which characters they cover.
        String a = String.format(context.getResources().getString(R.string.around_study), dayNum);
        SpannableString customerTxt = StringUtil2.getCustomerTxt(a, 10, a.length() - 1, Color.parseColor("#FF6348"), 15, true);
        String b = String.format(context.getResources().getString(R.string.watch_num), watchNum);
        SpannableString customerTxt2 = StringUtil2.getCustomerTxt(b, 6, b.length() - 2, Color.parseColor("#FF6348"), 15, true);
        tv_day_num.setText(customerTxt);
        tv_watch_num.setText(customerTxt2);

    }

    @Override
    public void onClick(View view) {
        // Share and close both just dismiss. Any other view id falls to the default case and is
        // ignored.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_share:
                dismiss();
                break;
            default:
                break;
        }
    }
}
