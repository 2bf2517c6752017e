/*
 * Wires a comment-square row holder to its layout: the constructor looks up each required view by
 * id in the source view, casts it to the holder field's type and stores it, and six of those views
 * also get a debouncing click listener that forwards to the holder's onClick. Those six views are
 * kept in separate fields so unbind can remove their listeners. unbind nulls every holder field
 * and listener and may run only once, since it clears target and a second call finds it null and
 * throws.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.CircleImageView;

public class BookCommentSquareAdapter$BookCommentSquareHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as cleared.
   */
  private BookCommentSquareAdapter.BookCommentSquareHolder target;

  /**
   * Kept for unbind, which removes the click listener after the holder's own field is cleared.
   */
  private View viewLinkicon;

  private View viewLikeNum;

  private View viewMessageDetails;

  private View viewReply;

  private View viewBookRl;

  private View viewLl;

  /**
   * Each required lookup fails with an exception naming the field if the id is missing from source
   * or the view has the wrong type, so the layout must contain all eighteen ids.
   */
  @UiThread
  public BookCommentSquareAdapter$BookCommentSquareHolder_ViewBinding(
      final BookCommentSquareAdapter.BookCommentSquareHolder target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // Clickable views are found once uncast, then cast for the field and given the listener, so
    // the field, the saved reference and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.linkicon, "field 'linkicon' and method 'onClick'");
    target.linkicon = Utils.castView(view, R.id.linkicon, "field 'linkicon'", ImageView.class);
    viewLinkicon = view;
    // Taps arriving in quick succession are dropped by the debouncing listener, so one burst of
    // taps leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_num, "field 'likeNum' and method 'onClick'");
    target.likeNum = Utils.castView(view, R.id.like_num, "field 'likeNum'", TextView.class);
    viewLikeNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messageDetails, "field 'messageDetails' and method 'onClick'");
    target.messageDetails = Utils.castView(view, R.id.messageDetails, "field 'messageDetails'", TextView.class);
    viewMessageDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imagefname = Utils.findRequiredViewAsType(source, R.id.imagefname, "field 'imagefname'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    // The vipLevel field is bound to choice_vip_tv_item, an id that does not match its name.
    target.vipLevel = Utils.findRequiredViewAsType(source, R.id.choice_vip_tv_item, "field 'vipLevel'", TextView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", TextView.class);
    target.dateline = Utils.findRequiredViewAsType(source, R.id.dateline, "field 'dateline'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reply, "field 'reply' and method 'onClick'");
    target.reply = Utils.castView(view, R.id.reply, "field 'reply'", TextView.class);
    viewReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bookRl, "field 'bookRl' and method 'onClick'");
    target.bookRl = Utils.castView(view, R.id.bookRl, "field 'bookRl'", RelativeLayout.class);
    viewBookRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The linearLayout field comes from id ll, and its clicks reach the same onClick.
    view = Utils.findRequiredView(source, R.id.ll, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = Utils.castView(view, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    viewLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookCommentSquareAdapter.BookCommentSquareHolder target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.nickname = null;
    target.linkicon = null;
    target.likeNum = null;
    target.message = null;
    target.messageDetails = null;
    target.imagefname = null;
    target.title = null;
    target.ratingBar = null;
    target.vipLevel = null;
    target.grade = null;
    target.dateline = null;
    target.reply = null;
    target.money = null;
    target.author = null;
    target.bookRl = null;
    target.linearLayout = null;
    target.ivVip = null;

    // Listeners are removed so the stored views no longer point back at the holder.
    viewLinkicon.setOnClickListener(null);
    viewLinkicon = null;
    viewLikeNum.setOnClickListener(null);
    viewLikeNum = null;
    viewMessageDetails.setOnClickListener(null);
    viewMessageDetails = null;
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewBookRl.setOnClickListener(null);
    viewBookRl = null;
    viewLl.setOnClickListener(null);
    viewLl = null;
  }
}
