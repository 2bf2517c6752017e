/*
 * Shows a two-tab screen in which tapping the month or year label swaps which of two fragments
 * fills fl_content. Both fragments are built once in onCreate with the same count source and are
 * reused on every switch. showTab keeps the selected label and the shown fragment in step.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.ui.fragment.MonthLyFragment;
import com.dordara.mofish.ui.fragment.YearLyFragment;

/**
 * Monthly / yearly reading packages: two tabs hosting MonthLyFragment and YearLyFragment, which
 * load their own book lists. Opened from the Me tab (ll_baoshu) and the "bag" jump target.
 */
public class MonthlyActivity extends BaseAppActivity implements View.OnClickListener {

    // count_source sent with every package request from this screen.
    private static final String COUNT_SOURCE = "bag";

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_month;
    private TextView tv_year;
    private MonthLyFragment monthLyFragment;
    private YearLyFragment yearLyFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly);
        disPgsLoading();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_title.setText(getString(R.string.month) + "/" + getString(R.string.year));
        rl_back.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_year.setOnClickListener(this);
        monthLyFragment = new MonthLyFragment(COUNT_SOURCE);
        yearLyFragment = new YearLyFragment(COUNT_SOURCE);
        // The month tab is shown first. This call must come after both fragments exist, because
        // showTab picks one of them.
        showTab(true);
    }

    /**
     * When month is true, the month label is selected, the year label is deselected and
     * monthLyFragment goes into fl_content. When it is false, the reverse happens, so exactly one
     * label is selected at a time.
     */
    private void showTab(boolean month) {
        tv_month.setSelected(month);
        tv_year.setSelected(!month);
        Fragment fragment = month ? monthLyFragment : yearLyFragment;
        // commitAllowingStateLoss lets a tap that comes after the state is saved still swap the
        // fragment instead of throwing. A swap made then may not be kept if the activity is
        // restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_month:
                showTab(true);
                break;
            case R.id.tv_year:
                showTab(false);
                break;
        }
    }
}
