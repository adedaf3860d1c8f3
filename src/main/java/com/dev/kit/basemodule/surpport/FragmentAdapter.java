package com.dev.kit.basemodule.surpport;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages made by a FragmentFactory. A new adapter on the same pager makes new fragments, so a
 * rebuilt pager shows the new pages.
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    public interface FragmentFactory {
        Fragment createFragment(int position);

        int getFragmentCount();
    }

    private final FragmentFactory factory;

    public FragmentAdapter(FragmentManager fm, FragmentFactory factory) {
        super(fm);
        this.factory = factory;
    }

    @Override
    public Fragment getItem(int position) {
        return factory.createFragment(position);
    }

    @Override
    public int getCount() {
        return factory.getFragmentCount();
    }
}
