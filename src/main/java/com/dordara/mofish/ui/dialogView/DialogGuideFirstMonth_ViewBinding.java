/*
 * Routes taps on the tv_detail and iv_close views of DialogGuideFirstMonth's dialog to its onClick
 * through debouncing listeners; no fields are bound. unbind removes both listeners and may run
 * only once.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogGuideFirstMonth_ViewBinding implements Unbinder {
  private DialogGuideFirstMonth target;

  private View tvDetailView;
  private View ivCloseView;

  @UiThread
  public DialogGuideFirstMonth_ViewBinding(final DialogGuideFirstMonth target, View source) {
    this.target = target;

    View view;
    // Throws if tv_detail is missing from the layout; the debouncing listener below drops rapid
    // repeat taps.
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'onClick'");
    tvDetailView = view;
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
    DialogGuideFirstMonth target = this.target;
    // Nulling target first makes a second unbind throw rather than clear again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    tvDetailView.setOnClickListener(null);
    tvDetailView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
