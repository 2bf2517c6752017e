/*
 * Shows the extra reading settings: a three-way line-spacing choice and an auto-lock-screen
 * switch. The spacing starts from the SpUtil key read_line_space (default 1) and is kept in
 * select_line_space as the user taps. It is not written to preferences here; instead back()
 * returns it to the caller as the setting_setlinespace result extra. Both the back row and the
 * hardware back key go through back(). The auto-lock switch, by contrast, writes read_auto_lock to
 * preferences on every change.
 */
package com.dordara.mofish.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordara.mofish.R;
import com.dordara.mofish.app.BaseAppActivity;
import com.dordara.mofish.util.SpUtil;
import com.suke.widget.SwitchButton;

public class MoreSettingActivity extends BaseAppActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.tvLineSpace_)
    TextView tvLineSpace;
    @BindView(R.id.tv_linespce_small)
    TextView tvLinespceSmall;
    @BindView(R.id.tv_linespace_middle)
    TextView tvLinespaceMiddle;
    @BindView(R.id.tv_linespace_big)
    TextView tvLinespaceBig;
    @BindView(R.id.sb_auto_lock_screen)
    SwitchButton sbAutoLockScreen;
    /**
     * 0 is small, 1 middle and 2 big. It starts at 1 and is overwritten from preferences in
     * onCreate.
     */
    private int select_line_space = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_more_setting_layout);
        // Binding has to follow setContentView so that the annotated views can be found.
        ButterKnife.bind(this);
        tvTitle.setText("更多阅读设置");

        // 初始化行间距
        select_line_space = SpUtil.getInstance().getInt("read_line_space", 1);
        // The selected size gets the circle_solid_333333 background and the others get
        // circle_solid_cecece. A stored value outside 0 to 2 highlights small, yet
        // select_line_space keeps the stored value and returns it unchanged.
        switch (select_line_space) {
            case 0:
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_333333);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_cecece);
                break;
            case 1:
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_333333);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_cecece);
                break;
            case 2:
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_333333);
                break;
            default:
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_333333);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_cecece);
                break;
        }


        // Defaults to off when nothing has been stored yet.
        boolean autoLock = SpUtil.getInstance().getBoolean("read_auto_lock", false);
        sbAutoLockScreen.setChecked(autoLock);
        sbAutoLockScreen.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The new state is stored immediately, so it persists however the screen is left.
                if (isChecked) {
                    SpUtil.getInstance().putBoolean("read_auto_lock", true);
                } else {
                    SpUtil.getInstance().putBoolean("read_auto_lock", false);
                }
            }
        });
    }

    /**
     * Taps only update select_line_space and the highlight; the value leaves this screen through
     * back().
     */
    @OnClick({R.id.rl_back, R.id.tv_linespce_small, R.id.tv_linespace_middle, R.id.tv_linespace_big})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                back();
                break;
            case R.id.tv_linespce_small:
                select_line_space = 0;
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_333333);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_cecece);
                break;
            case R.id.tv_linespace_middle:
                select_line_space = 1;
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_333333);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_cecece);
                break;
            case R.id.tv_linespace_big:
                select_line_space = 2;
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_333333);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sending the back key through back() sets the spacing result before finishing, and
        // returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * RESULT_OK is set on every exit taken this way, even when the spacing wasn't changed.
     */
    private void back() {
        Intent intent2 = new Intent();
        intent2.putExtra("setting_setlinespace", select_line_space);
        setResult(RESULT_OK, intent2);
        finish();
    }
}
