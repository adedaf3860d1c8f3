/*
 * Shows a two-tab screen where a CommonTabLayout switches one FrameLayout between a
 * CheckCircleFragment and a CheckAgencyFragment. initView builds the tab entries, recovers or
 * creates both fragments and shows the circle fragment first. After that, the tab listener calls
 * showFragment, which hides the current fragment and shows or adds the chosen one in a single
 * transaction. currentFragment is the state these steps share, and mManager must be set before
 * showFragment runs.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.entity.TabEntity;
import com.renredor.cn.renredor.fragment.CheckAgencyFragment;
import com.renredor.cn.renredor.fragment.CheckCircleFragment;

import java.util.ArrayList;

public class CheckInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.fly)
    FrameLayout fly;
    /**
     * Set in initView before any fragment transaction uses it.
     */
    FragmentManager mManager;
    /**
     * The fragment currently visible in R.id.fly; null until the first showFragment call.
     */
    Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MIUIHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_check);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mManager =getSupportFragmentManager();
        // onTabSelect maps a tab position back to its title through this list, so position 0 is
        // the first entry and position 1 is the second.
        final ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
        mTabs.add(new TabEntity("圈子", R.mipmap.icon_org_sel, R.mipmap.icon_org));
        mTabs.add(new TabEntity("机构", R.mipmap.icon_teacher_sel, R.mipmap.icon_teacher));
        tab.setTabData(mTabs);
        // Both fragments are created once, or taken back from the fragment manager after
        // recreation, and reused, so switching tabs keeps their state.
        CheckCircleFragment restoredCircle = (CheckCircleFragment) mManager.findFragmentByTag(CheckCircleFragment.class.getName());
        CheckAgencyFragment restoredAgency = (CheckAgencyFragment) mManager.findFragmentByTag(CheckAgencyFragment.class.getName());
        final CheckCircleFragment checkCircleFragment = restoredCircle != null ? restoredCircle : new CheckCircleFragment();
        final CheckAgencyFragment checkAgencyFragment = restoredAgency != null ? restoredAgency : new CheckAgencyFragment();
        // After recreation the restored agency fragment may still be showing. Hiding it leaves
        // only the circle fragment visible at start.
        if (checkAgencyFragment.isAdded()) {
            mManager.beginTransaction().hide(checkAgencyFragment).commit();
        }
        showFragment(checkCircleFragment);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Dispatches by title rather than index, so these case strings must match the
                // titles added above exactly. A title that matches no case changes nothing.
                switch (mTabs.get(position).getTabTitle()) {
                    case "圈子":
                        showFragment(checkCircleFragment);
                        break;
                    case "机构":
                        showFragment(checkAgencyFragment);
                        break;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * The first call adds (or, if restored, shows) the fragment and makes it current; the check below then sees the same
     * instance and does nothing more. Selecting the current fragment again is a no-op.
     */
    private void showFragment(Fragment fragment) {
        if (currentFragment == null) {
            currentFragment = fragment;
            if (currentFragment.isAdded()) {
                mManager.beginTransaction().show(currentFragment).commit();
            } else {
                mManager.beginTransaction().add(R.id.fly, currentFragment, currentFragment.getClass().getName()).show(currentFragment).commit();
            }
        }
        // The hide and the show go into one transaction, so the swap is committed as a single
        // step.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.hide(currentFragment);
            currentFragment = fragment;
            if (!fragment.isAdded()) {
                // Added with its class name as the tag, which is what findFragmentByTag in
                // initView looks up after recreation.
                transaction.add(R.id.fly, fragment, fragment.getClass().getName()).show(fragment).commit();
                // 提交
            } else {
                transaction.show(fragment).commit();
                // 隐藏当前的Fragment，显示下一个
            }
        }
    }

    /**
     * The back arrow closes this screen.
     */
    @OnClick(R.id.iv_left)
    public void onClick() {
        finish();
    }
}
