/*
 * Binds MoreSettingActivity's annotated fields to views in its layout and wires their click
 * handling. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each id in source, failing if a required view is missing or of the wrong
 * type, and forwards clicks on the back row and the three spacing options to target.onClick
 * through debouncing listeners. unbind clears the fields and listeners and may be called only
 * once.
 */
package com.dordara.mofish.ui.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.suke.widget.SwitchButton;

public class MoreSettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so null here means the bindings have already been released.
     */
    private MoreSettingActivity target;

    /**
     * Views that carry click listeners are kept so that unbind can remove those listeners.
     */
    private View rlBackView;
    private View tvLinespceSmallView;
    private View tvLinespaceMiddleView;
    private View tvLinespaceBigView;

    @UiThread
    public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
        this.target = target;

        View view;
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        // Views that also get a listener are found first and then cast, so the raw View can be
        // saved. The description strings name the field and the method for error messages.
        view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
        target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        rlBackView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.tvLineSpace = Utils.findRequiredViewAsType(source, R.id.tvLineSpace_, "field 'tvLineSpace'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_linespce_small, "field 'tvLinespceSmall' and method 'onClick'");
        target.tvLinespceSmall = Utils.castView(view, R.id.tv_linespce_small, "field 'tvLinespceSmall'", TextView.class);
        tvLinespceSmallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_linespace_middle, "field 'tvLinespaceMiddle' and method 'onClick'");
        target.tvLinespaceMiddle = Utils.castView(view, R.id.tv_linespace_middle, "field 'tvLinespaceMiddle'", TextView.class);
        tvLinespaceMiddleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_linespace_big, "field 'tvLinespaceBig' and method 'onClick'");
        target.tvLinespaceBig = Utils.castView(view, R.id.tv_linespace_big, "field 'tvLinespaceBig'", TextView.class);
        tvLinespaceBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The switch is bound without a click listener; its change listener is set in the
        // activity's onCreate.
        target.sbAutoLockScreen = Utils.findRequiredViewAsType(source, R.id.sb_auto_lock_screen, "field 'sbAutoLockScreen'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreSettingActivity target = this.target;
        // A second call throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.rlBack = null;
        target.tvTitle = null;
        target.relativeLayout = null;
        target.tvLineSpace = null;
        target.tvLinespceSmall = null;
        target.tvLinespaceMiddle = null;
        target.tvLinespaceBig = null;
        target.sbAutoLockScreen = null;

        // Removing the listeners drops the references that the anonymous listener classes hold to
        // the activity.
        rlBackView.setOnClickListener(null);
        rlBackView = null;
        tvLinespceSmallView.setOnClickListener(null);
        tvLinespceSmallView = null;
        tvLinespaceMiddleView.setOnClickListener(null);
        tvLinespaceMiddleView = null;
        tvLinespaceBigView.setOnClickListener(null);
        tvLinespaceBigView = null;
    }
}
