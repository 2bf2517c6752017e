/*
 * Fills MyIncomeListFragment's recyclerView from the inflated view and nulls it again on unbind.
 * The lookup fails if R.id.recyclerView is missing from source or is not a RecyclerView, and the
 * message names the field.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

/**
 * Binds MyIncomeListFragment's @BindView fields.
 */
public class MyIncomeListFragment_ViewBinding implements Unbinder {
  private MyIncomeListFragment target;

  @UiThread
  public MyIncomeListFragment_ViewBinding(MyIncomeListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeListFragment target = this.target;
    // target marks the binding as live and is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
