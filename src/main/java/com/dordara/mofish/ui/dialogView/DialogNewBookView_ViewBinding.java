/*
 * Connects DialogNewBookView to its inflated layout. The constructor looks up the two bound views
 * and the two click targets by id, and unbind later reverses this. Both click targets call the
 * same target.onClick, which tells them apart by view id.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogNewBookView_ViewBinding implements Unbinder {
  private DialogNewBookView target;

  private View tvSaveView;

  private View ivCloseView;

  @UiThread
  public DialogNewBookView_ViewBinding(DialogNewBookView target) {
    // Uses the target itself as the root to search, which only works when the ids are inside that
    // view.
    this(target, target);
  }

  @UiThread
  public DialogNewBookView_ViewBinding(final DialogNewBookView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or has the wrong type; the
    // quoted text names the field in that error.
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'ivImageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onClick twice.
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
    DialogNewBookView target = this.target;
    // A second unbind throws. Clearing the fields and listeners lets the views stop holding the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageView = null;
    target.tvTitle = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
