/*
 * Fills the bookshelf fragment's view fields from an inflated layout and wires its clickable
 * views, following ButterKnife's binding pattern. The constructor looks up each required id in
 * `source`, casts it to the field's type and assigns it on the target. Six views also get a
 * debounced click listener that forwards to the single `target.onClick`. Their raw `View`
 * references are kept here so `unbind` can detach those listeners later. `unbind` may run only
 * once per binding; it nulls every field it set and then removes the listeners.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.noober.background.view.BLRelativeLayout;
import com.dordara.mofish.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BookShelfFragmentNew_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind`; null here means the bindings were already cleared.
   */
  private BookShelfFragmentNew target;

  /**
   * The untyped view is kept separately from the typed target field so `unbind` can clear its
   * listener even after the target's field is nulled; the other five `*View` fields follow the
   * same rule.
   */
  private View ivSwitchListView;

  private View llSignView;

  private View tvHistoryView;

  private View ivSearchView;

  private View rlBookTopView;

  private View rlLoginView;

  @UiThread
  public BookShelfFragmentNew_ViewBinding(BookShelfFragmentNew target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description in its error when the id is absent
    // from `source`, so every id here must exist in the layout.
    target.iv_title_bg = Utils.findRequiredViewAsType(source, R.id.iv_title_bg, "field 'iv_title_bg'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // Lookup and cast are split into two steps because the same untyped `view` is also stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_switch_list, "field 'ivSwitchList' and method 'onClick'");
    target.ivSwitchList = Utils.castView(view, R.id.iv_switch_list, "field 'ivSwitchList'", TextView.class);
    ivSwitchListView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so rapid double taps reach `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six clickable views call the same `target.onClick`, which must tell them apart by
        // `p0`'s id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'll_sign' and method 'onClick'");
    target.ll_sign = Utils.castView(view, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
    llSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onClick'");
    target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", TextView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRL = Utils.findRequiredViewAsType(source, R.id.titleRL, "field 'titleRL'", RelativeLayout.class);
    target.tvSignGold = Utils.findRequiredViewAsType(source, R.id.tv_sign_gold, "field 'tvSignGold'", TextView.class);
    target.tv_sign_desc = Utils.findRequiredViewAsType(source, R.id.tv_sign_desc, "field 'tv_sign_desc'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.cardViewCover = Utils.findRequiredViewAsType(source, R.id.cardView_cover, "field 'cardViewCover'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_book_top, "field 'rlBookTop' and method 'onClick'");
    target.rlBookTop = Utils.castView(view, R.id.rl_book_top, "field 'rlBookTop'", RelativeLayout.class);
    rlBookTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onClick'");
    target.rlLogin = Utils.castView(view, R.id.rl_login, "field 'rlLogin'", BLRelativeLayout.class);
    rlLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivToutiao = Utils.findRequiredViewAsType(source, R.id.iv_toutiao, "field 'ivToutiao'", ImageView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.rlToutiao = Utils.findRequiredViewAsType(source, R.id.rl_toutiao, "field 'rlToutiao'", BLRelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    // `refreshLayout` is looked up under the `rootview` id, so that id's view must be a
    // `SmartRefreshLayout` or the cast fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_top_empty = Utils.findRequiredViewAsType(source, R.id.rl_top_empty, "field 'rl_top_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfFragmentNew target = this.target;
    // A second `unbind` throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are cleared, so a nested or repeated call hits the
    // check above.
    this.target = null;

    target.iv_title_bg = null;
    target.appBarLayout = null;
    target.ivSwitchList = null;
    target.ll_sign = null;
    target.tvHistory = null;
    target.ivSearch = null;
    target.titleRL = null;
    target.tvSignGold = null;
    target.tv_sign_desc = null;
    target.tvSign = null;
    target.ivCover = null;
    target.cardViewCover = null;
    target.tvName = null;
    target.tvDesc = null;
    target.rlBookTop = null;
    target.rlLogin = null;
    target.ivToutiao = null;
    target.viewFlipper = null;
    target.rlToutiao = null;
    target.recyclerview = null;
    target.refreshLayout = null;
    target.rl_top_empty = null;

    // Removing the listeners drops the anonymous classes that capture `target`, so views that
    // outlive this binding no longer reach the fragment.
    ivSwitchListView.setOnClickListener(null);
    ivSwitchListView = null;
    llSignView.setOnClickListener(null);
    llSignView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    rlBookTopView.setOnClickListener(null);
    rlBookTopView = null;
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
  }
}
