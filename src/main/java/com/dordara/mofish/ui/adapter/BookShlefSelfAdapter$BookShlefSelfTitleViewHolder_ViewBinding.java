/*
 * Binds the bookshelf title row's three views to its holder fields on construction and clears them
 * again on unbind, following the same pattern as the book row binding.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class BookShlefSelfAdapter$BookShlefSelfTitleViewHolder_ViewBinding implements Unbinder {
  private BookShlefSelfAdapter.BookShlefSelfTitleViewHolder target;

  @UiThread
  public BookShlefSelfAdapter$BookShlefSelfTitleViewHolder_ViewBinding(
      BookShlefSelfAdapter.BookShlefSelfTitleViewHolder target, View source) {
    this.target = target;

    // The two text views are checked against TextView, while the background view below only needs
    // to exist, so it is looked up without a type cast.
    target.choiceTitleTv = Utils.findRequiredViewAsType(source, R.id.choice_title_tv, "field 'choiceTitleTv'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.viewTitleBg = Utils.findRequiredView(source, R.id.viewTitleBg, "field 'viewTitleBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local, then throws if it is already null, so only the first unbind
    // clears the fields.
    BookShlefSelfAdapter.BookShlefSelfTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceTitleTv = null;
    target.moreTv = null;
    target.viewTitleBg = null;
  }
}
