/*
 * Binds the views of a SmsCodeActivity layout to the activity's fields and wires two click
 * handlers. The constructor looks up each required view by id under a source view and assigns it
 * to the target's field. It keeps the two clickable views so that unbind can detach their
 * listeners later. Both clicks go to the same target.onViewClicked, which has to tell them apart
 * by the view it receives. unbind clears every binding once, and a second call throws.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.PhoneCode;

public class SmsCodeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SmsCodeActivity target;

  private View rlBackView;

  private View tvReloadView;

  @UiThread
  public SmsCodeActivity_ViewBinding(SmsCodeActivity target) {
    // Searches from the window's decor view, so every id in the activity's content can be found.
    // The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsCodeActivity_ViewBinding(final SmsCodeActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // One lookup serves both the field and the listener. The description names both so that an
    // error for a missing id shows what needed it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.tvSmsHint = Utils.findRequiredViewAsType(source, R.id.tv_sms_hint, "field 'tvSmsHint'", TextView.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", PhoneCode.class);
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tvReload' and method 'onViewClicked'");
    target.tvReload = Utils.castView(view, R.id.tv_reload, "field 'tvReload'", BLTextView.class);
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsCodeActivity target = this.target;
    // Guards against a second unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.relativeLayout = null;
    target.tvSmsHint = null;
    target.phoneCode = null;
    target.tvReload = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which refer to
    // the target.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
