/*
 * Binds MyInformationActivity's annotated fields to views under a root view and sends clicks on
 * rl_back to the activity's onClick. unbind nulls those fields and the listener, and throws if
 * called twice.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dordara.mofish.R;

public class MyInformationActivity_ViewBinding implements Unbinder {
  private MyInformationActivity target;

  /**
   * Kept only so unbind can detach the listener from rl_back.
   */
  private View view2131298152;

  @UiThread
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    // The window's decor view is the search root, so each id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
    this.target = target;

    View view;
    // rl_back is both a bound field and the click source, so it is found once, cast, stored and
    // given a listener that passes the clicked view to target.onClick.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view2131298152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.myInformationVp = Utils.findRequiredViewAsType(source, R.id.myInformation_vp, "field 'myInformationVp'", ViewPager.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sliding_tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabLayout, "field 'sliding_tabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInformationActivity target = this.target;
    // A second unbind throws; clearing target first marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.myInformationVp = null;
    target.back = null;
    target.tv_title = null;
    target.sliding_tabLayout = null;

    view2131298152.setOnClickListener(null);
    view2131298152 = null;
  }
}
