/*
 * Connects a BookRoom2Activity to the views of its layout through ButterKnife's Unbinder contract.
 * The constructor looks up each view by id, stores it in a field of the activity, and gives five
 * of them debounced click listeners that all forward to the activity's single onClick. The
 * activity then tells those views apart by id. The same five views are also kept here, so unbind
 * can detach their listeners after it has nulled the activity's fields. Binding must happen after
 * the activity's content view is set, and unbind may be called only once, since a second call
 * throws.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class BookRoom2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it first and relies on that null to
   * reject any repeat call.
   */
  private BookRoom2Activity target;

  /**
   * Kept here as well as in the activity because unbind nulls the activity's fields before it
   * detaches listeners; the next four fields exist for the same reason, and rlBackView is the only
   * reference to the back view at all.
   */
  private View searchView;

  private View clearScreenView;

  private View completeView;

  private View textBaelView;

  private View rlBackView;

  @UiThread
  public BookRoom2Activity_ViewBinding(BookRoom2Activity target) {
    // The decor view holds the whole window, so ids are found anywhere in the layout; if this runs
    // before setContentView, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookRoom2Activity_ViewBinding(final BookRoom2Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
    // absent from source, and the AsType form also throws if the view has a different class; so
    // the layout must contain every id bound below.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The view is fetched as a plain View first because it is needed three times: it is cast into
    // the activity field, stored for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener keeps its enabled flag across all instances and re-enables it on a
    // later main-thread pass, so a fast double tap, even across two bound views, reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, and every listener here passes it to the same onClick.
        target.onClick(p0);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerRigth = Utils.findRequiredViewAsType(source, R.id.drawerRigth, "field 'drawerRigth'", RelativeLayout.class);
    target.tabLayoutLeibie = Utils.findRequiredViewAsType(source, R.id.tabLayout_leibie, "field 'tabLayoutLeibie'", TagFlowLayout.class);
    target.tabLayoutMianfei = Utils.findRequiredViewAsType(source, R.id.tabLayout_mianfei, "field 'tabLayoutMianfei'", TagFlowLayout.class);
    target.tabLayoutZishu = Utils.findRequiredViewAsType(source, R.id.tabLayout_zishu, "field 'tabLayoutZishu'", TagFlowLayout.class);
    target.tabLayoutGxsj = Utils.findRequiredViewAsType(source, R.id.tabLayout_gxsj, "field 'tabLayoutGxsj'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.book_room_recycleView, "field 'recyclerView'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.clearScreen, "field 'clearScreen' and method 'onClick'");
    target.clearScreen = Utils.castView(view, R.id.clearScreen, "field 'clearScreen'", TextView.class);
    clearScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onClick'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zw_liner = Utils.findRequiredViewAsType(source, R.id.zw_liner, "field 'zw_liner'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textBael, "field 'textBael' and method 'onClick'");
    target.textBael = Utils.castView(view, R.id.textBael, "field 'textBael'", TextView.class);
    textBaelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tagFlow1 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout1, "field 'tagFlow1'", TagFlowLayout.class);
    target.tagFlow2 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout2, "field 'tagFlow2'", TagFlowLayout.class);
    target.tagFlow3 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout3, "field 'tagFlow3'", TagFlowLayout.class);
    target.tagFlow4 = Utils.findRequiredViewAsType(source, R.id.tagFlowLayout4, "field 'tagFlow4'", TagFlowLayout.class);
    target.tagFlowAll = Utils.findRequiredViewAsType(source, R.id.tagFlowAll, "field 'tagFlowAll'", RelativeLayout.class);
    target.roomView = Utils.findRequiredView(source, R.id.roomView, "field 'roomView'");
    target.view11 = Utils.findRequiredView(source, R.id.view11, "field 'view11'");
    // The back area is bound only for its click; the activity gets no field for it, so rlBackView
    // is the one handle unbind has to remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared after this.target is set
    // to null.
    BookRoom2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the views are no longer reachable through
    // the activity once unbind returns.
    target.tv_title = null;
    target.ivSearch = null;
    target.drawerLayout = null;
    target.drawerRigth = null;
    target.tabLayoutLeibie = null;
    target.tabLayoutMianfei = null;
    target.tabLayoutZishu = null;
    target.tabLayoutGxsj = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.clearScreen = null;
    target.complete = null;
    target.zw_liner = null;
    target.textBael = null;
    target.nsv = null;
    target.tagFlow1 = null;
    target.tagFlow2 = null;
    target.tagFlow3 = null;
    target.tagFlow4 = null;
    target.tagFlowAll = null;
    target.roomView = null;
    target.view11 = null;

    // Each anonymous listener captures the activity, so removing it stops the view tree from
    // keeping the activity reachable.
    searchView.setOnClickListener(null);
    searchView = null;
    clearScreenView.setOnClickListener(null);
    clearScreenView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    textBaelView.setOnClickListener(null);
    textBaelView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
