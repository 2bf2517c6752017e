/*
 * Supplies a fixed list of fragments to a ViewPager and builds custom tab views. Each tab view
 * shows a title from the tab array and, optionally, a count badge.
 */
package com.dordara.mofish.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dordara.mofish.R;

import java.util.ArrayList;

public class InformationPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fm;
    private Context context;
    private ArrayList<Fragment> fragmentList;
    private String[] tabLayout;

    public InformationPagerAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragmentList, String[] tabLayout) {
        super(fm);
        this.fm = fm;
        this.context = context;
        this.fragmentList = fragmentList;
        this.tabLayout = tabLayout;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * The title array must have an entry for every position. Position 0 never shows a badge. For
     * other tabs, an empty value or "0" hides the badge and any other text, such as "3", is shown
     * in it.
     */
    @SuppressLint("WrongConstant")
    public View getTabItemView(int position, String type) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_information, null);
        TextView tvTitle = view.findViewById(R.id.adapterInformation_tv_title);
        tvTitle.setText(tabLayout[position]);
        TextView tvCircle = view.findViewById(R.id.adapterInformation_tv_circle);
        if (position == 0) {
            tvCircle.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(type) || type.equals("0")) {
                tvCircle.setVisibility(View.GONE);
            } else {
                tvCircle.setVisibility(View.VISIBLE);
                tvCircle.setText(type);
            }
        }

        return view;
    }
}
