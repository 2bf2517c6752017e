/*
 * Shows the user's book coupons in two tabs: not expired and expired. Each tab is a fragment in a
 * ViewPager, linked to a SlidingTabLayout. The tab titles and the fragments are paired by index:
 * the not-expired one first, then the expired one. The views are bound after setContentView, and
 * the pager is built in initView. Both back views close the screen.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.adapter.BookRollPagerAdapter;
import com.dordara.mofish.ui.fragment.BookRollNotFragment;
import com.dordara.mofish.ui.fragment.BookRollYetFragment;

import java.util.ArrayList;

public class BookRollActivity extends BaseAppActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.sliding_tabLayout)
    SlidingTabLayout sliding_tabLayout;
    @BindView(R.id.vp_bookRoll)
    ViewPager viewPager;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * The titles are read from the application context when the field is set up. Their order must
     * match fragmentList: not expired first, then expired.
     */
    private String[] strings = {MyApp.appContext.getString(R.string.not_expired),MyApp.appContext.getString(R.string.expired)};
    private Context mContext;

    private ArrayList<Fragment> fragmentList;

    private BookRollNotFragment notFragment;
    private BookRollYetFragment yetFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_roll);
        mContext = this;
        // Binding must follow setContentView, because the bound views are looked up in the layout
        // it inflates.
        ButterKnife.bind(this);
        disPgsLoading();
        initView();
    }

    @SuppressLint("WrongConstant")
    private void initView() {
        tv_title.setText(getString(R.string.my_coupon));
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state){
            }
        });

        // On a new instance the list is always null here, since initView runs once from onCreate.
        // The order of the adds fixes the tab positions: 0 is not expired and 1 is expired.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            if (notFragment == null) {
                notFragment = new BookRollNotFragment();
            }
            if (yetFragment == null) {
                yetFragment = new BookRollYetFragment();
            }
            fragmentList.add(notFragment);
            fragmentList.add(yetFragment);
        }
        BookRollPagerAdapter adapter = new BookRollPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        // Each title is matched to the page at the same index, so the titles array and the
        // fragment list must have the same length.
        sliding_tabLayout.setViewPager(viewPager, strings);
        // The first tab is marked as selected so its indicator matches the pager's starting page.
        sliding_tabLayout.onPageSelected(0);
    }



    @OnClick({R.id.back, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            // Both the arrow and its container close the screen.
            case R.id.rl_back:
                finish();
                break;

        }
    }

    @Override
    public String curClassName() {
        return "我的书券";
    }
}
