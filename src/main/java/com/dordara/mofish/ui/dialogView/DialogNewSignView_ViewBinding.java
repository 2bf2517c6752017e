/*
 * Binds DialogNewSignView's close button, which serves both as the ivClose field and as the
 * onClick trigger; unbind undoes both.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogNewSignView_ViewBinding implements Unbinder {
  private DialogNewSignView target;

  private View ivCloseView;

  @UiThread
  public DialogNewSignView_ViewBinding(DialogNewSignView target) {
    this(target, target);
  }

  @UiThread
  public DialogNewSignView_ViewBinding(final DialogNewSignView target, View source) {
    this.target = target;

    View view;
    // One lookup serves both bindings. castView then throws if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Debounced, so a quick double tap on close reaches onClick once.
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
    DialogNewSignView target = this.target;
    // Throws on a second call. Afterwards the button no longer references the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
