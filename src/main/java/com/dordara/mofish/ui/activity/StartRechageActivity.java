/*
 * Shows the account screen: the current balance as a whole number, a button that starts a
 * recharge, and a two-tab pager of recharge and expense history pages. onCreate wires the views,
 * prints the balance cached on MyApp.user and builds the pager through initView. When the activity
 * restarts, getData asks a BalancePresenter for a fresh balance, and the presenter answers through
 * the MyBalanceView callbacks, where getRemainder updates both MyApp.user and the label. Actions
 * that need an account send a logged-out user to the login screen instead.
 */
package com.dordara.mofish.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.Balance;
import com.dordara.mofish.models.intel.MyBalanceView;
import com.dordara.mofish.models.presenter.BalancePresenter;
import com.dordara.mofish.ui.adapter.MyFragmentPagerAdapter;
import com.dordara.mofish.ui.fragment.GoldHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class StartRechageActivity extends BaseAppActivity implements View.OnClickListener, MyBalanceView {
    private TextView btn_start_rechanged;
    private RelativeLayout rl_back;
    private TextView tv_title;
    /**
     * Shows the balance as a whole number; written in onCreate and again in getRemainder.
     */
    private TextView anye_gold_max_num;

    private SlidingTabLayout tablayout;
    private ViewPager viewPager;
    /**
     * Holds the two history pages in tab order; filled once by initView and handed to the pager
     * adapter.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();;


    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_rechage);
        disPgsLoading();
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.mine_my_account));
        btn_start_rechanged= (TextView) findViewById(R.id.btn_start_rechanged);
        btn_start_rechanged.setOnClickListener(this);
        rl_back= (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        anye_gold_max_num=findViewById(R.id.anye_gold_max_num);

        // Without a logged-in user the label keeps its layout default. The remain string is parsed
        // as a double and cast to int, which truncates toward zero, so "12.9" shows 12; a null or
        // non-numeric value throws here.
        if (MyApp.user != null){
            anye_gold_max_num.setText(""+(int) Double.parseDouble(MyApp.user.getRemain()));
        }

        tablayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager)findViewById(R.id.viewPager);

        initView();
    }

    private void initView() {
        // Titles and fragments are added in the same order, so tab 0 is the recharge history and
        // tab 1 the expenses; the pager pairs them by index.
        final String[] tabRes = new String[]{getString(R.string.recharge_record),getString(R.string.expenses_record)};
        mFragmentList.add(GoldHistoryFragment.newInstance(GoldHistoryFragment.TYPE_RECHARGE));
        mFragmentList.add(GoldHistoryFragment.newInstance(GoldHistoryFragment.TYPE_CONSUME));
        // A limit equal to the tab count (2) keeps both pages alive while the user swipes between
        // them.
        viewPager.setOffscreenPageLimit(tabRes.length);
        final MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        tablayout.setViewPager(viewPager, tabRes);
    }

    /**
     * Requests the balance for the logged-in user's id; the result arrives later through
     * getRemainder or a failure callback. Does nothing when nobody is logged in.
     */
    private void getData() {
        if (MyApp.user != null){
            BalancePresenter presenter = new BalancePresenter(this);
            presenter.getMyreminder(""+MyApp.user.getUserid());
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch except back sends a logged-out user to login and returns without performing
        // its action.
        switch (v.getId()) {
            case R.id.btn_start_rechanged: {
                if (MyApp.user == null) {
                    goLogin();
                    return;
                }
                startRecharge(AdvActivity.PAGE_SOURCE_1,null);
                break;
            }
            case R.id.rl_weichat: {
                if (MyApp.user == null) {
                    goLogin();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(StartRechageActivity.this, ConsumeRecordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_clean: {
                if (MyApp.user == null) {
                    goLogin();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(StartRechageActivity.this, RechagedRecordActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Only opens the login screen; this activity stays on the back stack beneath it.
     */
    public void goLogin(){
        Intent intent = new Intent();
        intent.setClass(StartRechageActivity.this, LoginActivity.class);
        startActivity(intent);
    }
    @Override
    public String curClassName() {
        return "我的账户";
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    @Override
    public void getRemainder(Balance balance) {
        // The fetched balance is kept on MyApp.user and shown, truncated the same way as in
        // onCreate.
        MyApp.user.setRemain(balance.getRemain());
        anye_gold_max_num.setText(""+(int) Double.parseDouble(MyApp.user.getRemain()));
    }

    /**
     * Both failure callbacks ignore the message, so the balance shown before the refresh stays on
     * screen.
     */
    @Override
    public void getFailure(String msg) {

    }

    @Override
    public void netError(String msg) {

    }
}
