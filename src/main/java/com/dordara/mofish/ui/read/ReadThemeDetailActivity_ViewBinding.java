/*
 * Connects the annotated fields of ReadThemeDetailActivity to views in its layout, and routes
 * clicks on the back area and on the download button to the activity's onClick. The one-argument
 * constructor searches the window's decor view. Each lookup is required, so a missing id or a
 * wrong view type fails at bind time with the quoted field name in the message. unbind reverses
 * this once: it clears the fields and listeners, and it throws if called again.
 */
package com.dordara.mofish.ui.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class ReadThemeDetailActivity_ViewBinding implements Unbinder {
  private ReadThemeDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners.
   */
  private View rlBackView;

  private View tvDownloadView;

  @UiThread
  public ReadThemeDetailActivity_ViewBinding(ReadThemeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadThemeDetailActivity_ViewBinding(final ReadThemeDetailActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // DebouncingOnClickListener drops rapid repeat clicks made before the main thread re-enables
    // it, and passes the clicked view on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tvThemeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pb_download_theme = Utils.findRequiredViewAsType(source, R.id.pb_download_theme, "field 'pb_download_theme'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadThemeDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.relativeLayout = null;
    target.viewPager = null;
    target.tvThemeName = null;
    target.tvDownload = null;
    target.pb_download_theme = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
