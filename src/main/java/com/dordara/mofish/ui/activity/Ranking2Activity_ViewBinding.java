/*
 * Connects Ranking2Activity's eight view fields to views in its layout and wires the two ids
 * listed in its click handler. The constructor looks up each view by id. rl_back and
 * ranking2_title_Ll also get debounced listeners that pass the clicked view to the activity's
 * onClick, which branches on its id. unbind runs once: it nulls all eight fields, removes both
 * listeners, and throws IllegalStateException if called again. Binding throws as soon as any id is
 * absent or refers to a view of an unexpected type.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dordara.mofish.R;

public class Ranking2Activity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private Ranking2Activity target;

  /**
   * This field and the next keep the back area and the title layout, so unbind can detach their
   * listeners after it has nulled the activity's fields.
   */
  private View view7f090768;

  private View view7f090702;

  @UiThread
  public Ranking2Activity_ViewBinding(Ranking2Activity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Ranking2Activity_ViewBinding(final Ranking2Activity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The view is found once and then cast, so the same instance serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    view7f090768 = view;
    // The debouncing listener ignores repeated clicks until the current one has been handled, so a
    // double tap on the back area finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rankingTabLayout = Utils.findRequiredViewAsType(source, R.id.rankingTabLayout, "field 'rankingTabLayout'", TabLayout.class);
    target.rankingViewPager = Utils.findRequiredViewAsType(source, R.id.rankingViewPager, "field 'rankingViewPager'", ViewPager.class);
    target.randingTitle = Utils.findRequiredViewAsType(source, R.id.randingTitle, "field 'randingTitle'", TextView.class);
    target.ranking2TitleTv = Utils.findRequiredViewAsType(source, R.id.ranking2_title_tv, "field 'ranking2TitleTv'", TextView.class);
    target.ranking2TitleIv = Utils.findRequiredViewAsType(source, R.id.ranking2_title_iv, "field 'ranking2TitleIv'", ImageView.class);
    // The title layout's clicks go to the same onClick, which toggles or builds the channel popup.
    view = Utils.findRequiredView(source, R.id.ranking2_title_Ll, "field 'ranking2TitleLl' and method 'onClick'");
    target.ranking2TitleLl = Utils.castView(view, R.id.ranking2_title_Ll, "field 'ranking2TitleLl'", LinearLayout.class);
    view7f090702 = view;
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
    Ranking2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.rankingTabLayout = null;
    target.rankingViewPager = null;
    target.randingTitle = null;
    target.ranking2TitleTv = null;
    target.ranking2TitleIv = null;
    target.ranking2TitleLl = null;

    // The listeners are removed through the stored views, since the activity's own fields were
    // nulled above.
    view7f090768.setOnClickListener(null);
    view7f090768 = null;
    view7f090702.setOnClickListener(null);
    view7f090702 = null;
  }
}
