/*
 * ButterKnife binding for DialogTouristsLogin. The constructor looks up both TextViews and both
 * buttons in source, throwing if an id is missing or has the wrong type, and routes both button
 * clicks to target.onClick. unbind reverses all of this and may be called only once.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogTouristsLogin_ViewBinding implements Unbinder {
  private DialogTouristsLogin target;

  private View cancleView;
  private View confirmView;

  @UiThread
  public DialogTouristsLogin_ViewBinding(final DialogTouristsLogin target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    cancleView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one tap cannot
    // call onClick, and so dismiss, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogTouristsLogin target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_message = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // fragment reachable.
    cancleView.setOnClickListener(null);
    cancleView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
