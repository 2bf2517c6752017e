/*
 * Binds MyGradleActivity's annotated fields to views found under a root view, and routes clicks on
 * the two back views to the activity's onClick. The constructor assigns each field and keeps
 * references to the two clickable views. unbind reverses this by nulling the fields and clearing
 * those listeners, and may run only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.SaundProgressBar;

public class MyGradleActivity_ViewBinding implements Unbinder {
  private MyGradleActivity target;

  /**
   * Kept only so unbind can detach the listener from the back image.
   */
  private View view2131298497;

  /**
   * Kept only so unbind can detach the listener from the back text.
   */
  private View view2131298494;

  @UiThread
  public MyGradleActivity_ViewBinding(MyGradleActivity target) {
    // Uses the window's decor view as the search root, so every id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGradleActivity_ViewBinding(final MyGradleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent, so a
    // layout missing it fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    view2131298497 = view;
    // DebouncingOnClickListener suppresses clicks that follow too closely, then forwards the
    // clicked view to target.onClick, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'taskCenterTvBack' and method 'onClick'");
    target.taskCenterTvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'taskCenterTvBack'", TextView.class);
    view2131298494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.taskCenterTvEveydayLv = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_eveydayLv, "field 'taskCenterTvEveydayLv'", TextView.class);
    target.llDengji = Utils.findRequiredViewAsType(source, R.id.ll_dengji, "field 'llDengji'", LinearLayout.class);
    target.taskCenterTvLvStart = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_start, "field 'taskCenterTvLvStart'", TextView.class);
    target.proBar = Utils.findRequiredViewAsType(source, R.id.regularprogressbar, "field 'proBar'", SaundProgressBar.class);
    target.taskCenterTvLvEnd = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_lv_end, "field 'taskCenterTvLvEnd'", TextView.class);
    target.rlProbar = Utils.findRequiredViewAsType(source, R.id.rl_probar, "field 'rlProbar'", RelativeLayout.class);
    target.taskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_des, "field 'taskCenterTvDes'", TextView.class);
    // iv is declared as a plain View, so it is stored without a cast.
    target.iv = Utils.findRequiredView(source, R.id.iv, "field 'iv'");
    target.taskCenterTvTishi = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_tishi, "field 'taskCenterTvTishi'", TextView.class);
    target.myGradleWebView = Utils.findRequiredViewAsType(source, R.id.myGradle_webView, "field 'myGradleWebView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGradleActivity target = this.target;
    // A second call throws; target is cleared first so the binding counts as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskCenterIvBack = null;
    target.taskCenterTvBack = null;
    target.rlBack = null;
    target.taskCenterTvEveydayLv = null;
    target.llDengji = null;
    target.taskCenterTvLvStart = null;
    target.proBar = null;
    target.taskCenterTvLvEnd = null;
    target.rlProbar = null;
    target.taskCenterTvDes = null;
    target.iv = null;
    target.taskCenterTvTishi = null;
    target.myGradleWebView = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131298497.setOnClickListener(null);
    view2131298497 = null;
    view2131298494.setOnClickListener(null);
    view2131298494 = null;
  }
}
