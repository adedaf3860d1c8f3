/*
 * Lets the user choose how to ask a question: free, to others, or paid, to a teacher. It also
 * offers buttons for VIP, sharing, and leaving to help others. initData loads the remaining
 * teacher-question count and the task status from ApiService.getQuestionInfo, styles the teacher
 * row from them, and stores the count in mCount, which gates the teacher path. EventBus
 * registration lasts from onCreate to onDestroy, so every PaySuccessEvent reloads the data, even
 * while another screen is in front.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.QuestionInfo;
import com.renredor.cn.renredor.event.PaySuccessEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionTypeActivity extends BaseActivity implements View.OnClickListener {


    private TextView mTv_num;
    private Button mBtn_vip;
    private Button mBtn_share;
    private Button mBtn_help_other;
    private RelativeLayout mRl_teacher_help;
    private TextView tv_1;
    /**
     * Remaining teacher questions from the last successful load. It is 0 before any reply arrives,
     * which blocks the teacher path until then.
     */
    private int mCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_question_type);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        TextView mTv_title = findViewById(R.id.tv_title);
        mTv_title.setText("选择提问方式");
        mTv_num = (TextView) findViewById(R.id.tv_num);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        mBtn_vip = (Button) findViewById(R.id.btn_vip);
        mBtn_share = (Button) findViewById(R.id.btn_share);
        mBtn_help_other = (Button) findViewById(R.id.btn_help_other);
        mRl_teacher_help = (RelativeLayout) findViewById(R.id.rl_teacher_help);
        // Checked only once here, so a change to Constants.IS_VIP while this screen is open does
        // not re-enable or disable the VIP button.
        if (Constants.IS_VIP == 1) {
            mBtn_vip.setEnabled(false);
            mBtn_vip.setText("已完成");
        }
        setOnClickListener(R.id.rl_other_help, this);
        setOnClickListener(R.id.rl_teacher_help, this);
        setOnClickListener(R.id.btn_vip, this);
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.btn_share, this);
        setOnClickListener(R.id.btn_help_other, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_other_help:
                // Both question paths open WriteActivity with type 0 and differ only in
                // problemType. They then finish, so going back does not return to this chooser.
                Intent intent = new Intent(this, WriteActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("problemType", "free");
                startActivity(intent);
                finish();
                break;
            case R.id.rl_teacher_help:
                // Example: a reply with count 0, or no reply yet, leaves mCount at 0, and the tap
                // only shows the "no questions left" toast.
                if (mCount <= 0) {
                    showToast("没有提问次数了");
                    return;
                }
                //问老师
                Intent intent1 = new Intent(this, WriteActivity.class);
                intent1.putExtra("type", 0);
                intent1.putExtra("problemType", "pay");
                startActivity(intent1);
                finish();
                break;
            case R.id.btn_vip:
                Intent intent2 = new Intent(this, VipActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_share:
                Intent intent3 = new Intent(this, MyShareActivity.class);
                startActivity(intent3);
                break;
            case R.id.btn_help_other:
                // This button only closes the screen. initData disables it once the task status
                // reports done.
                finish();
                break;
        }
    }


    private void initData() {
        // The map stays empty, so the request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<QuestionInfo>>() {

            @Override
            public void onSuccess(@NonNull BaseResult<QuestionInfo> orderInfoBaseResult) {
                if ("1".equals(orderInfoBaseResult.getCode())) {
                    // With code "1" but null data, nothing on screen changes and mCount keeps its
                    // previous value.
                    if (orderInfoBaseResult.getData() != null) {
                        QuestionInfo data = orderInfoBaseResult.getData();
                        mTv_num.setText("本月还可提问" + data.getCount() + "次");
                        mCount = data.getCount();
                        // A count of 0 or less switches to the greyed "_un" background and grey
                        // text. Otherwise it sets white text and the normal background, so a
                        // reload can restore the active look.
                        if (data.getCount() <= 0){
                            mRl_teacher_help.setBackgroundResource(R.drawable.shape_question_type_bg2_un);
                            mTv_num.setTextColor(Color.parseColor("#B7B7B7"));
                            tv_1.setTextColor(Color.parseColor("#999999"));
                        }else {
                            mRl_teacher_help.setBackgroundResource(R.drawable.shape_question_type_bg2);
                            mTv_num.setTextColor(Color.parseColor("#ffffff"));
                            tv_1.setTextColor(Color.parseColor("#ffffff"));
                        }

                        // A finished task disables the button and labels it "已完成" (done).
                        // Otherwise it stays enabled as "去完成" (go do it).
                        mBtn_help_other.setEnabled(!data.isTaskStatus());
                        mBtn_help_other.setText(data.isTaskStatus() ? "已完成" : "去完成");

                    }

                } else {
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable throwable) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(throwable);
            }

        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getQuestionInfo(map));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-fetches the count and task status after any posted payment, so changed values show
     * without reopening the screen.
     */
    @Subscribe()
    public void event(PaySuccessEvent event) {
        initData();
    }
}
