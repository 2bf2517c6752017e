/*
 * Fills MySerenaGainFragment's recyclerView from the inflated view and nulls it again on unbind.
 * The lookup fails if R.id.recyclerView is missing from source or is not an XCRecyclerView, and
 * the message names the field.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;

/**
 * Binds MySerenaGainFragment's @BindView fields.
 */
public class MySerenaGainFragment_ViewBinding implements Unbinder {
  private MySerenaGainFragment target;

  @UiThread
  public MySerenaGainFragment_ViewBinding(MySerenaGainFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XCRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySerenaGainFragment target = this.target;
    // target marks the binding as live and is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
