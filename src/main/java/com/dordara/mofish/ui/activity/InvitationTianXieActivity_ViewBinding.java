/*
 * Binds InvitationTianXieActivity's views from its window. It looks up the back image, the edit
 * text and the button by id, stores them in the activity's fields, and routes clicks on the back
 * image and the button to the activity's onClick. unbind reverses this once, clearing the fields
 * and the listeners.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class InvitationTianXieActivity_ViewBinding implements Unbinder {
  private InvitationTianXieActivity target;

  private View taskCenterIvBackView;

  private View btnView;

  @UiThread
  public InvitationTianXieActivity_ViewBinding(InvitationTianXieActivity target) {
    // Searches from the window's decor view, so it only finds the views after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationTianXieActivity_ViewBinding(final InvitationTianXieActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    taskCenterIvBackView = view;
    // DebouncingOnClickListener drops a click that follows another bound click too quickly, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationTianXieActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskCenterIvBack = null;
    target.editText = null;
    target.btn = null;

    // Removing the listeners drops the references that lead from the views back to the activity.
    taskCenterIvBackView.setOnClickListener(null);
    taskCenterIvBackView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
