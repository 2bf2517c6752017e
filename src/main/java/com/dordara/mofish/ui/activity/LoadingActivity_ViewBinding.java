/*
 * Connects LoadingActivity's annotated fields to views in its layout. Nine fields are bound, and
 * clicks on rlBanner and rl_adv_notice are sent to the activity's onClick through debouncing
 * listeners. It follows the same pattern as the other binding class: look up and cast each view in
 * the constructor, keep the clickable views in fields, and clear both fields and listeners in
 * unbind. The one-argument form searches under the window's decor view.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  /**
   * Kept so that unbind can remove the two click listeners.
   */
  private View rlBannerView;
  private View rlAdvNoticeView;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has the wrong type.
    target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    target.rl_banner_bottom = Utils.findRequiredViewAsType(source, R.id.rl_banner_bottom, "field 'rl_banner_bottom'", RelativeLayout.class);
    target.imageBanner = Utils.findRequiredViewAsType(source, R.id.image_banner, "field 'imageBanner'", ImageView.class);
    // rlBanner is both a bound field and a click source.
    view = Utils.findRequiredView(source, R.id.rl_banner, "field 'rlBanner' and method 'onClick'");
    target.rlBanner = Utils.castView(view, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    rlBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
    // The second clickable view is looked up, cast into rl_adv_notice, and given a listener in the
    // same way.
    view = Utils.findRequiredView(source, R.id.rl_adv_notice, "field 'rl_adv_notice' and method 'onClick'");
    target.rl_adv_notice = Utils.castView(view, R.id.rl_adv_notice, "field 'rl_adv_notice'", RelativeLayout.class);
    rlAdvNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field rl is bound to the view with id loading_rl.
    target.rl = Utils.findRequiredViewAsType(source, R.id.loading_rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingActivity target = this.target;
    // A repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qrcode = null;
    target.tv_right = null;
    target.fl_ad = null;
    target.rl_banner_bottom = null;
    target.imageBanner = null;
    target.rlBanner = null;
    target.count_tv = null;
    target.rl_adv_notice = null;
    target.rl = null;

    // Detaches both listeners, then drops the stored views.
    rlBannerView.setOnClickListener(null);
    rlBannerView = null;
    rlAdvNoticeView.setOnClickListener(null);
    rlAdvNoticeView = null;
  }
}
