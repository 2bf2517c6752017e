/*
 * Wires the views of one book-grid cell into a BookShelfGridViewAdapter.BookShelfGridViewHolder
 * and releases them again. The constructor looks up each view id in the inflated item and assigns
 * it to the matching holder field. unbind nulls those same fields. Binding happens once before
 * unbind, and a second unbind throws.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.SingLeLineZoomTextView;

public class BookShelfGridViewAdapter$BookShelfGridViewHolder_ViewBinding implements Unbinder {
  private BookShelfGridViewAdapter.BookShelfGridViewHolder target;

  @UiThread
  public BookShelfGridViewAdapter$BookShelfGridViewHolder_ViewBinding(BookShelfGridViewAdapter.BookShelfGridViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view has a different type. A layout edit that drops or retypes one of these views
    // therefore breaks holder creation.
    target.ivBookPhoto = Utils.findRequiredViewAsType(source, R.id.iv_book_photo, "field 'ivBookPhoto'", ImageView.class);
    target.checkboxManager = Utils.findRequiredViewAsType(source, R.id.checkbox_manager, "field 'checkboxManager'", CheckBox.class);
    target.downTime = Utils.findRequiredViewAsType(source, R.id.singlineTextView, "field 'downTime'", SingLeLineZoomTextView.class);
    target.viewDark = Utils.findRequiredView(source, R.id.view_dark, "field 'viewDark'");
    target.rlBookPhoto = Utils.findRequiredViewAsType(source, R.id.rl_book_photo, "field 'rlBookPhoto'", RelativeLayout.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.ivBookStatus = Utils.findRequiredViewAsType(source, R.id.iv_bookStatus, "field 'ivBookStatus'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll, "field 'llRoot'", LinearLayout.class);
    target.cardview_book_cover = Utils.findRequiredViewAsType(source, R.id.cardview_book_cover, "field 'cardview_book_cover'", CardView.class);
    // rl_book_cover is cast to CardView, so its layout element must be a CardView.
    target.rl_book_cover = Utils.findRequiredViewAsType(source, R.id.rl_book_cover, "field 'rl_book_cover'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShelfGridViewAdapter.BookShelfGridViewHolder target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call sees null and throws instead of
    // clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookPhoto = null;
    target.checkboxManager = null;
    target.downTime = null;
    target.viewDark = null;
    target.rlBookPhoto = null;
    target.tvBookName = null;
    target.ivBookStatus = null;
    target.llRoot = null;
    target.cardview_book_cover = null;
    target.rl_book_cover = null;
  }
}
