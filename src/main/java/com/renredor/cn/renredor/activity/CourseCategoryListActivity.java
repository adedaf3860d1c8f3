/*
 * Opens a course category screen: onCreate sets the layout, then init reads the category names
 * passed under the CATEGORY_LIST intent extra into courseCategoryList.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.renredor.cn.renredor.R;

import java.util.ArrayList;

public class CourseCategoryListActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put an ArrayList of category names as strings.
     */
    public static final String CATEGORY_LIST = "categoryList";
    private SlidingTabLayout tabLayout;
    private ViewPager vpFragments;
    private ArrayList<String> courseCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_category_list);
        init();
    }

    private void init() {
        // Null when the launching intent carries no such extra.
        courseCategoryList = getIntent().getStringArrayListExtra(CATEGORY_LIST);

    }

}
