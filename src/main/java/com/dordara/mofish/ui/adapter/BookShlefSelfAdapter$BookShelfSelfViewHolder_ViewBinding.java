/*
 * ButterKnife-style binding for the bookshelf book row's view holder. The constructor looks up
 * each required child of the inflated item view by resource id, casts it to the expected widget
 * type and stores it in the holder's fields. unbind later nulls those fields and the stored
 * target, so the holder no longer references the views. The constructor must run before the
 * holder's fields are used, and unbind may run only once per binding.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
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

public class BookShlefSelfAdapter$BookShelfSelfViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose view fields are written. It is non-null from construction until unbind, and
   * unbind uses null to detect a second call.
   */
  private BookShlefSelfAdapter.BookShelfSelfViewHolder target;

  /**
   * Each lookup is "required": a missing id or a view of the wrong class fails here. The string
   * argument names the field so the failure message points to it. The holder's constructor calls
   * ButterKnife.bind, which leads here.
   */
  @UiThread
  public BookShlefSelfAdapter$BookShelfSelfViewHolder_ViewBinding(
      BookShlefSelfAdapter.BookShelfSelfViewHolder target, View source) {
    this.target = target;

    target.bestChoiceBookIv = Utils.findRequiredViewAsType(source, R.id.best_choice_book_iv, "field 'bestChoiceBookIv'", ImageView.class);
    target.listViewSinglineTextView = Utils.findRequiredViewAsType(source, R.id.listView_singlineTextView, "field 'listViewSinglineTextView'", SingLeLineZoomTextView.class);
    target.localBookName = Utils.findRequiredViewAsType(source, R.id.local_book_name, "field 'localBookName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.choiceStatusTv = Utils.findRequiredViewAsType(source, R.id.choice_status_tv, "field 'choiceStatusTv'", ImageView.class);
    target.tvTitleLiner = Utils.findRequiredViewAsType(source, R.id.tv_title_liner, "field 'tvTitleLiner'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ll_tags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'll_tags'", LinearLayout.class);
    target.lastChapter = Utils.findRequiredViewAsType(source, R.id.last_chapter, "field 'lastChapter'", TextView.class);
    target.tv_to_read = Utils.findRequiredViewAsType(source, R.id.tv_to_read, "field 'tv_to_read'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", LinearLayout.class);
    target.ivBookStatus = Utils.findRequiredViewAsType(source, R.id.iv_bookStatus, "field 'ivBookStatus'", ImageView.class);
    target.rl_info = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rl_info'", RelativeLayout.class);
    target.cardview_book_cover = Utils.findRequiredViewAsType(source, R.id.cardview_book_cover, "field 'cardview_book_cover'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookShlefSelfAdapter.BookShelfSelfViewHolder target = this.target;
    // A second unbind is treated as a usage error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call hits the exception above.
    this.target = null;

    target.bestChoiceBookIv = null;
    target.listViewSinglineTextView = null;
    target.localBookName = null;
    target.tvTitle = null;
    target.choiceStatusTv = null;
    target.tvTitleLiner = null;
    target.tvContent = null;
    target.ll_tags = null;
    target.lastChapter = null;
    target.tv_to_read = null;
    target.item = null;
    target.ivBookStatus = null;
    target.rl_info = null;
    target.cardview_book_cover = null;
  }
}
