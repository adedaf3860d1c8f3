/*
 * Shows a tabbed screen of questions waiting for an answer, with one tab per topic fetched from
 * the server. onCreate sets the light status bar, the title and the back button, then initData
 * requests the topic list through getTeacherMotif. When the reply has code "1", the topics fill
 * mData and titles, and initView builds one TeacherWaitAnswerFragment per topic and binds them to
 * the ViewPager and SlidingTabLayout. Any other code, a null result or an error only shows a
 * failure toast, so initView never runs and the pager stays without an adapter.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.TeacherMotif;
import com.renredor.cn.renredor.fragment.TeacherWaitAnswerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WaiteTeacherAnswerActivity extends BaseActivity {

    /**
     * Index-aligned with mData and titles: pager page i, tab title i and topic i all refer to the
     * same topic.
     */
    private List<Fragment> fragments;
    private ViewPager vp;
    private SlidingTabLayout tab_layout;
    private String[] titles;
    private List<TeacherMotif> mData;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_waite_teacher_answer);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("待回答");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initData();
    }

    private void initData() {
        // Left empty, so the topic request carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<List<TeacherMotif>>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<List<TeacherMotif>> result) {
                        // Only the code "1" counts as success; every other code falls through to
                        // the failure toast.
                        if ("1".equals(result.getCode())) {
                            mData = result.getData();
                            titles = new String[mData.size()];
                            // Copies each topic's name into the same slot, so titles[i] labels
                            // topic i.
                            for (int i = 0; i<mData.size();i++){
                                titles[i] = mData.get(i).getName();
                            }
                            // Must run after mData and titles are filled, because initView reads
                            // both to build the pages and the tabs.
                            initView();

                        } else {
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
                }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).getTeacherMotif(params));
    }

    private void initView() {
        vp = (ViewPager) findViewById(R.id.vp);
        tab_layout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        fragments = new ArrayList<>();
        // Builds one fragment per topic, so the page count always equals mData.size() and the
        // length of titles.
        for (int i =0;i<mData.size();i++){
            TeacherWaitAnswerFragment waitAnswerFragment = new TeacherWaitAnswerFragment();
            Bundle bundle = new Bundle();
            // The topic id is turned into a string by concatenation and passed as the "type"
            // argument; for example, id 3 becomes "3".
            bundle.putString("type", mData.get(i).getId()+"");
            waitAnswerFragment.setArguments(bundle);
            fragments.add(waitAnswerFragment);
        }

        // Hands back the prebuilt fragment instances by position instead of creating new ones.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Passing titles makes tab i show the name of topic i for page i.
        tab_layout.setViewPager(vp,titles);
    }

}
