/*
 * Binds the section-header views of BookShelfGridViewAdapter.BookShlefGridTitleViewHolder and
 * routes taps on more_tv to the holder's onClick. The clicked view is kept in moreView so unbind
 * can detach its listener. unbind clears the holder fields, then removes that listener, and throws
 * if called twice.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class BookShelfGridViewAdapter$BookShlefGridTitleViewHolder_ViewBinding implements Unbinder {
  private BookShelfGridViewAdapter.BookShlefGridTitleViewHolder target;

  private View moreView;

  @UiThread
  public BookShelfGridViewAdapter$BookShlefGridTitleViewHolder_ViewBinding(
      final BookShelfGridViewAdapter.BookShlefGridTitleViewHolder target, View source) {
    this.target = target;

    target.choiceTitleTv = Utils.findRequiredViewAsType(source, R.id.choice_title_tv, "field 'choiceTitleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.more_tv, "field 'moreTv' and method 'onClick'");
    target.moreTv = Utils.castView(view, R.id.more_tv, "field 'moreTv'", TextView.class);
    moreView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it already handled, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewTitleBg = Utils.findRequiredView(source, R.id.viewTitleBg, "field 'viewTitleBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfGridViewAdapter.BookShlefGridTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceTitleTv = null;
    target.moreTv = null;
    target.viewTitleBg = null;

    // Removing the listener releases the anonymous class, which holds a reference to target.
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
