/*
 * Shows the user's income in two tabs, fish coin and cash, each a MyIncomeListFragment inside a
 * ViewPager with a sliding tab strip. The starting tab comes from the "tab" intent extra, and
 * showTab then follows the visible page. Each fragment keeps its own loaded MyIncomeLogListBean
 * and calls back through IFragmentGetData when data arrives. loadText then reads the visible tab's
 * bean to fill the header balance, label and total income, while the rule link always comes from
 * the fish fragment.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.MyIncomeLogListBean;
import com.dordara.mofish.ui.adapter.MyFragmentPagerAdapter;
import com.dordara.mofish.ui.fragment.MyIncomeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收益：fish 和 cash 两个收益列表
 */
public class MyFishCashIncomeActivity extends BaseAppActivity {
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_income)
    TextView tv_income;
    /**
     * Tab indices; they are also the fragment list positions and the values of the TAB extra.
     */
    public static int TAB_FISH = 0;
    public static int TAB_CASH = 1;
    public static String TAB = "tab";

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.titleRL)
    RelativeLayout titleRL;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_withdraw)
    BLTextView tvWithdraw;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private int showTab ;

    /**
     * Titles are resolved from MyApp.appContext when the activity is constructed, so that context
     * must already exist; their order must match TAB_FISH and TAB_CASH.
     */
    private String[] mTabArray = {MyApp.appContext.getString(R.string.fish_income), MyApp.appContext.getString(R.string.cash_income)};
    private List<Fragment> mFragmentList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widthdraw_layout2);
        ButterKnife.bind(this);
        if(getIntent()!=null){
            // A missing extra defaults to the fish tab.
            showTab = getIntent().getIntExtra(TAB,TAB_FISH);
        }
        initView();
        initData();
    }


    private void initView(){
        MyIncomeListFragment myFishIncomeFragment =(MyIncomeListFragment)MyIncomeListFragment.newInstance(TAB_FISH);
        // Both callbacks repaint the tab in showTab, not their own, so data arriving for a hidden
        // tab just refreshes the visible one from its cached bean.
        myFishIncomeFragment.setIGetData(new IFragmentGetData() {
            @Override
            public void getData(MyIncomeLogListBean bean) {
                loadText(showTab);
            }
        });

        MyIncomeListFragment myCashIncomeFragment = (MyIncomeListFragment)MyIncomeListFragment.newInstance(TAB_CASH);
        myCashIncomeFragment.setIGetData(new IFragmentGetData() {
            @Override
            public void getData(MyIncomeLogListBean bean) {
                loadText(showTab);
            }
        });
        mFragmentList.add(myFishIncomeFragment);
        mFragmentList.add(myCashIncomeFragment);
        // First paint: if the fragments have no data yet, only the description label is set.
        loadText(showTab);
        // The limit equals the tab count, so both fragments stay alive and load without being
        // visited.
        viewPager.setOffscreenPageLimit(mTabArray.length);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Keeps showTab in step so later fragment callbacks repaint the selected tab.
                showTab = i;
                loadText(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        MyFragmentPagerAdapter mMyFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(mMyFragmentPagerAdapter);
        // The tab strip is attached after the adapter, and the start tab is selected last, once
        // the pages exist.
        tablayout.setViewPager(viewPager, mTabArray);
        tablayout.setCurrentTab(showTab);


    }


    /**
     * index picks both the label and the wallet field; for example, index 1 reads fragment 1's
     * bean and shows getFish_cash().
     */
    public void loadText(int index){
        if(index == TAB_FISH){
            tvDesc.setText(getString(R.string.fish_income));
        }else if(index == TAB_CASH){
            tvDesc.setText(getString(R.string.cash_income));
        }

        // Skips the balance update when index is past the end of the fragment list.
        if(mFragmentList.size()>index){
            MyIncomeLogListBean myIncomeLogListBean =((MyIncomeListFragment)mFragmentList.get(index)).getData();
            if(myIncomeLogListBean!=null){
                if(myIncomeLogListBean.getUser_wallet()!=null){
                   if(index == TAB_FISH){
                       tvNum.setText(myIncomeLogListBean.getUser_wallet().getFish_coin());
                   }else if(index == TAB_CASH){
                       tvNum.setText(myIncomeLogListBean.getUser_wallet().getFish_cash());
                   }
                }

                // SpanUtils applies setForegroundColor to the segment appended just before it, so
                // only the amount is colored; both tabs show cash_all_amount here.
                SpanUtils.with(tv_income)
                        .append(getString(R.string.total_income))
                        .append(""+myIncomeLogListBean.getCash_all_amount())
                        .setForegroundColor(ContextCompat.getColor(this, R.color.main_color))
                        .create();
            }
        }
    }

    @OnClick({R.id.tv_rule, R.id.iv_back, R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rule:
                // The rule link is read from the fish fragment's bean on either tab, and nothing
                // opens until that bean has loaded.
                if(!mFragmentList.isEmpty()){
                    MyIncomeLogListBean bean = ((MyIncomeListFragment)mFragmentList.get(0)).getData();
                    if(bean!=null){
                        startWeb(bean.getRule_link());
                    }
                }
                break;
            case R.id.tv_withdraw:
                startActivity(new Intent(this, WithDrawActivity.class));
                break;
        }
    }

    private void initData() {

    }


    @Override
    public String curClassName() {
        return "我的收益";
    }


    /**
     * Callback given to each fragment; the activity's implementations ignore the argument and
     * re-read the data through the fragment's getData.
     */
    public interface IFragmentGetData{
        void getData(MyIncomeLogListBean myIncomeLogListBean);
    }



}
