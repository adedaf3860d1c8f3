/*
 * Shows one tab and one course-list page for each education column passed in through the intent,
 * with a back button and a search button. init reads the column list, the search type and the
 * starting index from the intent extras. It builds a FragmentAdapter that takes this activity as
 * its factory and labels each page with its column's category name, then binds that pager to a
 * SlidingTabLayout. Page count and page contents come from getFragmentCount and createFragment,
 * and both read eduInfoList, so the list extra must be present before the pager is attached.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.surpport.FragmentAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.EduColumnSampleInfo;
import com.renredor.cn.renredor.fragment.EduColumCourseListFragment;

import java.util.List;

public class EduColumnListActivity extends BaseActivity implements FragmentAdapter.FragmentFactory, View.OnClickListener{

    /**
     * These are the intent extra keys callers use to start this screen. The column list must be a
     * Serializable List of EduColumnSampleInfo, and the index picks the tab shown first.
     */
    public static final String SELECTED_EDU_COLUMN_INDEX = "selectedEduColumnIndex";
    public static final String SEARCH_TYPE = "searchType";
    public static final String EDU_COLUMN_INFO_LIST = "eduColumnInfoList";

    private List<EduColumnSampleInfo> eduInfoList;
    private int searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_column_list);
        init();
    }

    private void init(){
        setOnClickListener(R.id.iv_back, this);
        setOnClickListener(R.id.tv_search, this);
        Intent intent = getIntent();
        eduInfoList = (List<EduColumnSampleInfo>) intent.getSerializableExtra(EDU_COLUMN_INFO_LIST);
        searchType = intent.getIntExtra(SEARCH_TYPE, 0);
        int selectItemPosition = intent.getIntExtra(SELECTED_EDU_COLUMN_INDEX, 0);
        ViewPager viewpager = (ViewPager) this.findViewById(R.id.vp_fragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return eduInfoList.get(position).getCategoryName();
            }
        };
        viewpager.setAdapter(fragmentAdapter);
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setViewPager(viewpager);
        tabLayout.setCurrentTab(selectItemPosition);
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new EduColumCourseListFragment();
        Bundle bundle = new Bundle();
        // Each page gets its column's category id under the key eduColumnId, so a page's position
        // and its tab title refer to the same list entry.
        bundle.putString("eduColumnId", eduInfoList.get(position).getCategoryId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentCount() {
        return eduInfoList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            //返回
            case R.id.iv_back:
                finish();
                break;

            //搜索
            case R.id.tv_search:
                Intent intent = new Intent(this, SearchHelperActivity.class);
                // The literal key matches SEARCH_TYPE, so this forwards the type the screen was
                // opened with, or 0 when none was given.
                intent.putExtra("searchType", searchType);
                startActivity(intent);
                break;
        }
    }
}
