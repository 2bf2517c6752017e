/*
 * Fills ReadMatchActivity's view fields from its layout and wires rl_back to the activity's
 * no-argument onClick. The one-argument constructor searches the window decor view, so the layout
 * must already be set. unbind nulls each field and detaches the listener, and it may run only
 * once.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dordara.mofish.R;

/**
 * Binds ReadMatchActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class ReadMatchActivity_ViewBinding implements Unbinder {
  private ReadMatchActivity target;

  /**
   * Kept so that unbind can detach the click listener after target's fields have been nulled.
   */
  private View rlBackClick;

  @UiThread
  public ReadMatchActivity_ViewBinding(ReadMatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadMatchActivity_ViewBinding(final ReadMatchActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.rlBaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rlBaseTitle'", RelativeLayout.class);
    target.lottieMatch = Utils.findRequiredViewAsType(source, R.id.lottie_match, "field 'lottieMatch'", LottieAnimationView.class);
    // findRequiredView throws if the id is missing, and the message names both the field and the
    // method that need it.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // The debouncing listener ignores a tap that comes right after one it has just handled, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // Stored only, with no listener.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvTitle = null;
    target.line = null;
    target.rlBaseTitle = null;
    target.lottieMatch = null;
    target.rlBack = null;
    target.relativeLayout = null;

    // The listener is removed through the saved view, because target.rlBack was nulled above.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}
