/*
 * Feeds a ViewPager from a list of fragments handed in by the caller, one page per entry in list
 * order.
 */
package com.dordara.mofish.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments, one page per fragment in list order. Titles come from the
 * tab layout bound to the pager, not from this adapter.
 */
public class BookRollPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    /**
     * Uses the setUserVisibleHint behaviour, which the lazy-loading pages (BaseFragmentChild) rely
     * on to learn when they are shown.
     */
    @SuppressWarnings("deprecation")
    public BookRollPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, not copied, so the caller still owns it.
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions from 0 to getCount() minus 1, so the list must be
        // non-null by then.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
