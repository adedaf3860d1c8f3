/*
 * Main screen after sign-in. A five-tab bar drives a fragment container: selecting a tab hides
 * every other tab fragment, then shows the chosen one or creates it. Tab fragments are tagged
 * "tab0" to "tab4", and that tag is the only link between a position and its fragment. On create
 * the screen also starts two image loads, and their results go into static fields on Constants for
 * other screens to draw.
 */
package com.renredor.cn.renredor.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.config.ApiConstants;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.TabEntity;
import com.renredor.cn.renredor.entity.UserInfo;
import com.renredor.cn.renredor.fragment.CommunityFragment;
import com.renredor.cn.renredor.fragment.EducationFragment;
import com.renredor.cn.renredor.fragment.MineFragment;
import com.renredor.cn.renredor.fragment.MyCircleFragment;
import com.renredor.cn.renredor.utils.CacheManager;

import java.util.ArrayList;

/**
 * 首页: five tabs, each fragment created on first selection and then switched by hide/show.
 */
public class HomeActivty extends BaseActivity {
    /**
     * Must equal the number of tabs added in onCreate and the positions createFragment handles,
     * because showTab only searches the tags tab0 to tab(TAB_COUNT-1).
     */
    private static final int TAB_COUNT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_home);
        // The order here fixes the positions: 0 and 1 become EducationFragment, 2
        // CommunityFragment, 3 MyCircleFragment and 4 MineFragment.
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("家庭教育", R.mipmap.icon_course_collect_sel, R.mipmap.icon_course_collect));
        tabs.add(new TabEntity("同步课程", R.mipmap.icon_collect2, R.mipmap.icon_collect2_un));
        tabs.add(new TabEntity("问答", R.mipmap.icon_org_sel, R.mipmap.icon_org));
        tabs.add(new TabEntity("圈子", R.mipmap.icon_circle_sel, R.mipmap.icon_circle));
        tabs.add(new TabEntity("我的", R.mipmap.icon_teacher_sel, R.mipmap.icon_teacher));
        CommonTabLayout tab = findViewById(R.id.tab);
        tab.setTabData(tabs);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselect(int position) {

            }
        });
        // Selects the first tab without a click. After a restore, the saved tab0 fragment is found
        // by tag and shown instead of a second one being added.
        showTab(0);
        initSessionImages();
    }

    /**
     * The signed-in user's avatar and share code, which the comment boxes, posters and invite page
     * draw; a load that fails leaves the field as it was.
     */
    private void initSessionImages() {
        UserInfo userInfo = CacheManager.getUserInfo();
        Glide.with(this).load(userInfo.getUserAvatarUrl()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Constants.HEAD = resource;
            }
        });
        // The URL is the share base followed by "id=" and the study id; a study id of 42, for
        // example, appends "id=42".
        Glide.with(this).load(ApiConstants.BASE_WX_SHARE_QCODE + "id=" + userInfo.getStudyId()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                Constants.SHARE_QCODE = resource;
            }
        });
    }

    /**
     * Fragments are found by tag, so those the system restores are reused rather than doubled.
     */
    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides each existing tab fragment other than the target, so restored fragments do not
        // stay visible beneath the chosen one.
        for (int i = 0; i < TAB_COUNT; i++) {
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (fragment != null && i != position) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = manager.findFragmentByTag("tab" + position);
        // First visit to this position: the fragment is created and added with its tag, so later
        // calls find it and show it.
        if (fragment == null) {
            transaction.add(R.id.fly, createFragment(position), "tab" + position);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }

    private Fragment createFragment(int position) {
        switch (position) {
            case 0:
            case 1:
                Bundle args = new Bundle();
                // Positions 0 and 1 share one fragment class and differ only in the EDU_TYPE
                // argument: 0 gives the family type and 1 the sync-course type.
                args.putInt(EducationFragment.EDU_TYPE, position == 0 ? EducationFragment.EDU_TYPE_FAMILY : EducationFragment.EDU_TYPE_SYNC_COURSE);
                EducationFragment educationFragment = new EducationFragment();
                educationFragment.setArguments(args);
                return educationFragment;
            case 2:
                return new CommunityFragment();
            case 3:
                return new MyCircleFragment();
            // Position 4, and any other value, falls through to MineFragment.
            default:
                return new MineFragment();
        }
    }
}
