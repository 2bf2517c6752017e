/*
 * Attaches views from the inflated rank-child layout to fields of MainBookRankChildFragment, and
 * sends taps on the rule and rank-history texts to its onClick. The constructor looks up each
 * required id and casts it to the field's declared type, so a missing or mistyped view fails at
 * once with an error naming that field. unbind undoes this by nulling every field and detaching
 * both listeners. It works only once: a second call throws.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainBookRankChildFragment_ViewBinding implements Unbinder {
  private MainBookRankChildFragment target;

  /**
   * Kept so unbind can still remove the rule listener after the fragment's tvRule field has been
   * nulled.
   */
  private View tvRuleView;

  private View tvRankHistoryView;

  @UiThread
  public MainBookRankChildFragment_ViewBinding(final MainBookRankChildFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_top_boy_girl = Utils.findRequiredViewAsType(source, R.id.iv_top_boy_girl, "field 'iv_top_boy_girl'", ImageView.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.rl_top_content = Utils.findRequiredViewAsType(source, R.id.rl_top_content, "field 'rl_top_content'", RelativeLayout.class);
    target.tvTopDesc = Utils.findRequiredViewAsType(source, R.id.tv_top_desc, "field 'tvTopDesc'", TextView.class);
    // One lookup serves both the field and the click handler, so the message names both; the same
    // view is then cast to TextView for the field.
    View view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onClick'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    // Repeated rapid taps are collapsed by the debouncing listener before reaching onClick, which
    // is shared with the rank-history text and must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivBannerDesc = Utils.findRequiredViewAsType(source, R.id.iv_banner_desc, "field 'ivBannerDesc'", ImageView.class);
    target.tvRankName = Utils.findRequiredViewAsType(source, R.id.tv_rank_name, "field 'tvRankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rank_history, "field 'tvRankHistory' and method 'onClick'");
    target.tvRankHistory = Utils.castView(view, R.id.tv_rank_history, "field 'tvRankHistory'", TextView.class);
    tvRankHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainBookRankChildFragment target = this.target;
    // Clearing target first makes any later call fail on this check instead of touching a fragment
    // that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_top_boy_girl = null;
    target.rl_top = null;
    target.smartRefresh = null;
    target.ivBanner = null;
    target.rl_top_content = null;
    target.tvTopDesc = null;
    target.tvRule = null;
    target.ivBannerDesc = null;
    target.tvRankName = null;
    target.tvRankHistory = null;
    target.appBarLayout = null;

    // The listeners are removed through the stored views because the matching fragment fields were
    // just set to null.
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvRankHistoryView.setOnClickListener(null);
    tvRankHistoryView = null;
  }
}
