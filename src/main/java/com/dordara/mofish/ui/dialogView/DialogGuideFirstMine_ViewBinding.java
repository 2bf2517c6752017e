/*
 * Connects DialogGuideFirstMine's tv and tvDetail fields and its onClick method to views in the
 * dialog. Taps on the detail text and the close icon go through debouncing listeners. unbind
 * clears the fields and listeners and may run only once.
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

public class DialogGuideFirstMine_ViewBinding implements Unbinder {
  private DialogGuideFirstMine target;

  private View tvDetailView;
  private View ivCloseView;

  @UiThread
  public DialogGuideFirstMine_ViewBinding(final DialogGuideFirstMine target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing from the layout or is of the wrong type.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClick'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    tvDetailView = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    DialogGuideFirstMine target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.tvDetail = null;

    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
