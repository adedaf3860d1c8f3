/*
 * Builds the community tab. It sets a white status bar, the write icon opens QuestionTypeActivity
 * and the search bar opens SearchProblemActivity. A sliding tab strip is tied to a ViewPager
 * holding three child pages. The first two pages are CommunityProblemFragment instances that
 * differ only in their "type" argument, and the third is CommunityMotifFragment. When the tab is
 * hidden, every JzvdStd video is released, and when it is shown again the white status bar is
 * applied again because onCreateView sets it only once.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.jzvd.JzvdStd;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.QuestionTypeActivity;
import com.renredor.cn.renredor.activity.SearchProblemActivity;

import java.util.ArrayList;

public class CommunityFragment extends BaseFragment {
    private View mView;
    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    private LinearLayout mLl_search;
    private ImageView iv_write;

    /**
     * The order must match the fragments list in initView: index 0 is the "-2" problem page, 1 is
     * the "-1" problem page and 2 is the topic page.
     */
    String[] titles={"最新","热门问答","专题"};


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_community,container,false);
        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"),true);
        initView();
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Stops and releases every JzvdStd player, so video inside the child pages does not
            // keep playing while this tab is hidden.
            JzvdStd.releaseAllVideos();
        }else{
            StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"),true);
        }
    }

    private void initView() {
        iv_write=(ImageView)mView.findViewById(R.id.iv_write);
        iv_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),QuestionTypeActivity.class));
            }
        });
        tabLayout=(SlidingTabLayout)mView .findViewById(R.id.tab_layout);
        vp=(ViewPager) mView.findViewById(R.id.vp);
        mLl_search=(LinearLayout) mView.findViewById(R.id.ll_search);
        mLl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchProblemActivity.class));
            }
        });

        // Each problem page gets its own Bundle, so the two instances stay independent and read a
        // different "type" value.
        ArrayList<Fragment> fragments = new ArrayList<>();
        CommunityProblemFragment mFragment1 = new CommunityProblemFragment();
        Bundle args1 = new Bundle();
        args1.putString("type", "-2");
        mFragment1.setArguments(args1);

        CommunityProblemFragment mFragment2 = new CommunityProblemFragment();
        Bundle args2 = new Bundle();
        args2.putString("type", "-1");
        mFragment2.setArguments(args2);
        CommunityMotifFragment mFragment3 = new CommunityMotifFragment();
        fragments.add(mFragment1);
        fragments.add(mFragment2);
        fragments.add(mFragment3);
        // The child fragment manager makes the three pages belong to this fragment rather than to
        // the activity.
        tabLayout.setViewPager(vp,titles,getActivity(),getChildFragmentManager(),fragments);
    }
}
