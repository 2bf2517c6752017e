/*
 * Shows the signed-in user's account balances and membership status, and sends taps on them to
 * record, voucher and payment screens. onCreate binds the views first. getData then asks a
 * BalancePresenter, which gets this activity as its MyBalanceView, to fetch the balance.
 * getRemainder writes the returned Balance into the bound views and picks which membership rows
 * and texts appear. onRestart repaints two balances from the cached MyApp.user without a new
 * request, and onClick dispatches each registered view by its id.
 */
package com.dordara.mofish.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.comstant.UrlConstant;
import com.dordara.mofish.models.bean.Balance;
import com.dordara.mofish.models.intel.MyBalanceView;
import com.dordara.mofish.models.presenter.BalancePresenter;
import com.dordara.mofish.util.TimeUtil;

public class MyBalanceActivity extends BaseAppActivity implements MyBalanceView, View.OnClickListener {
    private BalancePresenter balancePresenter;
    private RelativeLayout rl_back;
    /**
     * Value views filled by getRemainder; tv_my_month and tv_my_year also act as tap targets for
     * the payment page once a listener is attached to them.
     */
    private TextView tv_anye_gold, my_voucher, tv_my_serena, tv_my_month, tv_my_year, tv_my_recommend_voctor, tv_order_pack_year_month;
    /**
     * Row containers: the two pack rows are shown or hidden by membership state, and the others
     * are tap targets.
     */
    private RelativeLayout mySerenaRl, myVoctorRl, my_book_voucher, my_pack_month, my_pack_year;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        disPgsLoading();
        // Views must be bound before getData runs, because the reply writes straight into these
        // fields.
        initview();
        getData();
    }

    private void initview() {
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        mySerenaRl = (RelativeLayout) findViewById(R.id.my_serena);
        myVoctorRl = (RelativeLayout) findViewById(R.id.my_recommend_voctor);
        mySerenaRl.setOnClickListener(this);
        myVoctorRl.setOnClickListener(this);
        // This label's text is built at runtime from a prefix and the vote_month string rather
        // than taken from the layout.
        TextView tv = (TextView) findViewById(R.id.textViewxingzuan);
        tv.setText("我的" + getString(R.string.vote_month));
        tv_anye_gold = (TextView) findViewById(R.id.tv_anye_gold);
        my_voucher = (TextView) findViewById(R.id.my_voucher);
        tv_my_serena = (TextView) findViewById(R.id.tv_my_serena);
        tv_my_recommend_voctor = (TextView) findViewById(R.id.tv_my_recommend_voctor);
        my_book_voucher = (RelativeLayout) findViewById(R.id.my_book_voucher);
        tv_my_month = (TextView) findViewById(R.id.tv_my_month);
        tv_my_year = (TextView) findViewById(R.id.tv_my_year);
        tv_order_pack_year_month = (TextView) findViewById(R.id.tv_order_pack_year_month);
        my_pack_month = (RelativeLayout) findViewById(R.id.my_pack_month);
        my_pack_year = (RelativeLayout) findViewById(R.id.my_pack_year);
        // Together with the two rows above, these five views get their listeners here; tv_my_month
        // and tv_my_year are wired later in getRemainder, depending on membership.
        tv_order_pack_year_month.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        my_book_voucher.setOnClickListener(this);
    }

    private void getData() {
        // The presenter is created once and reused on later calls.
        if (balancePresenter == null) {
            balancePresenter = new BalancePresenter(this);
        }
        // With no signed-in user no request is made and the views keep their layout defaults;
        // concatenating with "" turns the user id into a string.
        if (MyApp.user!= null) {
            balancePresenter.getMyreminder(MyApp.user.getUserid() + "");
        }
    }

    @Override
    public void getFailure(String result) {

    }

    @Override
    public void netError(String result) {

    }

    /**
     * Helper for the "not yet a member" texts: it sets an auto-link mask, the text, and this
     * activity as click listener, which also makes the view clickable.
     */
    private void setBlueTv(TextView tv, String str) {
        tv.setAutoLinkMask(15);
        tv.setText(str);
        tv.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getRemainder(Balance balance) {
        // Expiry fields below are compared with equals("0"), so they must be non-null strings or a
        // NullPointerException is thrown.
        tv_anye_gold.setText(balance.getRemain());
        my_voucher.setText(balance.getRemain2() + getString(R.string.zhang));
        tv_my_serena.setText(balance.getDiamond() + "枚");
        tv_my_recommend_voctor.setText(balance.getRecommendedVotes() + getString(R.string.zhang));
        // "0" means no membership of that kind; the four checks run in order and cover both-none,
        // both, month-only and year-only, so exactly one applies.
        if (balance.getMonth_vip_time().equals("0") && balance.getYear_vip_time().equals("0")) {
            my_pack_month.setVisibility(View.VISIBLE);
            my_pack_year.setVisibility(View.VISIBLE);
            setBlueTv(tv_my_year, "您还不是包年用户");
            setBlueTv(tv_my_month, "您还不是包月用户");
            // setBlueTv made these views clickable through setOnClickListener; switching clickable
            // off afterwards keeps the listener attached but stops taps from reaching it.
            tv_my_month.setClickable(false);
            tv_my_year.setClickable(false);
            return;
        }
        if (!balance.getMonth_vip_time().equals("0") && !balance.getYear_vip_time().equals("0")) {
            my_pack_month.setVisibility(View.VISIBLE);
            my_pack_year.setVisibility(View.VISIBLE);
            // Expiry values go through TimeUtil.serverToClientTime for display, followed by an
            // expiry suffix.
            tv_my_month.setText(TimeUtil.serverToClientTime(balance.getMonth_vip_time()) + "到期");
            tv_my_year.setText(TimeUtil.serverToClientTime(balance.getYear_vip_time()) + "到期");
            tv_my_month.setOnClickListener(this);
            tv_my_year.setOnClickListener(this);
            return;
        }
        // Reached only when exactly one value is "0"; here the month time is set, so the year is
        // "0".
        if (!balance.getMonth_vip_time().equals("0")) {
            my_pack_month.setVisibility(View.VISIBLE);
            my_pack_year.setVisibility(View.VISIBLE);
            setBlueTv(tv_my_year, "您还不是成为包年用户");
            tv_my_month.setText(TimeUtil.serverToClientTime(balance.getMonth_vip_time()) + "到期");
            tv_my_month.setOnClickListener(this);
            return;
        }
        // Year-only case: the month row is hidden even though its text is still set.
        if (!balance.getYear_vip_time().equals("0")) {
            my_pack_year.setVisibility(View.VISIBLE);
            my_pack_month.setVisibility(View.GONE);
            setBlueTv(tv_my_month, "您还不是包月用户");
            tv_my_year.setText(TimeUtil.serverToClientTime(balance.getYear_vip_time()) + "到期");
            tv_my_year.setClickable(true);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen the two balances are refreshed from the cached user rather
        // than the presenter, as raw values.
        if(MyApp.user != null) {
            tv_anye_gold.setText(MyApp.user.getRemain());
            my_voucher.setText(MyApp.user.getRemain2());
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                return;
            // Both record rows open MySerenaActivity and differ only in the titleName extra.
            case R.id.my_serena:
                Intent intent = new Intent();
                intent.putExtra("titleName", getString(R.string.vote_month) + "记录");
                intent.setClass(getApplicationContext(), MySerenaActivity.class);
                startActivity(intent);
                return;
            case R.id.my_recommend_voctor:
                intent = new Intent();
                intent.putExtra("titleName", "推荐票记录");
                intent.setClass(getApplicationContext(), MySerenaActivity.class);
                startActivity(intent);
                return;
            case R.id.my_book_voucher:
                startActivity(new Intent(this, BookRollActivity.class));
                return;
            // All three payment targets open AdvActivity on the same pay page URL; the source
            // extra separates month, year and generic pay, and only month and year pass a title.
            case R.id.tv_my_month:
                Intent intent1 = new Intent();
                intent1.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                intent1.putExtra("source", "monthpay");
                intent1.putExtra("title", MyApp.appContext.getString(R.string.recharge));
                intent1.setClass(this, AdvActivity.class);
                startActivity(intent1);
                return;
            case R.id.tv_order_pack_year_month:
                Intent intent2 = new Intent();
                intent2.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                intent2.putExtra("source", "pay");
                intent2.setClass(this, AdvActivity.class);
                startActivity(intent2);
                return;
            case R.id.tv_my_year:
                Intent intent3 = new Intent();
                intent3.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                intent3.putExtra("source", "yearpay");
                intent3.putExtra("title", MyApp.appContext.getString(R.string.recharge));
                intent3.setClass(this, AdvActivity.class);
                startActivity(intent3);
                return;
            default:
                return;
        }
    }
}
