/*
 * Shows two ranking pages, for the boy and girl labels, in a ViewPager with a tab indicator and a
 * horizontal strip of background images that slides along as the pages are swiped. onCreateView
 * binds the views and then calls initView. initView builds one screen-wide image per label and one
 * MainBookRankChildFragment per label, with the label as its "type" argument. It then wires the
 * page listener and indicator and picks the start page from the stored "ISWOMAN" preference. The
 * current label is kept in mType and passed to RankingListActivity when the more-list text is
 * tapped. Becoming visible logs a "mustread" show event.
 */
package com.dordara.mofish.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ScreenUtils;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.activity.RankingListActivity;
import com.dordara.mofish.ui.activity.SearchActivity;
import com.dordara.mofish.ui.adapter.BookRollPagerAdapter;
import com.dordara.mofish.util.ReportPointUtils;
import com.dordara.mofish.util.SpUtil;
import com.dordara.mofish.util.magicindicator.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 必读.
 */
public class MainBookRankFragment extends BaseFragmentChild {
    /**
     * Codes accepted by showChildPage: 1 selects page 0 and 2 selects page 1.
     */
    public static int TAB_RANK_CHILD_MAN = 1;
    public static int TAB_RANK_CHILD_WOMAN = 2;

    /**
     * Label of the selected page, updated by onPageSelected and sent as the "show_type" extra; it
     * starts as the boy label.
     */
    private String mType = MyApp.appContext.getString(R.string.boy);
    @BindView(R.id.ll_scroll)
    LinearLayout ll_scroll;
    @BindView(R.id.hScrollView)
    HorizontalScrollView hScrollView;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tv_more_booklist)
    TextView tvMoreBooklist;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private Unbinder unbinder;
    /**
     * The array order sets the page order: index 0 is the boy page and index 1 the girl page. The
     * image loop, child-page loop, indicator titles and mType lookup all index into this array.
     */
    private String[] strings = {MyApp.appContext.getString(R.string.boy),
        MyApp.appContext.getString(R.string.girl)};

    private BookRollPagerAdapter pagerAdapter;
    /**
     * Cleared before filling so that running initView again rebuilds the pages instead of
     * appending duplicates.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_book_rank_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {


        // Each image is exactly one app-screen width wide, so with two labels the strip is two
        // screens long and each pager page lines up with one image.
        for (int i = 0; i < strings.length; i++) {
            ImageView imageView =
                (ImageView) getLayoutInflater().inflate(R.layout.view_img_layout, ll_scroll,
                    false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.getAppScreenWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            ll_scroll.addView(imageView, layoutParams);
            // The first image gets the boy background and every later one gets the girl
            // background.
            if (i == 0) {

                imageView.setBackgroundResource(R.drawable.shape_main_rank_boy_top_bg);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_main_rank_girl_top_bg);
            }
        }

        // 初始化Adapter
        listFragment.clear();
        for (int i = 0; i < strings.length; i++) {
            MainBookRankChildFragment mainRankChildFragment = new MainBookRankChildFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", strings[i]);
            mainRankChildFragment.setArguments(bundle);
            listFragment.add(mainRankChildFragment);
        }

        pagerAdapter = new BookRollPagerAdapter(getChildFragmentManager(), listFragment);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 1 with two pages keeps both child fragments alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps mType unchanged if the pager ever reports a page with no
                // label.
                if (strings.length > position) {
                    mType = strings[position];
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Strip offset is page index times pager width plus the swipe fraction. Example:
                // width 1080, position 0, offset 0.5 gives 540, half a screen into the strip. The
                // strip stays aligned only while the pager width matches the screen width used for
                // the images.
                float s = (position * viewPager.getWidth()) + positionOffset * (viewPager
                    .getWidth());
                hScrollView.smoothScrollTo((int) s, 0);
            }
        });

        initMagicIndicator();

        // A stored "1", or no value (the default is "1"), opens the boy page; any other value
        // opens the girl page.
        if (SpUtil
                .getInstance()
                .getString("ISWOMAN", "1")
                .equals("1")) {
            viewPager.setCurrentItem(0);

        } else {
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Logs the same show event as onHiddenChanged, but for visibility changes reported by
            // the base class rather than show/hide calls.
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            ReportPointUtils.umPoint("mustread", map);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            ReportPointUtils.umPoint("mustread", map);
        }
    }

    private void initMagicIndicator() {
        // Both slots get the same color, so selected and unselected titles share it.
        int selectedColor = Color.parseColor("#FFFF8D19");
        int unSelectColor = Color.parseColor("#FFFF8D19");
        int[] colors = new int[2];
        colors[0] = selectedColor;
        colors[1] = unSelectColor;
        // The cast requires the host activity to be a BaseAppActivity; any other host throws
        // ClassCastException here.
        CommonNavigator commonNavigator = ((BaseAppActivity) getActivity()).getCommonNavigator(strings,
                viewPager, colors, ScaleTransitionPagerTitleView.BOLD_SELECTED);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scroll and selection, so taps on titles
        // and swipes stay in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public String curClassName() {
        return "主页面-必读榜";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction without onCreateView having bound views; unbind is
        // reached at most once from here, which it requires.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({ R.id.iv_search, R.id.tv_more_booklist })
    public void onClick(View view) {
        // Both views call this one method through the binding, so the branch is chosen by the
        // tapped view's id.
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent();
                intent.setClass(getContext(), SearchActivity.class);
                getActivity().startActivity(intent);

                HashMap<String, Object> map = new HashMap<>();
                map.put("item_type", "search");
                map.put("child_page", "mustread");
                ReportPointUtils.umPoint("search", map);
                break;
            case R.id.tv_more_booklist:

                Intent intent_rank = new Intent(mContext, RankingListActivity.class);
                // Passes the current label so the ranking list opens for the page the user is on.
                intent_rank.putExtra("show_type", mType);
                startActivity(intent_rank);

                break;
            default:
                break;
        }
    }

    /**
     * 跳到子页面.
     */
    public void showChildPage(int childPage) {
        // Codes other than 1 and 2 leave the page unchanged.
        if (childPage == TAB_RANK_CHILD_MAN) {
            viewPager.setCurrentItem(0);
        } else if (childPage == TAB_RANK_CHILD_WOMAN) {
            viewPager.setCurrentItem(1);
        }
    }

}
