/*
 * Fills GoldHistoryFragment's recyclerView and refreshLayout fields from the inflated view, and
 * nulls them again on unbind. The lookup fails if an id is missing from source or has the wrong
 * class, and the message names the quoted field.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds GoldHistoryFragment's @BindView fields.
 */
public class GoldHistoryFragment_ViewBinding implements Unbinder {
  private GoldHistoryFragment target;

  @UiThread
  public GoldHistoryFragment_ViewBinding(GoldHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldHistoryFragment target = this.target;
    // target marks the binding as live and is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
