/*
 * Shows a two-tab vote record screen, titled by the "titleName" extra, that swaps a gained
 * fragment and a sent fragment into fl_content. onCreate returns early for a signed-out user
 * before any view lookup. Otherwise it creates both fragments once, with the title and an empty
 * second argument, and reuses them on each tab switch.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;
import com.dordara.mofish.ui.fragment.MySerenaGainFragment;
import com.dordara.mofish.ui.fragment.MySerenaSendFragment;

/**
 * Vote records (month votes or recommendation votes, told apart by the "titleName" extra): a
 * "gained" tab and a "sent" tab, each a fragment that loads its own records.
 */
public class MySerenaActivity extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_gain;
    private TextView tv_send;
    private MySerenaGainFragment gainFragment;
    private MySerenaSendFragment sendFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_serena);
        disPgsLoading();
        // Both fragments read MyApp.user, so a signed-out user goes to login instead.
        if (MyApp.user == null) {
            goLoginAll();
            finish();
            // Returning here leaves the views and fragments unset. No click listener is registered
            // on this path, so showTab is never reached.
            return;
        }
        String titleName = getIntent().getStringExtra("titleName");
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_gain = (TextView) findViewById(R.id.tv_gain);
        tv_send = (TextView) findViewById(R.id.tv_send);
        // A missing extra gives null here, which shows an empty title. The same null is passed to
        // both fragments.
        tv_title.setText(titleName);
        rl_back.setOnClickListener(this);
        tv_gain.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        gainFragment = new MySerenaGainFragment(titleName, "");
        sendFragment = new MySerenaSendFragment(titleName, "");
        showTab(true);
    }

    /**
     * When gain is true, the gained fragment is shown and tv_gain is selected. When it is false,
     * the sent fragment is shown and tv_send is selected, so only one label is selected at a time.
     */
    private void showTab(boolean gain) {
        tv_gain.setSelected(gain);
        tv_send.setSelected(!gain);
        Fragment fragment = gain ? gainFragment : sendFragment;
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_gain:
                showTab(true);
                break;
            case R.id.tv_send:
                showTab(false);
                break;
        }
    }
}
