/*
 * Attaches MainFindFragment's indicator, search icon and pager fields, and sends taps on the
 * search icon to onViewClicked through a debouncing listener. Missing or mistyped views fail with
 * an error naming the field. unbind nulls the fields and detaches the listener, and throws on a
 * second call.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFindFragment_ViewBinding implements Unbinder {
  private MainFindFragment target;

  /**
   * Stored so unbind can detach the listener after the fragment's ivSearch field is nulled.
   */
  private View ivSearchView;

  @UiThread
  public MainFindFragment_ViewBinding(final MainFindFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    // The message names both the field and the handler because this one view serves both.
    View view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFindFragment target = this.target;
    // The target is cleared right after this check, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.ivSearch = null;
    target.viewPager = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
