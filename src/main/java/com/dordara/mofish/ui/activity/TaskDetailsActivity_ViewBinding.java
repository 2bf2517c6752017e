/*
 * Binds TaskDetailsActivity's view fields to views found by id under a root view. Taps on the back
 * arrow, the back text and the action button go to target.onClick through ButterKnife's
 * DebouncingOnClickListener. The three clickable views are also kept in fields of their own, so
 * unbind can remove their listeners after the target's fields are cleared. unbind nulls every
 * field and may run only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class TaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private TaskDetailsActivity target;

  private View taskCenterIvBackView;

  private View taskCenterTvBackView;

  private View emailSignInButtonView;

  @UiThread
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailsActivity_ViewBinding(final TaskDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    taskCenterIvBackView = view;
    // The debouncing listener ignores taps that follow too closely on the previous one before they
    // reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'taskCenterTvBack' and method 'onClick'");
    target.taskCenterTvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'taskCenterTvBack'", TextView.class);
    taskCenterTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", Button.class);
    emailSignInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.taskDetailsTvTitle = Utils.findRequiredViewAsType(source, R.id.taskDetails_tv_title, "field 'taskDetailsTvTitle'", TextView.class);
    target.taskDetailsTvAwardMsg = Utils.findRequiredViewAsType(source, R.id.taskDetails_tv_awardMsg, "field 'taskDetailsTvAwardMsg'", TextView.class);
    target.taskDetailsPb = Utils.findRequiredViewAsType(source, R.id.taskDetails_pb, "field 'taskDetailsPb'", ProgressBar.class);
    target.taskDetailsTvPb = Utils.findRequiredViewAsType(source, R.id.taskDetails_tv_pb, "field 'taskDetailsTvPb'", TextView.class);
    target.taskDetailsTvCon = Utils.findRequiredViewAsType(source, R.id.taskDetails_tv_con, "field 'taskDetailsTvCon'", TextView.class);
    target.taskCenterTvExc = Utils.findRequiredViewAsType(source, R.id.taskCenter_tv_exc, "field 'taskCenterTvExc'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    target.taskCenterDetailsRv = Utils.findRequiredViewAsType(source, R.id.taskCenterDetailsRv, "field 'taskCenterDetailsRv'", RecyclerView.class);
    target.taskDetailsJiLu = Utils.findRequiredViewAsType(source, R.id.taskDetails_jilu, "field 'taskDetailsJiLu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskCenterIvBack = null;
    target.taskCenterTvBack = null;
    target.emailSignInButton = null;
    target.taskDetailsTvTitle = null;
    target.taskDetailsTvAwardMsg = null;
    target.taskDetailsPb = null;
    target.taskDetailsTvPb = null;
    target.taskDetailsTvCon = null;
    target.taskCenterTvExc = null;
    target.linearLayout = null;
    target.taskCenterDetailsRv = null;
    target.taskDetailsJiLu = null;

    // Listeners are removed through the kept view fields, because the target's fields are already
    // null at this point.
    taskCenterIvBackView.setOnClickListener(null);
    taskCenterIvBackView = null;
    taskCenterTvBackView.setOnClickListener(null);
    taskCenterTvBackView = null;
    emailSignInButtonView.setOnClickListener(null);
    emailSignInButtonView = null;
  }
}
