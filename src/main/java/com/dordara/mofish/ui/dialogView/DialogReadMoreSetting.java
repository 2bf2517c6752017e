/*
 * Shows a bottom sheet of reading settings: three line spacing choices, an auto lock screen switch
 * and an auto buy chapter switch, with a dark overlay in night mode. The current values come from
 * the "read_line_space" and "read_auto_lock" preferences and from the flag set by
 * setAutoBuyChapter, and all are read once when the dialog is created. Each change is reported to
 * the host through DialogReadMoreSettingListener; only the auto lock choice is also written to
 * preferences here. Both setters should run before the dialog is shown.
 */
package com.dordara.mofish.ui.dialogView;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.adapter.ReadBottomThemeAdapter;
import com.dordara.mofish.ui.read.manager.ReaderThemeManager;
import com.dordara.mofish.util.SpUtil;
import com.suke.widget.SwitchButton;

public class DialogReadMoreSetting extends DialogFragment {
    @BindView(R.id.tvLineSpace_)
    TextView tvLineSpace;
    @BindView(R.id.sb_auto_lock_screen)
    SwitchButton sbAutoLockScreen;
    @BindView(R.id.sb_auto_buy_chapter)
    SwitchButton sb_auto_buy_chapter;
    @BindView(R.id.view_night_bg)
    View view_night_bg;
    @BindView(R.id.tv_linespce_small)
    TextView tvLinespceSmall;
    @BindView(R.id.tv_linespace_middle)
    TextView tvLinespaceMiddle;
    @BindView(R.id.tv_linespace_big)
    TextView tvLinespaceBig;
    private Unbinder unbinder;

    private ReadBottomThemeAdapter themeAdapter;
    /**
     * Optional. Every callback checks it for null, so without a listener the controls still update
     * their own look but report nothing.
     */
    private DialogReadMoreSettingListener moreSettingListener;

    /**
     * Only the string "1" turns the auto buy switch on; null or any other value leaves it off.
     */
    private String isSubAuto;

    public static DialogReadMoreSetting newInstance() {
        DialogReadMoreSetting fragment = new DialogReadMoreSetting();
        return fragment;
    }

    public DialogReadMoreSetting() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        configDialog(dialog);
        unbinder = ButterKnife.bind(this, dialog);
        initUI();
        return dialog;
    }

    private void configDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.dialog_read_more_setting_layout, null));
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void initUI() {
        // Levels are 0 small, 1 middle and 2 big, with middle used when nothing is stored. The
        // dark 333333 circle marks the chosen level and the light cecece circle marks the other
        // two.
        int spaceLevel = SpUtil.getInstance().getInt("read_line_space", 1);
        switch (spaceLevel) {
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
            // Any stored value outside 0 to 2 highlights small; for example, a stored 5 shows the
            // small choice as selected.
            default:
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_333333);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_cecece);
        }
        sbAutoLockScreen.setChecked(SpUtil.getInstance().getBoolean("read_auto_lock", false));
        // The listener is attached only after the switch has its stored state, so that initial
        // setChecked is not reported as a user change.
        sbAutoLockScreen.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The new state is stored before the host is told, so a host that reads
                // "read_auto_lock" inside its callback already sees the new value.
                if (isChecked) {
                    SpUtil.getInstance().putBoolean("read_auto_lock", true);
                } else {
                    SpUtil.getInstance().putBoolean("read_auto_lock", false);
                }
                if (moreSettingListener != null) {
                    moreSettingListener.clickAutoLockScreen(isChecked);
                }
            }
        });
        // The same order as auto lock applies here: the initial state is set before the listener
        // is attached.
        if ("1".equals(isSubAuto)) {
            sb_auto_buy_chapter.setChecked(true);
        } else {
            sb_auto_buy_chapter.setChecked(false);
        }
        // Unlike auto lock, this choice is not stored here; keeping it is left to the host's
        // clickAutoBuyChapter.
        sb_auto_buy_chapter.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (moreSettingListener != null) {
                    moreSettingListener.clickAutoBuyChapter(isChecked);
                }
            }
        });
        // The overlay view darkens the sheet to match the reader's night theme, and is removed
        // from layout otherwise.
        if (ReaderThemeManager.getInstance().isNight()) {
            view_night_bg.setVisibility(View.VISIBLE);
        } else {
            view_night_bg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Each line spacing click redraws all three circles so only the tapped one is dark, then
     * passes its level (0, 1 or 2) to the matching listener method. The stored "read_line_space"
     * value is not changed here.
     */
    @OnClick({R.id.iv_close, R.id.tv_linespce_small, R.id.tv_linespace_middle, R.id.tv_linespace_big})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_linespce_small:
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_333333);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_cecece);
                if (moreSettingListener != null) {
                    moreSettingListener.clickLineSmall(0);
                }
                break;
            case R.id.tv_linespace_middle:
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_333333);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_cecece);
                if (moreSettingListener != null) {
                    moreSettingListener.clickLineMiddle(1);
                }
                break;
            case R.id.tv_linespace_big:
                tvLinespceSmall.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceMiddle.setBackgroundResource(R.drawable.circle_solid_cecece);
                tvLinespaceBig.setBackgroundResource(R.drawable.circle_solid_333333);
                if (moreSettingListener != null) {
                    moreSettingListener.clickLineBig(2);
                }
                break;
        }
    }

    /**
     * Read only at creation time, so calling this after the dialog is shown does not move the
     * switch.
     */
    public void setAutoBuyChapter(String isSubAuto) {
        this.isSubAuto = isSubAuto;
    }

    /**
     * Replaces any earlier listener. The callbacks read the field at the moment of each change, so
     * a listener set after showing still receives later events.
     */
    public void setDialogMoreSeetingClickListener(DialogReadMoreSettingListener moreSeetingListener) {
        this.moreSettingListener = moreSeetingListener;
    }

    /**
     * Callbacks from the setting controls. The three line methods each receive the level 0, 1 or 2
     * even though the method already identifies it.
     */
    public interface DialogReadMoreSettingListener {
        void clickLineSmall(int level);

        void clickLineMiddle(int level);

        void clickLineBig(int level);

        void clickAutoLockScreen(boolean isAutoLock);

        void clickAutoBuyChapter(boolean isChecked);
    }
}
