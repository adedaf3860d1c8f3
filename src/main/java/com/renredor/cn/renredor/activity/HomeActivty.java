package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.TabEntity;
import com.renredor.cn.renredor.fragment.CommunityFragment;
import com.renredor.cn.renredor.fragment.EducationFragment;
import com.renredor.cn.renredor.fragment.MineFragment;
import com.renredor.cn.renredor.fragment.MyCircleFragment;

import java.util.ArrayList;

/**
 * 首页: five tabs, each fragment created on first selection and then switched by hide/show.
 */
public class HomeActivty extends BaseActivity {
    private static final int TAB_COUNT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_home);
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

            @Override
            public void onTabReselect(int position) {

            }
        });
        showTab(0);
    }

    /**
     * Fragments are found by tag, so those the system restores are reused rather than doubled.
     */
    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (fragment != null && i != position) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = manager.findFragmentByTag("tab" + position);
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
                args.putInt(EducationFragment.EDU_TYPE, position == 0 ? EducationFragment.EDU_TYPE_FAMILY : EducationFragment.EDU_TYPE_SYNC_COURSE);
                EducationFragment educationFragment = new EducationFragment();
                educationFragment.setArguments(args);
                return educationFragment;
            case 2:
                return new CommunityFragment();
            case 3:
                return new MyCircleFragment();
            default:
                return new MineFragment();
        }
    }
}
