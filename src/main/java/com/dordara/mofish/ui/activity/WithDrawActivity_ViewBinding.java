/*
 * Connects WithDrawActivity's view fields and click handler. The constructor finds each view by id
 * under the source view, casts it to the field's type and assigns it to the target. The three
 * clickable views get debounced listeners that forward to target.onClick, and those views are also
 * kept here. unbind nulls the target's fields and detaches the listeners, and it can succeed only
 * once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class WithDrawActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private WithDrawActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners.
   */
  private View tvRuleView;
  private View ivBackView;
  private View tvBindWxView;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(final WithDrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // description string names the field in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view is found and cast in separate steps because the same view also gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    // Taps in quick succession are dropped before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRL = Utils.findRequiredViewAsType(source, R.id.titleRL, "field 'titleRL'", RelativeLayout.class);
    target.tvWidthdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_widthdraw_num, "field 'tvWidthdrawNum'", TextView.class);
    target.tvYugan = Utils.findRequiredViewAsType(source, R.id.tv_yugan, "field 'tvYugan'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind_wx, "field 'tvBindWx' and method 'onClick'");
    target.tvBindWx = Utils.castView(view, R.id.tv_bind_wx, "field 'tvBindWx'", TextView.class);
    tvBindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the guard.
    this.target = null;

    target.iv = null;
    target.title = null;
    target.tvRule = null;
    target.ivBack = null;
    target.titleRL = null;
    target.tvWidthdrawNum = null;
    target.tvYugan = null;
    target.tv = null;
    target.tvBindWx = null;
    target.recyclerView = null;

    // Detaching each listener drops the reference to the target that the anonymous listener holds.
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBindWxView.setOnClickListener(null);
    tvBindWxView = null;
  }
}
