/*
 * Looks up the fragment's two RecyclerViews, the type list and the content list, in the inflated
 * view and assigns them to its fields. On unbind it nulls both fields so the fragment stops
 * referencing the views.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

/**
 * Binds FindListChildFragment's @BindView fields.
 */
public class FindListChildFragment_ViewBinding implements Unbinder {
  private FindListChildFragment target;

  @UiThread
  public FindListChildFragment_ViewBinding(FindListChildFragment target, View source) {
    // This reference is the binder's only state; unbind nulls it to mark the binding as cleared.
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindListChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the check above and throws.
    this.target = null;

    target.rvType = null;
    target.rvContent = null;
  }
}
