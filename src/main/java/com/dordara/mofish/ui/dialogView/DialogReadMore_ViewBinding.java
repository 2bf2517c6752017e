/*
 * Connects a DialogReadMore to the views of its dialog layout. The constructor finds each view by
 * id, casts it into the target's matching field, and sends clicks on add bookmarks, comments and
 * cancel to the target's onClick. The fragment calls this constructor through ButterKnife.bind,
 * and later calls unbind from onDestroyView, which nulls every field and removes the three click
 * listeners.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLLinearLayout;
import com.dordara.mofish.R;

public class DialogReadMore_ViewBinding implements Unbinder {
  private DialogReadMore target;

  /**
   * Held apart from the target's fields because unbind nulls those first, and the listeners still
   * have to be removed afterwards.
   */
  private View tvAddBookmarksView;

  private View tvCommentsView;

  private View tvCancleView;

  @UiThread
  public DialogReadMore_ViewBinding(final DialogReadMore target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the layout lacks the id or the
    // view is of another type.
    target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_book_cover, "field 'ivBookCover'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_book_author, "field 'tvBookAuthor'", TextView.class);
    target.rlReaderBookInfo = Utils.findRequiredViewAsType(source, R.id.rl_reader_book_info, "field 'rlReaderBookInfo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_bookmarks, "field 'tvAddBookmarks' and method 'onClick'");
    target.tvAddBookmarks = Utils.castView(view, R.id.tv_add_bookmarks, "field 'tvAddBookmarks'", TextView.class);
    tvAddBookmarksView = view;
    // Debounced, so a rapid repeated tap is dropped and one press cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comments, "field 'tvComments' and method 'onClick'");
    target.tvComments = Utils.castView(view, R.id.tv_comments, "field 'tvComments'", TextView.class);
    tvCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llReaderTagComments = Utils.findRequiredViewAsType(source, R.id.ll_reader_tag_comments, "field 'llReaderTagComments'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", BLLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogReadMore target = this.target;
    // Only one unbind is allowed. The target is cleared first, so a repeat call fails here rather
    // than touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBookCover = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
    target.rlReaderBookInfo = null;
    target.tvAddBookmarks = null;
    target.tvComments = null;
    target.llReaderTagComments = null;
    target.tvCancle = null;
    target.rlRoot = null;

    tvAddBookmarksView.setOnClickListener(null);
    tvAddBookmarksView = null;
    tvCommentsView.setOnClickListener(null);
    tvCommentsView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
