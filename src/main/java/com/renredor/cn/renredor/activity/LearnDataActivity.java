/*
 * Builds a pager with one page per entry in titles, and gives each page its title as the
 * "courseName" argument. It then asks the server for the tag names and fills a horizontal tag row
 * with the reply. The picked grade and tag are kept in gradeName and typeName. Each change posts a
 * new LearnDataActivityToFragment event carrying both values, so a receiver always gets the full
 * filter and not only the field that changed. The tag row gets no adapter until the request
 * succeeds, so it stays empty while the request is pending or after it fails.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.HomeTagAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.LearnDataType;
import com.renredor.cn.renredor.event.LearnDataActivityToFragment;
import com.renredor.cn.renredor.fragment.LearnDataRlvFragment;
import com.renredor.cn.renredor.utils.PickerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Material list screen: one page per course title, a horizontal tag row loaded from the server,
 * and a grade picker. Tag and grade changes reach the started pages as EventBus events, and a page
 * whose view is made later reads them from getFilter.
 */
public class LearnDataActivity extends BaseActivity implements View.OnClickListener {
    private SlidingTabLayout tab_layout;
    private ViewPager vp;
    private RecyclerView mRlv_tag;
    private final int tag = 1;
    private TextView tv_grade;
    /**
     * Index of the last picked grade. It starts at 0, which matches gradeName's default, the first
     * entry of the picker list. It is fed back into the picker each time it opens.
     */
    private int mOldPickerPosition = 0;
    /**
     * Indexed in step with titles and with the pager position: page i is the fragment built for
     * titles[i].
     */
    private List<LearnDataRlvFragment> fragments;
    /**
     * Used both for page arguments and for tab labels, so its length alone sets the page count
     * (five here).
     */
    private String[]                   titles = {"全部", "语文", "数学", "英语", "合辑"};
    private String                     gradeName = "一年级";//年级类型
    private String                     courseName = "全部";//课程类型
    /**
     * Keeps this starting value until a tag is tapped. Marking the first tag as selected when the
     * list loads does not update it.
     */
    private String                     typeName = "全部";//标签类型

    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        //修改状态栏字体颜色
        MIUIHelper.setStatusBarLightMode(LearnDataActivity.this,true);
        setContentView(R.layout.activity_learn_data);
        // initView must run before the request, because the success callback uses mRlv_tag, which
        // is only assigned there.
        initView();
        getLearnDataType();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("学习资料");
        mRlv_tag = findViewById(R.id.rlv_tag);
        vp = findViewById(R.id.vp);
        tab_layout = findViewById(R.id.tab_layout);
        fragments = new ArrayList<>();
        tv_grade = findViewById(R.id.tv_filter);
        // One fragment per title. For example, i = 1 creates a page whose "courseName" argument is
        // titles[1].
        for (int i = 0; i < titles.length; i++) {
            LearnDataRlvFragment learnDataRlvFragment = new LearnDataRlvFragment();
            Bundle bundle = new Bundle();
            bundle.putString("courseName",titles[i]);
            learnDataRlvFragment.setArguments(bundle);
            fragments.add(learnDataRlvFragment);
        }

        // The adapter hands back the prebuilt instances instead of creating fragments on demand,
        // so the pages and the list stay the same objects.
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

        // The pager must already have its adapter here, because the tab layout builds its tabs
        // from that pager.
        tab_layout.setViewPager(vp, titles);

        initListener();
    }

    /**
     * The current grade and type, for a page whose view is made after they were picked.
     */
    public LearnDataActivityToFragment getFilter() {
        // Builds a fresh event from the current fields on every call, in the same form the
        // activity posts on each change.
        return new LearnDataActivityToFragment(gradeName, typeName);
    }

    private void getLearnDataType() {
        // Left empty, so the tag request goes out with no parameters.
        HashMap<String,String> map = new HashMap<>();
        BaseController.sendRequest(LearnDataActivity.this, new NetRequestSubscriber<BaseResult<List<String>>>(new NetRequestCallback<BaseResult<List<String>>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<List<String>> result) {
                        // Only code "1" counts as success, and any other code shows the failure
                        // toast. A success with null data changes nothing and shows no message.
                        if ("1".equals(result.getCode())) {
                            if (result.getData() != null) {
                                List<String> data = result.getData();
                                List<LearnDataType> typeList = new ArrayList<>();
                                // Each returned name becomes an unselected LearnDataType, keeping
                                // the server's order.
                                for (int i = 0; i < data.size(); i++) {
                                    typeList.add(new LearnDataType(false,data.get(i)));
                                }
                                // The guard keeps get(0) from throwing on an empty reply.
                                // Otherwise the first tag is highlighted.
                                if (!typeList.isEmpty()) {
                                    typeList.get(0).setSelect(true);
                                }

                                LinearLayoutManager linearLayoutManager =
                                        new LinearLayoutManager(LearnDataActivity.this, LinearLayoutManager.HORIZONTAL, false);
                                mRlv_tag.setLayoutManager(linearLayoutManager);
                                HomeTagAdapter tagAdapter = new HomeTagAdapter(LearnDataActivity.this, typeList);
                                mRlv_tag.setAdapter(tagAdapter);
                                tagAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        // The item returned by setPosSelect supplies the new tag
                                        // name. The current grade is then paired with it in the
                                        // posted event.
                                        LearnDataType selectType = tagAdapter.setPosSelect(position);
                                        typeName = selectType.getTypeName();
                                        LearnDataActivityToFragment event = new LearnDataActivityToFragment(gradeName, typeName);
                                        EventBus.getDefault().post(event);
                                    }
                                });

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
                    public void onError(Throwable e) {
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(e);
                    }
                },
                LearnDataActivity.this, true, null), BaseServiceUtil.createService(ApiService.class).getLearnDataType(map));
    }

    @Override
    public void onClick(View v) {
        // Only the three ids registered in initListener reach this method.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_search:
                Intent intent = new Intent(LearnDataActivity.this,SearchHelperActivity.class);
                // The search screen receives searchType 1 as an extra.
                intent.putExtra("searchType",1);
                startActivity(intent);
                break;
            case R.id.tv_filter:
                final SinglePicker<String> picker = PickerUtil.singlePicker(LearnDataActivity.this, new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"},
                        true);
                // The picker reopens on the previous choice. After picking index 2, for example,
                // the next opening starts on the third grade.
                picker.setSelectedIndex(mOldPickerPosition);
                picker.setOnItemPickListener(new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        // The index is saved so the next opening preselects it. The label and the
                        // posted event both use the picked text.
                        mOldPickerPosition = index;
                        gradeName = item;
                        tv_grade.setText(item);
                        LearnDataActivityToFragment event = new LearnDataActivityToFragment(gradeName, typeName);
                        EventBus.getDefault().post(event);
                    }
                });
                picker.show();
                break;
            default:
                break;
        }
    }

    /**
     * Called at the end of initView, so the views these ids refer to already exist in the content
     * view.
     */
    private void initListener() {
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.ll_search, this);
        setOnClickListener(R.id.tv_filter, this);
    }
}
