/*
 * Connects a DialogReadMoreSetting to the views inside its dialog. The constructor looks up each
 * annotated view by id, stores it in the target's fields, and routes clicks on the three line
 * spacing choices and the close icon to the target's onClick. The constructor runs on the UI
 * thread when ButterKnife.bind is called. unbind reverses all of this by clearing the target's
 * fields and detaching the click listeners, and a second unbind throws because the target
 * reference is cleared on the first.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.suke.widget.SwitchButton;

public class DialogReadMoreSetting_ViewBinding implements Unbinder {
  private DialogReadMoreSetting target;

  /**
   * Clickable views are kept here as well as in the target, so unbind can still detach their
   * listeners after the target's fields are nulled.
   */
  private View tvLinespceSmallView;

  private View tvLinespaceMiddleView;

  private View tvLinespaceBigView;

  private View closeView;

  @UiThread
  public DialogReadMoreSetting_ViewBinding(final DialogReadMoreSetting target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when the layout lacks the id or the
    // view has another type, so the layout and the annotated fields must stay in step.
    target.tvLineSpace = Utils.findRequiredViewAsType(source, R.id.tvLineSpace_, "field 'tvLineSpace'", TextView.class);
    target.view_night_bg = Utils.findRequiredView(source, R.id.view_night_bg, "field 'view_night_bg'");
    // For a view that is both a field and a click target, the view is found once and then cast, so
    // a type mismatch still reports the field name.
    view = Utils.findRequiredView(source, R.id.tv_linespce_small, "field 'tvLinespceSmall' and method 'onClick'");
    target.tvLinespceSmall = Utils.castView(view, R.id.tv_linespce_small, "field 'tvLinespceSmall'", TextView.class);
    tvLinespceSmallView = view;
    // The debounced listener drops a quick second tap that arrives before the first has been
    // handled.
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
    target.sbAutoLockScreen = Utils.findRequiredViewAsType(source, R.id.sb_auto_lock_screen, "field 'sbAutoLockScreen'", SwitchButton.class);
    target.sb_auto_buy_chapter = Utils.findRequiredViewAsType(source, R.id.sb_auto_buy_chapter, "field 'sb_auto_buy_chapter'", SwitchButton.class);
    // The close icon has no field on the target, only a click route, so closeView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogReadMoreSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLineSpace = null;
    target.view_night_bg = null;
    target.tvLinespceSmall = null;
    target.tvLinespaceMiddle = null;
    target.tvLinespaceBig = null;
    target.sbAutoLockScreen = null;
    target.sb_auto_buy_chapter = null;

    tvLinespceSmallView.setOnClickListener(null);
    tvLinespceSmallView = null;
    tvLinespaceMiddleView.setOnClickListener(null);
    tvLinespaceMiddleView = null;
    tvLinespaceBigView.setOnClickListener(null);
    tvLinespaceBigView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
