/*
 * Looks up the two views MonthLyFragment uses in the inflated layout and stores them in its
 * fields, then sets them back to null on unbind. findRequiredViewAsType fails at once if a view
 * with that id is missing or is not of the expected type.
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

public class MonthLyFragment_ViewBinding implements Unbinder {
  private MonthLyFragment target;

  @UiThread
  public MonthLyFragment_ViewBinding(MonthLyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listViewForScrollView, "field 'recyclerView'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthLyFragment target = this.target;
    // Only the first unbind works, because it sets target to null and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
