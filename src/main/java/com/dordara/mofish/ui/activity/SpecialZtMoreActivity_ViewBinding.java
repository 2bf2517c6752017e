/*
 * Binds the back button, XCRecyclerView and refresh layout of SpecialZtMoreActivity and sends
 * back-button clicks to target.onClick. unbind nulls those fields and detaches the click listener,
 * and it throws if called a second time.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpecialZtMoreActivity_ViewBinding implements Unbinder {
  private SpecialZtMoreActivity target;

  private View rlBackView;

  @UiThread
  public SpecialZtMoreActivity_ViewBinding(SpecialZtMoreActivity target) {
    // Searches the whole window from its decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialZtMoreActivity_ViewBinding(final SpecialZtMoreActivity target, View source) {
    this.target = target;

    View view;
    // One lookup provides both the field and the click target. The description names both for the
    // missing-id error.
    view = Utils.findRequiredView(source, R.id.speciazt_rl_back, "field 'speciaztRlBack' and method 'onClick'");
    target.speciaztRlBack = Utils.castView(view, R.id.speciazt_rl_back, "field 'speciaztRlBack'", RelativeLayout.class);
    rlBackView = view;
    // Rapid repeated clicks are debounced before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.specialZtMore_lv, "field 'recyclerView'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialZtMoreActivity target = this.target;
    // A repeated unbind finds the target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speciaztRlBack = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listener releases the anonymous listener that holds the target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
