/*
 * Connects DialogPaySucView to its inflated layout. It fills the two text fields and sends clicks
 * on the ensure and close buttons to target.onClick, which handles both the same way. unbind
 * clears those fields and listeners.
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

public class DialogPaySucView_ViewBinding implements Unbinder {
  private DialogPaySucView target;

  private View ivEnsureView;

  private View ivCloseView;

  @UiThread
  public DialogPaySucView_ViewBinding(DialogPaySucView target) {
    // Searches the target itself for the ids, so it only works if that view contains them.
    this(target, target);
  }

  @UiThread
  public DialogPaySucView_ViewBinding(final DialogPaySucView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of the wrong type, and names the field in the
    // message.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_ensure, "method 'onClick'");
    ivEnsureView = view;
    // Debounced, so a fast double tap on either button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    DialogPaySucView target = this.target;
    // A second call throws. Afterwards the buttons no longer keep the target reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;

    ivEnsureView.setOnClickListener(null);
    ivEnsureView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
