/*
 * Hosts four tabbed pages in a ViewPager, with a SlidingTabLayout whose titles come from a fixed
 * array in the same order as the pages. The page fragments are created once per initView call and
 * served by a FragmentPagerAdapter backed by the child fragment manager. The status bar is set to
 * white when the view is created and again whenever the fragment is shown after being hidden.
 */
package com.renredor.cn.renredor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.renredor.cn.renredor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:
 * 动态二级导航页面
 */
public class MyCircleFragment extends BaseFragment {
    View mView;
    private ViewPager vp;
    private SlidingTabLayout tab_layout;
    /**
     * Each index must match the page at the same index in the fragments list built in initView.
     */
    private String[] titles = {"圈子动态", "我的圈子", "热门圈子", "学习日记"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_my_circle, container, false);
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"), true);
        initView();
        return mView;
    }

    private void initView() {
        vp = mView.findViewById(R.id.vp);
        tab_layout = mView.findViewById(R.id.tab_layout);
        // The adapter returns these same instances by position, so each page is created only once
        // per view build.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ActionRecommentFragment());
        fragments.add(new MycircleListFragment());
        fragments.add(new HotcircleListFragment());
        fragments.add(new MyActionFragment());
        //绑定适配器
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With four pages, a limit of 4 keeps all three non-selected pages alive, so swiping never
        // destroys their views.
        vp.setOffscreenPageLimit(4);
        //关联标签布局
        tab_layout.setViewPager(vp, titles);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is done when the fragment is hidden; being shown again reapplies the same white
        // status bar color as onCreateView.
        if (hidden) {
            return;
        } else {
            StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"), true);
        }
    }
}
