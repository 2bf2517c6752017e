/*
 * Shows two category-list pages in a ViewPager with a tab indicator and opens search from an icon.
 * initView reads the "ISWOMAN" preference into mShowType, builds two FindListChildFragmentNew
 * pages, binds the indicator and selects the starting page. While the fragment exists it is
 * registered on the default EventBus, and an EventBeanMainType post switches the page.
 * showChildPage also switches the page using tab constants. Becoming visible logs a "classify"
 * show event.
 */
package com.dordara.mofish.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.EventBeanMainType;
import com.dordara.mofish.ui.activity.FindListChildFragmentNew;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFindFragment extends BaseFragmentChild {
  /**
   * Codes accepted by showChildPage: 1 selects page 0 and 2 selects page 1.
   */
  public static int TAB_FIND_CHILD_MAN = 1;
  public static int TAB_FIND_CHILD_WOMAN = 2;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String[] titles = {MyApp.appContext.getString(R.string.boy),
        MyApp.appContext.getString(R.string.girl)};
    /**
     * Pager index to select, 0 or 1. Written by initView, the event handler and showChildPage, and
     * always applied through setCurrentItem.
     */
    private int mShowType;

    private BookRollPagerAdapter pagerAdapter;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_find_list_layout, container, false);
        ButterKnife.bind(this, view);
        initView();
        // Registering after initView means an event can only arrive once the pager has its
        // adapter.
        EventBus.getDefault().register(this);
        return view;
    }

      private void initView() {

         // "1" or no stored value selects page 0 and "2" selects page 1. Any other value leaves
         // mShowType at its int default of 0.
         if (SpUtil
                  .getInstance()
                  .getString("ISWOMAN", "1")
                  .equals("1")) {
              mShowType = 0;
          } else if (SpUtil
                  .getInstance()
                  .getString("ISWOMAN", "1")
                  .equals("2")) {
              mShowType = 1;
          }
        FindListChildFragmentNew findListChildFragment = null;
        ArrayList<Fragment> arrayList = new ArrayList<>();
          // Builds exactly two pages, passing 1 and 2 (i + 1) to getInstance for pager indexes 0
          // and 1.
          for (int i = 0; i <= 1; i++) {
              findListChildFragment = FindListChildFragmentNew.getInstance(i + 1);
            arrayList.add(findListChildFragment);
        }
        pagerAdapter = new BookRollPagerAdapter(getChildFragmentManager(), arrayList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        initMagicIndicator();
          // The page is selected after the indicator is bound, so the indicator also receives this
          // selection.
          viewPager.setCurrentItem(mShowType);
    }

    private void initMagicIndicator() {
        int selectedColor = Color.parseColor("#FFFF8D19");
        int unSelectColor = Color.parseColor("#FFFF8D19");
        int[] colors = new int[2];
        colors[0] = selectedColor;
        colors[1] = unSelectColor;
        // The cast requires the host activity to be a BaseAppActivity; any other host throws
        // ClassCastException here.
        CommonNavigator commonNavigator = ((BaseAppActivity) getActivity()).getCommonNavigator(titles,
                viewPager, colors, ScaleTransitionPagerTitleView.BOLD_SELECTED);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Logs the same show event as onHiddenChanged, but for visibility changes reported by
            // the base class.
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            ReportPointUtils.umPoint("classify", map);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("item_type", "show");
            ReportPointUtils.umPoint("classify", map);
        }
    }

    @Override
    public String curClassName() {
        return "主页面-分类";
    }

    @OnClick(R.id.iv_search)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.setClass(getContext(), SearchActivity.class);
        getActivity().startActivity(intent);

        HashMap<String, Object> map = new HashMap<>();
        map.put("item_type", "search");
        map.put("child_page", "classify");
        ReportPointUtils.umPoint("search", map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void eventBusChangeTheme(EventBeanMainType eventBeanMainType) {
        if (pagerAdapter != null) {
            if ("1".equals(eventBeanMainType.getType())) {
                mShowType = 0;
            } else if ("2".equals(eventBeanMainType.getType())) {
                mShowType = 1;
            }
            viewPager.setCurrentItem(mShowType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreateView so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 跳到子页面.
     */
    public void showChildPage(int childPage) {
        // Codes other than 1 and 2 change neither mShowType nor the page.
        if (childPage == TAB_FIND_CHILD_MAN) {
            mShowType = 0;
            viewPager.setCurrentItem(mShowType);
        } else if (childPage == TAB_FIND_CHILD_WOMAN) {
            mShowType = 1;
            viewPager.setCurrentItem(mShowType);
        }
    }
}
