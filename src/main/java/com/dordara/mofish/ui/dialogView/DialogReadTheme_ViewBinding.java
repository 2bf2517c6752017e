/*
 * Wires a DialogReadTheme to its inflated layout. The constructor looks up the required views,
 * stores the recycler view on the target, and routes clicks on the close icon and the
 * default-theme text to target.onClick through debouncing listeners. unbind reverses all of this
 * once and throws if it is called again.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogReadTheme_ViewBinding implements Unbinder {
  private DialogReadTheme target;

  /**
   * Holds the close-icon view so unbind can detach its click listener.
   */
  private View view7f09032a;

  /**
   * Holds the default-theme text view for the same reason.
   */
  private View view7f0909b3;

  @UiThread
  public DialogReadTheme_ViewBinding(final DialogReadTheme target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_def_theme, "method 'onClick'");
    view7f0909b3 = view;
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
    DialogReadTheme target = this.target;
    // A null target means unbind already ran, so a second call fails instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f0909b3.setOnClickListener(null);
    view7f0909b3 = null;
  }
}
