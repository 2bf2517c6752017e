/*
 * Binds a DialogBookLineView's fields to views found in its inflated layout and forwards
 * close-icon clicks to target.onClick through a debouncing listener. The four display views are
 * found and cast in one step, while the close view is also kept here so unbind can detach its
 * listener. unbind clears all five fields once and throws if called again.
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

public class DialogBookLineView_ViewBinding implements Unbinder {
  private DialogBookLineView target;

  private View view7f09032a;

  @UiThread
  public DialogBookLineView_ViewBinding(DialogBookLineView target) {
    // With a single argument, the target itself is searched for the child views.
    this(target, target);
  }

  @UiThread
  public DialogBookLineView_ViewBinding(final DialogBookLineView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, failing if the id is absent or the view is not
    // the requested type.
    target.ivImageView = Utils.findRequiredViewAsType(source, R.id.iv_imageView, "field 'ivImageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The close icon is both a field and a click target, so it is found first, cast into the
    // field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f09032a = view;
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
    DialogBookLineView target = this.target;
    // A null target means unbind already ran; the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageView = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvSave = null;
    target.ivClose = null;

    // Detaching the listener drops its reference to the target.
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
  }
}
