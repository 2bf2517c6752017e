/*
 * Binds the ten views of one task-centre row from its item view into the holder's fields, and
 * clears them again on unbind. Each lookup goes by id with a required type through ButterKnife's
 * Utils. A missing view or a wrong type therefore fails when the holder is built, not later in
 * setData. The binding keeps its holder only until unbind, which may run once.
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

public class TaskCenterAdapter$TaskCenterHolder_ViewBinding implements Unbinder {
  private TaskCenterAdapter.TaskCenterHolder target;

  @UiThread
  public TaskCenterAdapter$TaskCenterHolder_ViewBinding(TaskCenterAdapter.TaskCenterHolder target,
      View source) {
    this.target = target;

    target.adapterTaskCenterTvTitle = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_title, "field 'adapterTaskCenterTvTitle'", TextView.class);
    target.adapterTaskCenterTvDes = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_des, "field 'adapterTaskCenterTvDes'", TextView.class);
    // HouDongDes is bound to the adapter_taskCenter_tv_huodong_des view. The id, not the field
    // name, decides which view is bound.
    target.HouDongDes = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_huodong_des, "field 'HouDongDes'", TextView.class);
    target.adapterTaskCenterBt = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_bt, "field 'adapterTaskCenterBt'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_pb, "field 'progressBar'", ProgressBar.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.adapter_taskCenter_tv_percent, "field 'percent'", TextView.class);
    // ll is bound to the view with id "ll", which is a LinearLayout.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.adapter_taskCetenter_tv_hint, "field 'tvHint'", TextView.class);
    // relativeLayout gets the view with id taskCenterProRl, while taskCenterAdapterRl on the next
    // line gets the view with id rl. Setting the two swapped would move the row click and progress
    // visibility onto the wrong layouts.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.taskCenterProRl, "field 'relativeLayout'", RelativeLayout.class);
    target.taskCenterAdapterRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'taskCenterAdapterRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCenterAdapter.TaskCenterHolder target = this.target;
    // A repeated unbind throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
