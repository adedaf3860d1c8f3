/*
 * Shows the user's collections as three swipeable pages tied to a sliding tab strip. All three
 * fragments are built once in initView, and the pager adapter serves them by position.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.fragment.DataCollectFragment;
import com.renredor.cn.renredor.fragment.ProblemCollectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Course and material tabs built from the same fragment class, told apart only by the "type"
 * argument, and the collected questions and answers.
 */
public class MyCollectActivity extends BaseActivity {
    private SlidingTabLayout tab_layout;
    /**
     * Order must match the order the fragments are added below: course, material, questions.
     */
    private String[] titles = {"课程","资料","问答"};
    private ViewPager vp;
    /**
     * Filled once in initView; the adapter reads pages from it, so its size is the page count.
     */
    private List<Fragment> fragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_my_collect);
        initView();
    }

    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("我的收藏");
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        vp = ((ViewPager) findViewById(R.id.vp));
        tab_layout = ((SlidingTabLayout) findViewById(R.id.tab_layout));
        fragments = new ArrayList<>();
        DataCollectFragment courseFragment = new DataCollectFragment();
        Bundle courseBundle = new Bundle();
        // The fragment receives "course" under the key "type"; the material page differs only in
        // this value.
        courseBundle.putString("type","course");
        courseFragment.setArguments(courseBundle);
        fragments.add(courseFragment);
        DataCollectFragment materialFragment = new DataCollectFragment();
        Bundle materialBundle = new Bundle();
        materialBundle.putString("type","material");
        materialFragment.setArguments(materialBundle);
        fragments.add(materialFragment);
        fragments.add(new ProblemCollectFragment());
        // getItem returns the pre-built instance for each position rather than creating a new
        // fragment, and getCount follows the list size.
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
        // The adapter is set before this call because the tab strip takes its pages from the
        // pager; the three titles pair with the three pages by index.
        tab_layout.setViewPager(vp,titles);
    }
}
