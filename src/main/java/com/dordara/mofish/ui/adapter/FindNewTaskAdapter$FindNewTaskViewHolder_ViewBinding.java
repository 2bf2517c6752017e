/*
 * Binds each view field of the task-list row holder to its view in the inflated row and clears
 * them all again on unbind. The constructor looks up ten views by id in the row and assigns each
 * to the matching holder field. Each lookup is required and type-checked. Calling unbind() once
 * nulls every field, and calling it a second time throws.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

/**
 * One instance exists per bound holder; it keeps the holder only so unbind() can reach the same
 * fields again.
 */
public class FindNewTaskAdapter$FindNewTaskViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null after unbind() is what marks the bindings
   * as cleared.
   */
  private FindNewTaskAdapter.FindNewTaskViewHolder target;

  /**
   * The holder's fields must be non-private for these direct assignments, and the row layout must
   * contain every id below.
   */
  @UiThread
  public FindNewTaskAdapter$FindNewTaskViewHolder_ViewBinding(
      FindNewTaskAdapter.FindNewTaskViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type; the
    // quoted name only labels that failure message.
    target.adapterTaskCenterTvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_title, "field 'adapterTaskCenterTvTitle'", TextView.class);
    target.adapterTaskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_des, "field 'adapterTaskCenterTvDes'", TextView.class);
    target.HouDongDes = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_huodong_des, "field 'HouDongDes'", TextView.class);
    target.adapterTaskCenterBt = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_bt, "field 'adapterTaskCenterBt'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_pb, "field 'progressBar'", ProgressBar.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_percent, "field 'percent'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.adapter_taskCetenter_tv_hint, "field 'tvHint'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.taskCenterProRl, "field 'relativeLayout'", RelativeLayout.class);
    target.taskCenterAdapterRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'taskCenterAdapterRl'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding this must call super, so the fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindNewTaskAdapter.FindNewTaskViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call always reaches the exception above.
    this.target = null;

    target.adapterTaskCenterTvTitle = null;
    target.adapterTaskCenterTvDes = null;
    target.HouDongDes = null;
    target.adapterTaskCenterBt = null;
    target.progressBar = null;
    target.percent = null;
    target.ll = null;
    target.tvHint = null;
    target.relativeLayout = null;
    target.taskCenterAdapterRl = null;
  }
}
