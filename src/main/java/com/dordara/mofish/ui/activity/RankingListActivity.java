/*
 * Hosts a two-tab ranking screen. It reads from the launch intent which tab and which ranking
 * section to open, then builds one RankingListFragment per tab title. Only the fragment of the
 * opening tab receives the preselected section. The fragments go into a ViewPager through
 * BookRollPagerAdapter, the SlidingTabLayout is bound to that pager with the same titles and
 * switched to the chosen tab, and the back view closes the screen.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.adapter.BookRollPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 排行榜
 */
public class RankingListActivity extends BaseAppActivity {

    /**
     * Intent extra holding a tab label; it is matched against the text of the boy and girl string
     * resources, so callers must pass that exact localized text.
     */
    public static final String SHOW_TYPE = "show_type";
    /**
     * Intent extra holding the ranking section as a decimal string; it is parsed with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException during onCreate.
     */
    public static final String SHOW_RANK_TYPE = "show_rank_type";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tabLayout)
    SlidingTabLayout  tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Resolved from the application context when the activity is constructed; the array length
     * decides how many tabs and fragments are created, two here.
     */
    private String[] titles = {MyApp.appContext.getString(R.string.boy),
            MyApp.appContext.getString(R.string.girl)};
    private ArrayList<Fragment> listFragment = new ArrayList<>();

    private BookRollPagerAdapter pagerAdapter;
    /**
     * Stays 0 when SHOW_TYPE is absent, so the first tab opens by default.
     */
    private int mShowType;//打开时 默认显示的tab

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list_layout);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because initView uses the bound viewPager and
        // tabLayout.
        initView();
    }

    private void initView() {
        // Maps the label to a tab index. For example, the girl label gives 1 and an unknown label
        // gives 0.
        if (getIntent() != null && getIntent().getStringExtra(SHOW_TYPE) != null) {
            String type = getIntent().getStringExtra(SHOW_TYPE);
            if (MyApp.appContext.getString(R.string.boy).equals(type)) {
                mShowType = 0;
            } else if (MyApp.appContext.getString(R.string.girl).equals(type)) {
                mShowType = 1;
            } else if ("漫画".equals(type)) {
                // With the two-entry titles array this always evaluates to 0, so a comic request
                // opens the first tab.
                mShowType = titles.length > 2 ? 2 : 0;
            }else {
                mShowType = 0;
            }
        }

        // Remains 0 when the extra is empty or missing, and is passed on only to the fragment of
        // the opening tab.
        int rankType = 0;
        if (!TextUtils.isEmpty(getIntent().getStringExtra(SHOW_RANK_TYPE))){
             rankType = Integer.parseInt(getIntent().getStringExtra(SHOW_RANK_TYPE));
        }

        // Tab index i is created with channel i + 1. For example, SHOW_TYPE set to the girl label
        // and SHOW_RANK_TYPE "5" gives the second fragment channel 2 with rankType 5, while the
        // first keeps rankType 0.
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                RankingListFragment instance = RankingListFragment.getInstance(1);
                if (i==mShowType){
                    instance.setRankType(rankType);
                }
                listFragment.add(instance);
            }else if (i == 1){
                RankingListFragment instance = RankingListFragment.getInstance(2);
                if (i==mShowType){
                    instance.setRankType(rankType);
                }
                listFragment.add(instance);
            }else if (i == 2){
                RankingListFragment instance = RankingListFragment.getInstance(3);
                if (i==mShowType){
                    instance.setRankType(rankType);
                }
                listFragment.add(instance);
            }else {
                RankingListFragment instance = RankingListFragment.getInstance(1);
                if (i==mShowType){
                    instance.setRankType(rankType);
                }
                listFragment.add(instance);
            }
        }

        pagerAdapter = new BookRollPagerAdapter(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not destroy a fragment and
        // reload its data.
        viewPager.setOffscreenPageLimit(2);
        // The adapter must already be set, because the tab layout builds its tabs from the pager
        // with these titles.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setCurrentTab(mShowType);
    }

    @Override
    public String curClassName() {
        return "排行榜";
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
