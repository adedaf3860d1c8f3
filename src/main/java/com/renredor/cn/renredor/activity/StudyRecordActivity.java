/*
 * Shows study records in two swipeable tabs backed by one fragment class. courseTypeArray gives
 * the tab titles and the fragment count. createFragment builds a StudyRecordFragment for each
 * position and passes the matching title as its "courseType" argument, so tab and content always
 * line up by index.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.surpport.FragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.fragment.StudyRecordFragment;

public class StudyRecordActivity extends BaseActivity implements FragmentAdapter.FragmentFactory {

    /**
     * Single source for tab titles, page count and the argument given to each fragment. Adding an
     * entry here adds a tab with no other change.
     */
    private final String[] courseTypeArray = {
            "家庭教育",
            "同步课堂"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_record);
        init();
    }

    private void init() {
        setOnClickListener(R.id.iv_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager viewPager = findViewById(R.id.vp_fragment);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return courseTypeArray[position];
            }
        };
        viewPager.setAdapter(adapter);
        SlidingTabLayout slidingTabLayout = findViewById(R.id.tab_layout);
        slidingTabLayout.setViewPager(viewPager);
        // Tab 0 is selected after binding, so the first course type shows first.
        slidingTabLayout.setCurrentTab(0);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new StudyRecordFragment();
        Bundle args = new Bundle();
        // The fragment receives the tab's title text itself, e.g. position 1 gets the second
        // entry, not an index.
        args.putString("courseType", courseTypeArray[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentCount() {
        return courseTypeArray.length;
    }
}
