/*
 * Shows message notifications as two swipeable tabs, comment replies and system notices, with a
 * sliding tab strip kept in step with the pager. On creation it registers itself with
 * ObservableManager under the key "MyInformationActivity", so other code can send it commands
 * through function; onDestroy removes that key. Commands either set the unread badge on the first
 * tab, switch MainActivity's section and close this screen, or open another screen.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.intel.Function;
import com.dordara.mofish.ui.adapter.InformationPagerAdapter;
import com.dordara.mofish.ui.fragment.ReplyCommentFragment;
import com.dordara.mofish.ui.fragment.SysInformFragment;
import com.dordara.mofish.ui.read.manager.ObservableManager;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MyInformationActivity extends BaseAppActivity implements Function {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.sliding_tabLayout)
    SlidingTabLayout sliding_tabLayout;
    @BindView(R.id.myInformation_vp)
    ViewPager myInformationVp;

    private InformationPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragmentList;

    private ReplyCommentFragment replyCommentFragment;
    private SysInformFragment sysInformFragment;
    /**
     * Titles are read from MyApp.appContext when the instance is constructed, so that context must
     * exist before this activity is created; their order must match fragmentList, with replies
     * first and system notices second.
     */
    private String[] strings = {MyApp.appContext.getString(R.string.comment_replay), MyApp.appContext.getString(R.string.system_notification)};

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    /**
     * Taken from MainActivity's static instance at creation; function uses it for the shelf and
     * bestselect commands.
     */
    private MainActivity mainActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_information);
        mainActivity = MainActivity.instance;
        ObservableManager.newInstance().registerObserver("MyInformationActivity", this);
        disPgsLoading();
        ButterKnife.bind(this);
        initView();


    }

    private void initView() {
        tv_title.setText(getResources().getString(R.string.msg_notification));
        // Fragments are built only while the list is null, so each position keeps one fragment
        // instance.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            if (replyCommentFragment == null) {
                replyCommentFragment = new ReplyCommentFragment();
            }
            if (sysInformFragment == null) {
                sysInformFragment = new SysInformFragment();
            }
            fragmentList.add(replyCommentFragment);
            fragmentList.add(sysInformFragment);
        }
        pagerAdapter = new InformationPagerAdapter(this, getSupportFragmentManager(), fragmentList, strings);

        myInformationVp.setAdapter(pagerAdapter);
        myInformationVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selecting the second tab (index 1) reloads the system notices through initData.
                if (i == 1 ){
                    sysInformFragment.initData();
                    setUpTabBadge("");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        sliding_tabLayout.setViewPager(myInformationVp, strings);
        // The strip shares the pager's titles; selecting 0 marks the first tab at start.
        sliding_tabLayout.onPageSelected(0);

    }
    /**
     * The badge always goes on tab 0. An empty or null num leaves it unchanged, and a non-numeric
     * string throws NumberFormatException; "3" shows 3.
     */
    private void setUpTabBadge(String num){
        if(!TextUtils.isEmpty(num)){
            sliding_tabLayout.showMsg(0, Integer.parseInt(num));
        }
    }
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField searches only the runtime class of tabs, not its superclasses, so
            // that class itself must declare mTabStrip.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to pixels with the system display metrics, truncated by the cast: 10 dip at
        // density 2.0 gives 20 px, and at 1.5 gives 15 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip's width, before
            // the side margins are applied.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
               finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.newInstance().removeObserver("MyInformationActivity");
    }

    @Override
    public Object function(Object[] agre) {
        // Dispatches on agre[0], so agre needs at least one element and agre[0] must not be null;
        // "SysInformFragment" and "detail" also read agre[1]. Example: {"SysInformFragment", 5}
        // puts a badge of 5 on tab 0. Unknown keys do nothing, and every path returns null.
        if (agre[0].equals("SysInformFragment")){
            setUpTabBadge(String.valueOf(agre[1]));
        }else if (agre[0].equals("shelf")) {
           // Switches MainActivity to its bookshelf section, then closes this screen so that
           // section is visible.
           mainActivity.setNavigationByUserType(MainActivity.MAIN_FRAGMENT_TYPE_BOOKSHELF);
           finish();
        } else if (agre[0].equals("bestselect")) { //精选
            mainActivity.setNavigationByUserType(MainActivity.MAIN_FRAGMENT_TYPE_BOOKMARKET);
           finish();
        } else if (agre[0].equals("readplan")) {
            // readplan and task open a new screen without finishing this one, so going back
            // returns here.
            Intent intent = new Intent();
            intent.setClass(this, PlanReadActivity.class);
            startActivity(intent);
        } else if (agre[0].equals("detail")) {
            String bookid = String.valueOf(agre[1]);
            goDetilsBookAll(bookid);
        } else if (agre[0].equals("task")) {
            Intent intent = new Intent();
            intent.setClass(this, TaskCenterActivity.class);
            startActivity(intent);
        }
        return null;
    }


    @Override
    public String curClassName() {
        // Returns a fixed display name for this screen.
        return "消息通知";
    }
}
