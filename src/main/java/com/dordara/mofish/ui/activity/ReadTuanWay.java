/*
 * Shows four page-turn choices and marks the one saved under "read_turn_way" as selected. Tapping
 * another choice saves its index, and showSelected redraws the selection both after the first read
 * and after every save.
 */
package com.dordara.mofish.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.util.SpUtil;

/**
 * Page-turn style chosen from the settings screen. It writes "read_turn_way" the way the reader
 * does: 0 simulation, 1 slide, 2 cover (the reader's default), 3 up-down.
 */
public class ReadTuanWay extends BaseAppActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView[] wayViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_tuan_way);
        disPgsLoading();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        // Index in this array is the stored page mode.
        wayViews = new TextView[]{(TextView) findViewById(R.id.tv_fangzhen), (TextView) findViewById(R.id.tv_slip),
                (TextView) findViewById(R.id.tv_cover), (TextView) findViewById(R.id.tv_up_down)};
        for (TextView wayView : wayViews) {
            wayView.setOnClickListener(this);
        }
        // With nothing saved, 2 is read, which selects tv_cover. A saved value outside 0 to 3
        // leaves no choice selected.
        showSelected(SpUtil.getInstance().getInt("read_turn_way", 2));
    }

    private void showSelected(int turnWay) {
        for (int i = 0; i < wayViews.length; i++) {
            // Exactly one view is selected when turnWay is in range, because every other index is
            // set to false.
            wayViews[i].setSelected(i == turnWay);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
            return;
        }
        // Matching is by view identity. For example, tapping tv_slip finds it at index 1, saves 1
        // and selects only that view.
        for (int i = 0; i < wayViews.length; i++) {
            if (wayViews[i] == view) {
                SpUtil.getInstance().putInt("read_turn_way", i);
                showSelected(i);
            }
        }
    }
}
