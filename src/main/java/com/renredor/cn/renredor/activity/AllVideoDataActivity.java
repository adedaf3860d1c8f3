/*
 * Builds its tab strip from a list of sub-category names. Whichever source fills childCategoryList
 * then calls initFragment, which sets a fresh pager adapter and attaches the tabs to the pager.
 * filter holds the current grade for types 3 to 5 and the title text for types 1 and 6, and every
 * page fragment receives it as gradeType along with its tab's name. Choosing a grade in the popup
 * replaces filter and rebuilds the tabs through the same load and initFragment path.
 */
package com.renredor.cn.renredor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.FragmentAdapter;
import com.dev.kit.basemodule.surpport.RecyclerViewHolder;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.EduNavInfo;
import com.renredor.cn.renredor.fragment.AllVideoDataRlvFragment;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows course videos of one course type as tabs of sub-categories, with one
 * AllVideoDataRlvFragment per tab. Type 1 takes its tabs from the intent, or from the
 * family-education nav when none are handed in, and type 6 loads them from the server. Types 3 to
 * 5 load them per grade and let the user switch grade.
 */
public class AllVideoDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: an int type, a list of tab names used only for type 1, and the index of
     * the tab to select first.
     */
    public static final String COURSE_TYPE = "courseType";
    public static final String COURSE_CATEGORY_LIST = "childCategoryList";
    public static final String DEFAULT_SELECTED_INDEX = "defaultSelectedIndex";
    /**
     * One of 1, 3, 4, 5 or 6 once init passes its switch; any other value closes the activity.
     */
    private int courseType;
    /**
     * Grade name for types 3 to 5 and title text otherwise. Each new page fragment reads it, and
     * for types 3 to 5 the category request does too.
     */
    private String filter;
    private ViewPager vpFragment;
    private SlidingTabLayout tabLayout;
    private TextView tvFilter;
    /**
     * Tab names, one per page. Each load replaces the whole list before calling initFragment, and
     * nothing edits it in place.
     */
    private ArrayList<String> childCategoryList;
    /**
     * Applied after every rebuild, so a grade change also returns to this tab.
     */
    private int defaultSelectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MIUIHelper.setStatusBarLightMode(this, true);

        setContentView(R.layout.activity_all_video_data);

        init();
    }

    private void init() {

        Intent intent = getIntent();
        // A missing extra means 家庭教育 (1); an unknown type falls into default and closes the
        // activity.
        courseType = intent.getIntExtra(COURSE_TYPE, 1);
        defaultSelectedIndex = intent.getIntExtra(DEFAULT_SELECTED_INDEX, 0);
        // Types 3 to 5 start at the first grade of their own grade list.
        switch (courseType) {
            case 1:
                setText(R.id.tv_title, "家庭教育");
                filter = "家庭教育";
                break;
            case 3:
                setText(R.id.tv_title, "小学课程");
                filter = Constants.PRIMARY_GRADE.get(0);
                break;
            case 4:
                setText(R.id.tv_title, "初中课程");
                filter = Constants.JUNIOR_GRADE.get(0);
                break;
            case 5:
                setText(R.id.tv_title, "高中课程");
                filter = Constants.SENIOR_GRADE.get(0);
                break;
            case 6:
                setText(R.id.tv_title, "特色课程");
                filter = "特色课程";
                break;

            default:
                showToast("未知的课程类型");
                finish();
                // Returning here stops the view lookups and loads below from running on an
                // activity that is closing.
                return;
        }
        tvFilter = (TextView) findViewById(R.id.tv_filter);
        vpFragment = (ViewPager) findViewById(R.id.vp);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        setOnClickListener(R.id.iv_left, this);
        setOnClickListener(R.id.ll_search, this);
        setOnClickListener(R.id.tv_filter, this);

        if (1 == courseType) {
            // Type 1 takes its tab names from COURSE_CATEGORY_LIST, or loads them when the intent
            // has none.
            childCategoryList = intent.getStringArrayListExtra(COURSE_CATEGORY_LIST);
            if (childCategoryList != null) {
                initFragment();
            } else {
                getFamilyCourseCategory();
            }
        } else if (6 == courseType) {
            getFeatureCourseCategory();
        } else {
            // Only the grade-based types show the filter label, which starts at the first grade.
            tvFilter.setVisibility(View.VISIBLE);
            tvFilter.setText(filter);
            getCourseCategoryByGrade();
        }
    }

    /**
     * 获取家庭教育分类, the nav the education tab shows
     */
    private void getFamilyCourseCategory() {
        // Only onSuccess is overridden, and the reply's code is not checked. A null or empty list
        // shows a toast and leaves the pager without tabs.
        NetRequestSubscriber<BaseResult<List<EduNavInfo>>> subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<List<EduNavInfo>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<EduNavInfo>> result) {
                List<EduNavInfo> data = result.getData();
                if (data != null && !data.isEmpty()) {
                    childCategoryList = new ArrayList<>();
                    // Only the nav names are kept; each one becomes a tab title and the category
                    // passed to that tab's page.
                    for (EduNavInfo navInfo : data) {
                        childCategoryList.add(navInfo.getName());
                    }
                    initFragment();
                } else {
                    showToast("暂无课程");
                }
            }
        }, this);
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class).getEduNavList());
    }

    /**
     * 获取特色课程分类
     */
    private void getFeatureCourseCategory() {
        NetRequestSubscriber<BaseResult<List<String>>> subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<List<String>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<String>> result) {
                // Unlike the family nav, this reply must carry code "1"; any other code shows the
                // server's message as a toast.
                if ("1".equals(result.getCode())) {
                    List<String> data = result.getData();
                    if (data != null && !data.isEmpty()) {
                        childCategoryList = new ArrayList<>();
                        childCategoryList.addAll(data);
                        initFragment();
                    } else {
                        showToast("暂无课程");
                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                showToast("获取课程分类失败");
            }

            @Override
            public void onError(Throwable e) {
                showToast("获取课程分类失败");
                e.printStackTrace();
            }
        }, this);
        Observable<BaseResult<List<String>>> observable = BaseServiceUtil.createService(ApiService.class).getFeatureCourseCategoryList();
        BaseController.sendRequest(this, subscriber, observable);
    }

    /**
     * 根据年级获取课程列表
     */
    private void getCourseCategoryByGrade() {
        NetRequestSubscriber<BaseResult<List<String>>> subscriber = new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<List<String>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<List<String>> result) {
                // A null or empty list falls back to three fixed subjects, so types 3 to 5 always
                // end up with at least three tabs.
                List<String> data = result.getData();
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (data.isEmpty()) {
                    data.add("语文");
                    data.add("数学");
                    data.add("英语");
                }

                childCategoryList = new ArrayList<>();
                childCategoryList.addAll(data);
                initFragment();
            }
        }, this);

        // The grade held in filter at call time selects the disciplines; the popup changes filter
        // before calling this again.
        Observable<BaseResult<List<String>>> observable = BaseServiceUtil.createService(ApiService.class).getDisciplinesByGrade(filter);

        BaseController.sendRequest(this, subscriber, observable);
    }

    @SuppressWarnings("unchecked")
    private void initFragment() {
        // An existing adapter means this is a rebuild after a grade change, since types 1 and 6
        // reach here once. The fragment manager's mAdded list and mActive array are emptied by
        // reflection before the new adapter is set. Any failure, such as a missing field, is
        // printed and the rebuild continues.
        if (null != vpFragment.getAdapter()) {
            Class clazz = getSupportFragmentManager().getClass();
            try {
                Field mAdded = clazz.getDeclaredField("mAdded");
                mAdded.setAccessible(true);
                ((ArrayList) mAdded.get(getSupportFragmentManager())).clear();

                Field mActive = clazz.getDeclaredField("mActive");
                mActive.setAccessible(true);
                ((SparseArray) mActive.get(getSupportFragmentManager())).clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), new FragmentAdapter.FragmentFactory() {
            @Override
            public Fragment createFragment(int position) {
                Bundle bundle = new Bundle();
                // The key "courseType" here holds the tab's name, not this activity's int type.
                bundle.putString("courseType", childCategoryList.get(position));
                bundle.putString("gradeType", filter);
                AllVideoDataRlvFragment fragment = new AllVideoDataRlvFragment();
                fragment.setArguments(bundle);

                return fragment;
            }

            @Override
            public int getFragmentCount() {
                // Pages and titles both read childCategoryList, so the count and the titles match
                // whichever list is current when the adapter asks.
                return childCategoryList.size();
            }
        }) {

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return childCategoryList.get(position);
            }
        };
        vpFragment.setAdapter(pagerAdapter);
        // The tab layout is attached after the new adapter, so it takes its titles from the new
        // pages.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(vpFragment);
        // Example: opened with defaultSelectedIndex 2 and the fallback tabs 语文, 数学, 英语, the third
        // tab shows first and again after each grade change.
        tabLayout.setCurrentTab(defaultSelectedIndex);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_search:
                Intent searchIntent = new Intent(this, SearchHelperActivity.class);
                // Search type 2 for type 1, and 0 for every other type.
                searchIntent.putExtra("searchType", 1 == courseType ? 2 : 0);
                startActivity(searchIntent);
                break;
            case R.id.tv_filter:
                List<String> filterList;
                // Only the grade types have a list; for any other type a tap returns without a
                // popup.
                switch (courseType) {
                    case 3:
                        filterList = Constants.PRIMARY_GRADE;
                        break;
                    case 4:
                        filterList = Constants.JUNIOR_GRADE;
                        break;
                    case 5:
                        filterList = Constants.SENIOR_GRADE;
                        break;
                    default:
                        return;
                }

                FilterPop filterPop = new FilterPop(this, filterList);
                // Drops the popup below the label, shifted 15dp to the left.
                filterPop.showAsDropDown(tvFilter, -DisplayUtil.dp2px(15), 0);
                break;
        }
    }

    /**
     * Grade picker with one row per grade; a tap reloads the tabs for the chosen grade.
     */
    private class FilterPop extends PopupWindow {
        private Context context;

        private FilterPop(Context context, List<String> list) {
            super(context);

            this.context = context;
            init(list);
        }

        private void init(List<String> filterList) {

            // Setting a background and enabling outside touch lets a tap outside close the popup.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
            // Inflated with no parent, so the layout's root must be the RecyclerView itself, or
            // the cast fails.
            RecyclerView rvFilter = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.pop_course_filter, null);
            rvFilter.setLayoutManager(new LinearLayoutManager(context));
            BaseRecyclerAdapter<String> adapter = new BaseRecyclerAdapter<String>(context, filterList, R.layout.item_course_filter) {

                @Override
                public void fillData(RecyclerViewHolder holder, int position) {
                    holder.setText(R.id.tv_filter, getItem(position));
                }
            };
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Order matters here: filter is updated before the reload, so both the request
                    // and the new page fragments use the chosen grade.
                    filter = filterList.get(position);
                    tvFilter.setText(filter);

                    getCourseCategoryByGrade();
                    dismiss();
                }
            });
            rvFilter.setAdapter(adapter);
            setContentView(rvFilter);
        }
    }
}
