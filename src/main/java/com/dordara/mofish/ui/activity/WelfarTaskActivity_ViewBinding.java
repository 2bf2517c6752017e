/*
 * Connects WelfarTaskActivity to its inflated layout. The constructor looks up each annotated view
 * by id under the given root, casts it to the field's type and assigns it. For the six click
 * targets it also installs a debouncing listener that forwards to target.onClick. unbind undoes
 * both steps, clearing the activity's fields and removing the listeners, and it may run only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WelfarTaskActivity_ViewBinding implements Unbinder {
  private WelfarTaskActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View tvRuleView;

  private View tvWithdrawView;

  private View ivBackView;

  private View rlFishCoinView;

  private View rlCashIncomeView;

  private View tvLoadingView;

  @UiThread
  public WelfarTaskActivity_ViewBinding(WelfarTaskActivity target) {
    // Uses the window's decor view as the root, so it must be called after setContentView, or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfarTaskActivity_ViewBinding(final WelfarTaskActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the quoted text names the field
    // in that error.
    target.loadingFul = Utils.findRequiredViewAsType(source, R.id.loadingFul, "field 'loadingFul'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.ivTitleBg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'ivTitleBg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // tv_rule is both a field and a click target, so it is found once, then cast and given its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so onClick cannot start two activities from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.titleRL = Utils.findRequiredViewAsType(source, R.id.titleRL, "field 'titleRL'", RelativeLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tvYuganNum = Utils.findRequiredViewAsType(source, R.id.tv_yugan_num, "field 'tvYuganNum'", TextView.class);
    target.tvYugan = Utils.findRequiredViewAsType(source, R.id.tv_yugan, "field 'tvYugan'", TextView.class);
    // A plain View field, so no cast is needed.
    target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tvCashNum = Utils.findRequiredViewAsType(source, R.id.tv_cash_num, "field 'tvCashNum'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onClick'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", BLTextView.class);
    tvWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // rl_fish_coin, rl_cash_income and tv_loading have no field, only a listener that routes to
    // onClick.
    view = Utils.findRequiredView(source, R.id.rl_fish_coin, "method 'onClick'");
    rlFishCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cash_income, "method 'onClick'");
    rlCashIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loading, "method 'onClick'");
    tvLoadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfarTaskActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after its bindings are released.
    target.loadingFul = null;
    target.iv = null;
    target.ivTitleBg = null;
    target.title = null;
    target.tvRule = null;
    target.titleRL = null;
    target.rlTop = null;
    target.appBarLayout = null;
    target.recyclerview = null;
    target.smartRefreshLayout = null;
    target.tv1 = null;
    target.tvYuganNum = null;
    target.tvYugan = null;
    target.viewCenter = null;
    target.tv2 = null;
    target.tvCashNum = null;
    target.tvCash = null;
    target.tvWithdraw = null;
    target.ivBack = null;
    target.tv_desc = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listeners.
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvWithdrawView.setOnClickListener(null);
    tvWithdrawView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlFishCoinView.setOnClickListener(null);
    rlFishCoinView = null;
    rlCashIncomeView.setOnClickListener(null);
    rlCashIncomeView = null;
    tvLoadingView.setOnClickListener(null);
    tvLoadingView = null;
  }
}
