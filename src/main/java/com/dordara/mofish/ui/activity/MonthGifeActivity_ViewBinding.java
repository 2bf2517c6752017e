/*
 * Binds the monthly-gift screen: the list, collision view, app bar, header images, scroll root and
 * extract count go to the activity's fields. The back arrow, lottery image, rule text and loading
 * view all route taps to onClick(View). unbind clears the thirteen fields and the four listeners,
 * and it may run only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.box2d.CollisionView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds MonthGifeActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class MonthGifeActivity_ViewBinding implements Unbinder {
  private MonthGifeActivity target;

  /**
   * Click sources kept for unbind. tv_loading has no field on the activity, so tvLoadingClick is
   * its only reference here.
   */
  private View backClick;
  private View ivLotteryClick;
  private View tvRuleClick;
  private View tvLoadingClick;

  @UiThread
  public MonthGifeActivity_ViewBinding(MonthGifeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthGifeActivity_ViewBinding(final MonthGifeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    // back is both a field and a click source, and both come from one lookup.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // The view with this id must be a CollisionView or a subclass of it; any other type makes
    // binding throw.
    target.collisionView = Utils.findRequiredViewAsType(source, R.id.collisionView, "field 'collisionView'", CollisionView.class);
    view = Utils.findRequiredView(source, R.id.iv_lottery, "field 'ivLottery' and method 'onClick'");
    // ivLottery taps go to the same onClick as back, which tells them apart by id.
    target.ivLottery = Utils.castView(view, R.id.iv_lottery, "field 'ivLottery'", ImageView.class);
    ivLotteryClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingFul = Utils.findRequiredViewAsType(source, R.id.loadingFul, "field 'loadingFul'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fields bound from here to tv_extract_num get no listener.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'ivTitleBg'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", NestedScrollView.class);
    target.tv_extract_num = Utils.findRequiredViewAsType(source, R.id.tv_extract_num, "field 'tv_extract_num'", TextView.class);
    // tv_loading is a click source only.
    view = Utils.findRequiredView(source, R.id.tv_loading, "method 'onClick'");
    tvLoadingClick = view;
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
    MonthGifeActivity target = this.target;
    // A second unbind throws here instead of detaching listeners that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.recyclerview = null;
    target.collisionView = null;
    target.ivLottery = null;
    target.loadingFul = null;
    target.tvTitle = null;
    target.tvRule = null;
    target.appBarLayout = null;
    target.ivTopBg = null;
    target.ivTitleBg = null;
    target.rlTop = null;
    target.rootview = null;
    target.tv_extract_num = null;

    // Listeners are removed after the fields. Each one holds target, so removing them ends the
    // views' hold on the activity.
    backClick.setOnClickListener(null);
    backClick = null;
    ivLotteryClick.setOnClickListener(null);
    ivLotteryClick = null;
    tvRuleClick.setOnClickListener(null);
    tvRuleClick = null;
    tvLoadingClick.setOnClickListener(null);
    tvLoadingClick = null;
  }
}
