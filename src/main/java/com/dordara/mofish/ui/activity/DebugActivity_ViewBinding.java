/*
 * Connects DebugActivity to its layout. The constructor finds each view by id in the given root,
 * stores the ones the activity keeps as fields, and attaches a click listener to seventeen
 * buttons, all calling the same onClick. unbind then clears every field and detaches every
 * listener, and may run only once. bt_ad_video and bt_download_book are both stored and clickable.
 * The other buttons are clickable only, and reachable solely through the view passed to onClick.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.box2d.CollisionView;

/**
 * Binds DebugActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class DebugActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings were cleared.
   */
  private DebugActivity target;

  /**
   * One field per clickable view, used only by unbind to remove its listener; this includes
   * buttons the activity does not store.
   */
  private View btAdVideoClick;
  private View btDownloadBookClick;
  private View btAd2Click;
  private View bt10Click;
  private View bt11Click;
  private View btNightClick;
  private View btGameClick;
  private View btGuohaoClick;
  private View bt5Click;
  private View bt6Click;
  private View bt7Click;
  private View bt8Click;
  private View bt9Click;
  private View btYinsiClick;
  private View btWxLoginClick;
  private View btPointClick;
  private View btGuideClick;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // The default root is the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    View view;
    // Field-only lookups throw when the id is missing or the view is of another type.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The lookup text names both field and method, so a missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.bt_ad_video, "field 'bt_ad_video' and method 'onClick'");
    target.bt_ad_video = Utils.castView(view, R.id.bt_ad_video, "field 'bt_ad_video'", Button.class);
    btAdVideoClick = view;
    // Every listener calls the one onClick, so the activity must branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_download_book, "field 'bt_download_book' and method 'onClick'");
    target.bt_download_book = Utils.castView(view, R.id.bt_download_book, "field 'bt_download_book'", Button.class);
    btDownloadBookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are only looked up and cast; they get no listener and no entry among the click
    // fields.
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    target.iv_bg_anim = Utils.findRequiredViewAsType(source, R.id.iv_bg_anim, "field 'iv_bg_anim'", ImageView.class);
    target.iv_night = Utils.findRequiredViewAsType(source, R.id.iv_night, "field 'iv_night'", ImageView.class);
    target.collisionView = Utils.findRequiredViewAsType(source, R.id.collisionView, "field 'collisionView'", CollisionView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_scroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'll_scroll'", LinearLayout.class);
    target.hScrollView = Utils.findRequiredViewAsType(source, R.id.hScrollView, "field 'hScrollView'", HorizontalScrollView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // From here on, each button is looked up only to attach a listener; no activity field receives
    // it, so the message names only the method.
    view = Utils.findRequiredView(source, R.id.bt_ad_2, "method 'onClick'");
    btAd2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each listener is a new anonymous object capturing target, so every button keeps a reference
    // to the activity until unbind.
    view = Utils.findRequiredView(source, R.id.bt_10, "method 'onClick'");
    bt10Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_11, "method 'onClick'");
    bt11Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text argument only feeds the error raised when this id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.bt_night, "method 'onClick'");
    btNightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_game, "method 'onClick'");
    btGameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_guohao, "method 'onClick'");
    btGuohaoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_5, "method 'onClick'");
    bt5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_6, "method 'onClick'");
    bt6Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_7, "method 'onClick'");
    bt7Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_8, "method 'onClick'");
    bt8Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_9, "method 'onClick'");
    bt9Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_yinsi, "method 'onClick'");
    btYinsiClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_wx_login, "method 'onClick'");
    btWxLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The debounce flag is shared by all such listeners, so a quick second tap on any of these
    // buttons is dropped.
    view = Utils.findRequiredView(source, R.id.bt_point, "method 'onClick'");
    btPointClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last listener: any button added to the layout also needs its own lookup here and a matching
    // cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.bt_guide, "method 'onClick'");
    btGuideClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclass overrides must call through; a second call throws IllegalStateException instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    // The local copy lets the field be nulled first, while the fields below are still reached
    // through target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field order here follows the constructor; views bound only for clicks have no field to
    // clear.
    target.frameLayout = null;
    target.bt_ad_video = null;
    target.bt_download_book = null;
    target.fl_ad = null;
    target.iv_bg_anim = null;
    target.iv_night = null;
    target.collisionView = null;
    target.viewPager = null;
    target.ll_scroll = null;
    target.hScrollView = null;
    target.scrollView = null;
    target.recyclerView = null;

    // Detaching each listener drops the captured activity reference from the view; the click
    // fields are then nulled too.
    btAdVideoClick.setOnClickListener(null);
    btAdVideoClick = null;
    btDownloadBookClick.setOnClickListener(null);
    btDownloadBookClick = null;
    btAd2Click.setOnClickListener(null);
    btAd2Click = null;
    bt10Click.setOnClickListener(null);
    bt10Click = null;
    bt11Click.setOnClickListener(null);
    bt11Click = null;
    btNightClick.setOnClickListener(null);
    btNightClick = null;
    btGameClick.setOnClickListener(null);
    btGameClick = null;
    btGuohaoClick.setOnClickListener(null);
    btGuohaoClick = null;
    bt5Click.setOnClickListener(null);
    bt5Click = null;
    bt6Click.setOnClickListener(null);
    bt6Click = null;
    bt7Click.setOnClickListener(null);
    bt7Click = null;
    bt8Click.setOnClickListener(null);
    bt8Click = null;
    bt9Click.setOnClickListener(null);
    bt9Click = null;
    btYinsiClick.setOnClickListener(null);
    btYinsiClick = null;
    btWxLoginClick.setOnClickListener(null);
    btWxLoginClick = null;
    btPointClick.setOnClickListener(null);
    btPointClick = null;
    // Every click field set in the constructor must be cleared here, or its view keeps the old
    // listener.
    btGuideClick.setOnClickListener(null);
    btGuideClick = null;
  }
}
