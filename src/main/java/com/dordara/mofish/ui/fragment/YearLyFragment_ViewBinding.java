/*
 * Binds YearLyFragment's list and refresh-layout fields to views in the inflated layout and nulls
 * them on unbind. A lookup fails when an id is missing or its view has the wrong type, and a
 * second unbind throws IllegalStateException.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YearLyFragment_ViewBinding implements Unbinder {
  private YearLyFragment target;

  @UiThread
  public YearLyFragment_ViewBinding(YearLyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listViewForScrollView, "field 'recyclerView'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YearLyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    // After this the fragment's view fields are null, so code touching them must not run after
    // unbind.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
