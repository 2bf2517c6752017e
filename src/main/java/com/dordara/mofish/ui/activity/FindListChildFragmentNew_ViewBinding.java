/*
 * Fills the fragment's RecyclerView and SmartRefreshLayout fields from an inflated view when
 * constructed, and nulls them again in unbind. The binder holds the fragment only until then.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds FindListChildFragmentNew's @BindView fields.
 */
public class FindListChildFragmentNew_ViewBinding implements Unbinder {
  private FindListChildFragmentNew target;

  @UiThread
  public FindListChildFragmentNew_ViewBinding(FindListChildFragmentNew target, View source) {
    // Kept so unbind can reach the same fragment; a null here later marks the binding as cleared.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout mismatch fails at bind time instead of later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindListChildFragmentNew target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
