/*
 * Binds the views of BookRankHistoryActivity from a root view and sends clicks on rl_back and
 * iv_search to the activity's onClick. The constructor fills each annotated field, failing if a
 * required view is missing. unbind reverses this: it nulls every field, removes both click
 * listeners and drops the target, so it may run only once.
 */
package com.dordara.mofish.ui.activity;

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

import com.dordara.mofish.R;

public class BookRankHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind detect that the bindings are already gone.
   */
  private BookRankHistoryActivity target;

  /**
   * These two views are kept because unbind must remove the click listeners it set on them.
   */
  private View rlBackView;

  private View ivSearchView;

  @UiThread
  public BookRankHistoryActivity_ViewBinding(BookRankHistoryActivity target) {
    // The decor view is the search root, so setContentView must already have run or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRankHistoryActivity_ViewBinding(final BookRankHistoryActivity target, View source) {
    this.target = target;

    View view;
    // back is only bound as a field; no click handler is attached to it here.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.rlBaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rlBaseTitle'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerViewMonths = Utils.findRequiredViewAsType(source, R.id.recyclerView_months, "field 'recyclerViewMonths'", RecyclerView.class);
    target.recyclerViewBooks = Utils.findRequiredViewAsType(source, R.id.recyclerView_books, "field 'recyclerViewBooks'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookRankHistoryActivity target = this.target;
    // Unbinding twice throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.relativeLayout = null;
    target.rlBaseTitle = null;
    target.line = null;
    target.ivSearch = null;
    target.recyclerViewMonths = null;
    target.recyclerViewBooks = null;

    // Removing the listeners drops the closures that still reference the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
