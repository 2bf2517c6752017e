/*
 * Attaches the ranking host's strip container, scroll view, indicator, more-list text, search icon
 * and pager to MainBookRankFragment's fields. It also routes taps on the more-list text and the
 * search icon to its single onClick. Each lookup must find its id and match the field's type or
 * fail with an error naming the field. unbind nulls the fields, detaches both listeners and throws
 * if called a second time.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainBookRankFragment_ViewBinding implements Unbinder {
  private MainBookRankFragment target;

  /**
   * Stored views let unbind detach the listeners after the fragment fields are nulled.
   */
  private View tvMoreBooklistView;

  private View ivSearchView;

  @UiThread
  public MainBookRankFragment_ViewBinding(final MainBookRankFragment target, View source) {
    this.target = target;

    target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", LinearLayout.class);
    target.hScrollView = Utils.findRequiredViewAsType(source, R.id.hScrollView, "field 'hScrollView'", HorizontalScrollView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    // One lookup serves both the field and the click handler; the view is then cast to TextView
    // for the field.
    View view = Utils.findRequiredView(source, R.id.tv_more_booklist, "field 'tvMoreBooklist' and method 'onClick'");
    target.tvMoreBooklist = Utils.castView(view, R.id.tv_more_booklist, "field 'tvMoreBooklist'", TextView.class);
    tvMoreBooklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The search icon shares the fragment's onClick, which tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBookRankFragment target = this.target;
    // The target is cleared right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_scroll = null;
    target.hScrollView = null;
    target.magicIndicator = null;
    target.tvMoreBooklist = null;
    target.ivSearch = null;
    target.viewPager = null;

    // The stored views are used because the fragment's fields for them are already null.
    tvMoreBooklistView.setOnClickListener(null);
    tvMoreBooklistView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
