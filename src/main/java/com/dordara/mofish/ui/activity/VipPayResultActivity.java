/*
 * Shows the screen after a successful VIP purchase. onCreate binds the views and sets the title.
 * It fills duration and price from a package bean serialized into the launching intent, and the
 * expiry line from the shared MyApp.user. Both the back area and the finish button close the
 * screen, and nothing else is kept beyond the view references.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.models.bean.VipPackageBean;

/**
 * Shown after a VIP purchase succeeded: the bought package (extra "bundle_reuslt_bean", price and
 * duration) and, when known, the user's new VIP expiry.
 */
public class VipPayResultActivity extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_vip_duration;
    private TextView tv_vip_price;
    private TextView tv_vip_due_date;
    private TextView tv_finish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay_result);
        disPgsLoading();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_vip_duration = (TextView) findViewById(R.id.tv_vip_duration);
        tv_vip_price = (TextView) findViewById(R.id.tv_vip_price);
        tv_vip_due_date = (TextView) findViewById(R.id.tv_vip_due_date);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_title.setText(getString(R.string.pay_suc));
        rl_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        // With no extras, or no bean under the key, the bean is null and both fields keep their
        // layout text; the key must match the launching side character for character.
        VipPackageBean vipPackageBean = getIntent().getExtras() == null ? null
                : (VipPackageBean) getIntent().getExtras().getSerializable("bundle_reuslt_bean");
        if (vipPackageBean != null) {
            tv_vip_duration.setText(vipPackageBean.getDuration());
            // The price is prefixed with a yen sign, so a price of 30 shows as "¥30".
            tv_vip_price.setText("¥" + vipPackageBean.getPrice());
        }
        // The expiry is only written when a user is loaded and has a due-date string; otherwise
        // the view keeps its layout text.
        if (MyApp.user != null && MyApp.user.getVip_due_date_str() != null) {
            // The text is the label, a full-width colon, then the date string as given.
            tv_vip_due_date.setText(getString(R.string.vip_maturity) + "：" + MyApp.user.getVip_due_date_str());
        }
    }

    @Override
    public void onClick(View view) {
        // Both ids fall through to the same finish call; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.tv_finish:
                finish();
                break;
        }
    }
}
