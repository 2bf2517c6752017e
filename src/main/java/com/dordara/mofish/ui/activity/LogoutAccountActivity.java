/*
 * Shows the cancellation notice with a back row and a confirm button, both handled by onClick. The
 * only outcome is the result code in place when the activity finishes.
 */
package com.dordara.mofish.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;

/**
 * Account cancellation notice. Confirming returns RESULT_OK to SettingActivity, which then runs
 * the normal logout; backing out returns RESULT_CANCELED and changes nothing.
 */
public class LogoutAccountActivity extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_account);
        disPgsLoading();
        // Views are found by hand here rather than through ButterKnife, so these ids must exist in
        // activity_logout_account.
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        rl_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The back row finishes without setResult, the same as the system Back key.
                finish();
                break;
            case R.id.tv_confirm:
                // setResult must come before finish for the caller to receive RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }
}
