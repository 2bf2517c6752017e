/*
 * Fills ReadTimeActivity's view fields from its layout and sends taps on seven views (back, week,
 * year, all, share icon, login and share row) to the activity's onClick(View), which tells them
 * apart by the view passed in. Each clickable view is looked up once and kept in its own field so
 * that unbind can later detach its listener; every other view is only cast and stored. The
 * one-argument constructor uses the window decor view, so the activity's content must already be
 * set. unbind nulls every field and may be called only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.github.mikephil.charting.charts.LineChart;
import com.noober.background.view.BLRelativeLayout;
import com.noober.background.view.BLTextView;

/**
 * Binds ReadTimeActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class ReadTimeActivity_ViewBinding implements Unbinder {
  private ReadTimeActivity target;

  /**
   * There is one field per clickable view. unbind needs them because target's copies are nulled
   * before the listeners are removed.
   */
  private View rlBackClick;
  private View tvWeekClick;
  private View tvYearClick;
  private View tvAllClick;
  private View ivShareClick;
  private View tvLoginClick;
  private View rlShareClick;

  @UiThread
  public ReadTimeActivity_ViewBinding(ReadTimeActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTimeActivity_ViewBinding(final ReadTimeActivity target, View source) {
    this.target = target;

    View view;
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // Found as a plain View first, so the same object can be cast into rlBack and also saved for
    // unbind. A missing id throws with a message naming both the field and onClick.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // Taps go through a debouncing listener, so a burst of taps on one view reaches onClick once
    // rather than several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, which is how onClick tells this back row apart from the
        // tabs and share views that share it.
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rlBaseTitle'", RelativeLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // tvWeek, tvYear and tvAll all route to onClick. Each is cast to BLTextView, so a layout with
    // a different view type at these ids fails here.
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", BLTextView.class);
    tvWeekClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", BLTextView.class);
    tvYearClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", BLTextView.class);
    tvAllClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The read-time text views are not clickable and have no saved click field.
    target.tvReadTimeWeek = Utils.findRequiredViewAsType(source, R.id.tv_read_time_week, "field 'tvReadTimeWeek'", TextView.class);
    target.tvReadTimeAll = Utils.findRequiredViewAsType(source, R.id.tv_read_time_all, "field 'tvReadTimeAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFootprint = Utils.findRequiredViewAsType(source, R.id.tv_footprint, "field 'tvFootprint'", TextView.class);
    target.llBottomRv = Utils.findRequiredViewAsType(source, R.id.ll_bottom_rv, "field 'llBottomRv'", LinearLayout.class);
    target.rvFoot = Utils.findRequiredViewAsType(source, R.id.rv_foot, "field 'rvFoot'", RecyclerView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", BLRelativeLayout.class);
    // line, and view below, are kept as plain View, so no type check is made for them.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // tvLogin is clickable like the tabs; llLogin below is only stored.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", BLTextView.class);
    tvLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rlSelected = Utils.findRequiredViewAsType(source, R.id.rl_selected, "field 'rlSelected'", BLRelativeLayout.class);
    // rlShare and ivShare both route to onClick, so the activity has to separate them by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    rlShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The book, chapter, QR code and card views are stored only; none has a listener.
    target.ivBookImg = Utils.findRequiredViewAsType(source, R.id.iv_book_img, "field 'ivBookImg'", ImageView.class);
    target.tv_book_title = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tv_book_title'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.detailClass = Utils.findRequiredViewAsType(source, R.id.detail_class, "field 'detailClass'", TextView.class);
    target.tvChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_chapter_title, "field 'tvChapterTitle'", TextView.class);
    target.tvChapterContent = Utils.findRequiredViewAsType(source, R.id.tv_chapter_content, "field 'tvChapterContent'", TextView.class);
    target.tvShareReadTime = Utils.findRequiredViewAsType(source, R.id.tv_share_read_time, "field 'tvShareReadTime'", TextView.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.cardviewCover = Utils.findRequiredViewAsType(source, R.id.cardview_cover, "field 'cardviewCover'", CardView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.rlShareView = Utils.findRequiredViewAsType(source, R.id.rl_share_view, "field 'rlShareView'", BLRelativeLayout.class);
    // The field lineChart is bound to the id chart, so the two names differ and renaming either
    // one needs care.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
    target.ll_text = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'll_text'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadTimeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity no longer refers to these views after unbind.
    target.back = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.rlBaseTitle = null;
    target.iv = null;
    target.tvWeek = null;
    target.tvYear = null;
    target.tvAll = null;
    target.tvReadTimeWeek = null;
    target.tvReadTimeAll = null;
    target.ivShare = null;
    target.tvFootprint = null;
    target.llBottomRv = null;
    target.rvFoot = null;
    target.rlBottom = null;
    target.line = null;
    target.tvLogin = null;
    target.llLogin = null;
    target.view = null;
    target.rlSelected = null;
    target.rlShare = null;
    target.ivBookImg = null;
    target.tv_book_title = null;
    target.tvAuthor = null;
    target.detailClass = null;
    target.tvChapterTitle = null;
    target.tvChapterContent = null;
    target.tvShareReadTime = null;
    target.ivQrcode = null;
    target.cardviewCover = null;
    target.relativeLayout = null;
    target.rlShareView = null;
    target.lineChart = null;
    target.ll_text = null;

    // Listeners are removed through the saved views, since target's fields were nulled above, and
    // each saved view is then dropped.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    tvWeekClick.setOnClickListener(null);
    tvWeekClick = null;
    tvYearClick.setOnClickListener(null);
    tvYearClick = null;
    tvAllClick.setOnClickListener(null);
    tvAllClick = null;
    ivShareClick.setOnClickListener(null);
    ivShareClick = null;
    tvLoginClick.setOnClickListener(null);
    tvLoginClick = null;
    rlShareClick.setOnClickListener(null);
    rlShareClick = null;
  }
}
