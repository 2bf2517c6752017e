/*
 * Connects ChapterCommentActivity to its layout. The constructor looks up each view by id, casts
 * it to the field's type and stores it on the activity. It also gives the back icon, back bar and
 * write-comment bar a click listener that calls the activity's onClick. unbind reverses this once,
 * clearing the fields and detaching those listeners; a second call throws.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds ChapterCommentActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class ChapterCommentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChapterCommentActivity target;

  /**
   * Views that carry a listener, kept so that unbind can detach them.
   */
  private View ivBackClick;
  private View rlBackClick;
  private View rlEditCommentClick;

  @UiThread
  public ChapterCommentActivity_ViewBinding(ChapterCommentActivity target) {
    // Searches the whole window, so it must run after the activity's setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChapterCommentActivity_ViewBinding(final ChapterCommentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView throws if the view found is not an ImageView.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    // Debouncing drops a repeat tap that arrives before clicks are re-enabled. All three views
    // share the activity's onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound by field alone get a single lookup-and-cast call with no listener.
    target.titlBar = Utils.findRequiredViewAsType(source, R.id.titleBar_Rl, "field 'titlBar'", RelativeLayout.class);
    target.chapterCommentConver = Utils.findRequiredViewAsType(source, R.id.chapterComment_conver, "field 'chapterCommentConver'", ImageView.class);
    target.chapterCommentBookName = Utils.findRequiredViewAsType(source, R.id.chapterComment_bookName, "field 'chapterCommentBookName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.pingfenTv = Utils.findRequiredViewAsType(source, R.id.pingfen_tv, "field 'pingfenTv'", TextView.class);
    target.pingfenTvFen = Utils.findRequiredViewAsType(source, R.id.pingfen_tvfen, "field 'pingfenTvFen'", TextView.class);
    // Field names need not match ids: numComment is the view with id jitiaopinglun.
    target.numComment = Utils.findRequiredViewAsType(source, R.id.jitiaopinglun, "field 'numComment'", TextView.class);
    target.all_comment_lv = Utils.findRequiredViewAsType(source, R.id.all_comment_lv, "field 'all_comment_lv'", XCRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_edit_comment, "field 'xiepinglun' and method 'onClick'");
    target.xiepinglun = Utils.castView(view, R.id.rl_edit_comment, "field 'xiepinglun'", RelativeLayout.class);
    rlEditCommentClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.bg_imagview, "field 'imageView'", ImageView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  /**
   * Subclasses that override unbind must call this one; it throws IllegalStateException on a
   * second call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChapterCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlBack = null;
    target.titlBar = null;
    target.chapterCommentConver = null;
    target.chapterCommentBookName = null;
    target.ratingBar = null;
    target.pingfenTv = null;
    target.pingfenTvFen = null;
    target.numComment = null;
    target.all_comment_lv = null;
    target.xiepinglun = null;
    target.mSwipeRefreshLayout = null;
    target.imageView = null;
    target.nsv = null;

    // The anonymous listeners hold the activity, so removing them keeps the views from referencing
    // it after unbind.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    rlEditCommentClick.setOnClickListener(null);
    rlEditCommentClick = null;
  }
}
