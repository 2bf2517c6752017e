/*
 * Binds a DialogActvityMainView to its inflated layout: the constructor looks up the image, close
 * and take views, stores the image view in the target's field, and routes each view's clicks
 * through a debouncing listener to target.onClick. unbind reverses this once, clearing the field
 * and all three listeners, and throws if called a second time.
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

public class DialogActvityMainView_ViewBinding implements Unbinder {
  private DialogActvityMainView target;

  private View view7f09033f;

  private View view7f09032a;

  private View view7f090a61;

  @UiThread
  public DialogActvityMainView_ViewBinding(DialogActvityMainView target) {
    // With a single argument, the target itself is used as the view tree to search.
    this(target, target);
  }

  @UiThread
  public DialogActvityMainView_ViewBinding(final DialogActvityMainView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_imageView, "field 'ivImageView' and method 'onClick'");
    target.ivImageView = Utils.castView(view, R.id.iv_imageView, "field 'ivImageView'", ImageView.class);
    view7f09033f = view;
    // The debouncing wrapper suppresses rapid repeat clicks before forwarding to the target's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close and take views have no field on the target, so they are kept only here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f09032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take, "method 'onClick'");
    view7f090a61 = view;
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
    DialogActvityMainView target = this.target;
    // target doubles as the bound flag, since it is set to null just below; a second unbind
    // therefore fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageView = null;

    // Clearing the listeners drops the anonymous classes' references to the target.
    view7f09033f.setOnClickListener(null);
    view7f09033f = null;
    view7f09032a.setOnClickListener(null);
    view7f09032a = null;
    view7f090a61.setOnClickListener(null);
    view7f090a61 = null;
  }
}
