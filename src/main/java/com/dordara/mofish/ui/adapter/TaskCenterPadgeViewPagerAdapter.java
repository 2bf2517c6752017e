/*
 * Reports a fixed count of three pages and builds custom tab views. Each tab view's title is
 * copied from the tab at the same position in the given TabLayout, and a badge is shown or hidden
 * by position. getTabItemView reads that tab's text, so the TabLayout must already hold a tab at
 * the position; otherwise getTabAt returns null and the call throws.
 */
package com.dordara.mofish.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.dordara.mofish.R;

public class TaskCenterPadgeViewPagerAdapter extends FragmentPagerAdapter {

    private TabLayout mPageTitleList;
    private Context mContext;

    public TaskCenterPadgeViewPagerAdapter(Context context,FragmentManager fm,TabLayout mPageTitleList) {

        super(fm);
        mContext = context;
        this.mPageTitleList = mPageTitleList;
    }

    @Override
    public Fragment getItem(int position) {
        return null;

    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * For example, with selectedPageIndex 0 and unSelectedPageIndex 0, positions 0 and 1 hide the
     * badge and position 2 shows it.
     */
    public View getTabItemView(int position, int selectedPageIndex, int unSelectedPageIndex) {

        // Each call inflates a new view with no parent, so callers attach it themselves, for
        // example as a tab's custom view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_activity_taskcenter_pager, null);
        TextView textView =  view.findViewById(R.id.textview);
        final String titles = mPageTitleList.getTabAt(position).getText().toString();
        textView.setText(titles);
        // The badge is hidden for page 1 and for the two given page indices
        View badageView = view.findViewById(R.id.badgeview_target);

        if (position == selectedPageIndex || position ==1 || position == unSelectedPageIndex) {

            badageView.setVisibility(View.GONE);
        }else {
            badageView.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
