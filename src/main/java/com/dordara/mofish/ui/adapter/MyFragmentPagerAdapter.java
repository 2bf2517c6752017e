/*
 * Feeds a ViewPager from a caller-supplied fragment list, one page per entry in list order.
 */
package com.dordara.mofish.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments in list order. The tab titles are given to the tab layout
 * bound to the pager.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragmentList;

    @SuppressWarnings("deprecation")
    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        // The list is kept by reference; the pager learns of a new size only after
        // notifyDataSetChanged.
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
