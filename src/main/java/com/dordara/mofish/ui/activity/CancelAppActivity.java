/*
 * Shows a full-width confirmation screen anchored to the bottom with two buttons. Cancel just
 * closes it, while confirm clears all sticky events on the default EventBus and then calls
 * MyApp.closeAll(). The exit slide animation is applied in finish.
 */
package com.dordara.mofish.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.app.MyApp;

import org.greenrobot.eventbus.EventBus;

public class CancelAppActivity extends BaseAppActivity implements View.OnClickListener {
    private Context mContext;
    TextView mCommitBtn, mCancelBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_app_dilog);
        Window win = this.getWindow();
        // Width fills the screen and height wraps the content, so the layout appears as a strip,
        // and the window attributes' gravity is set to the bottom.
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        disPgsLoading();
        initView();
    }

    private void initView() {
        mCommitBtn = (TextView) findViewById(R.id.ok_btn);
        mCommitBtn.setOnClickListener(this);
        mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.ok_btn:
                // Sticky events are removed before closeAll, so none are left to be delivered to a
                // subscriber that registers later.
                EventBus.getDefault().removeAllStickyEvents();
                MyApp.closeAll();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the push-bottom animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
