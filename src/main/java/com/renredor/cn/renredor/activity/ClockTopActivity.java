/*
 * Shows the check-in leaderboard. initView fills the header from the cached user info and sets up
 * an empty list adapter; initData then requests the ranking with an empty parameter map and, on a
 * "1" code, appends the returned entries to that adapter and writes the streak and percentage into
 * the summary line. Any other code, a null result or an error only shows the generic failure
 * toast, leaving the list empty and the summary unset.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.ClockTopAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.ClockTop;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.utils.CacheManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClockTopActivity extends BaseActivity {

    private RecyclerView rlv;
    private ClockTopAdapter adapter;
    private ImageView iv_img;
    private TextView tv_top_msg,tv_name,tv_study_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this,true);
        setContentView(R.layout.activity_clock_top);
        // initView must run first, since the success callback appends to adapter, which initView
        // creates.
        initView();
        initData();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("排行榜");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_top_msg = (TextView) findViewById(R.id.tv_top_msg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_study_id = (TextView) findViewById(R.id.tv_study_id);
        // The avatar, name and study id come from the local cache, not from the leaderboard
        // response.
        UserInfo userInfo = CacheManager.getUserInfo();
        // The default user icon serves as both the placeholder and the error image, so a missing
        // avatar URL still shows a picture.
        ImageUtil.showCircleImg(this,userInfo.getUserAvatarUrl(),R.mipmap.icon_user_def,R.mipmap.icon_user_def,iv_img);
        tv_name.setText(userInfo.getUserName());
        tv_study_id.setText(userInfo.getStudyId());

        rlv = (RecyclerView) findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; rows arrive only through appendData in initData.
        adapter = new ClockTopAdapter(this,new ArrayList<ClockTop.TopListBean>());
        rlv.setAdapter(adapter);
    }

    private void initData() {
        HashMap<String, String> param = new HashMap<>();
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<ClockTop>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ClockTop> result) {
                if ("1".equals(result.getCode())) {
                    ClockTop clockTop = result.getData();
                    ClockTop.CheckinInfoBean checkinInfoBean = clockTop.getCheckinInfo();
                    List<ClockTop.TopListBean> top = clockTop.getTopList();
                    // Only the top list goes to the adapter; checkinInfo feeds the summary text
                    // instead.
                    adapter.appendData(top);
                    String msg_format = getResources().getString(R.string.top_msg);
                    // The percent gets a "%" appended here before formatting, so top_msg receives
                    // two ready values, e.g. continuous days 5 and percent 80 become the arguments
                    // 5 and "80%".
                    String msg = String.format(msg_format,checkinInfoBean.getContinuousDays(),checkinInfoBean.getPercent()+"%");
                    tv_top_msg.setText(msg);
                }else{
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getClockTop(param));
    }
}
