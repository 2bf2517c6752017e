/*
 * Connects LoginActivity's ButterKnife fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it into the activity's field and, for
 * clickable views, attaches a debouncing listener that forwards to target.onClick. It keeps every
 * view that got a listener so unbind can detach them all and clear the fields. unbind may run only
 * once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.noober.background.view.BLTextView;
import com.dordara.mofish.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it to detect a second call.
   */
  private LoginActivity target;

  private View tabWechatView;
  private View tabQqView;
  private View tabWeiboView;
  private View checkboxView;
  private View tvToSmscodeView;
  private View rlBackView;
  private View tabAccountView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string is used in that
    // error. castView then checks the view's type.
    view = Utils.findRequiredView(source, R.id.tab_wechat, "field 'tab_wechat' and method 'onClick'");
    target.tab_wechat = Utils.castView(view, R.id.tab_wechat, "field 'tab_wechat'", ImageView.class);
    tabWechatView = view;
    // The debouncing listener suppresses rapid repeated clicks before onClick is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_qq, "field 'tab_qq' and method 'onClick'");
    target.tab_qq = Utils.castView(view, R.id.tab_qq, "field 'tab_qq'", ImageView.class);
    tabQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_weibo, "field 'tab_weibo' and method 'onClick'");
    target.tab_weibo = Utils.castView(view, R.id.tab_weibo, "field 'tab_weibo'", ImageView.class);
    tabWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_title and tv_tips are bound as fields only and get no click listener.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_smscode, "field 'tvToSmscode' and method 'onClick'");
    target.tvToSmscode = Utils.castView(view, R.id.tv_to_smscode, "field 'tvToSmscode'", BLTextView.class);
    tvToSmscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_back and tab_account have no field in the activity; they are kept here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_account, "method 'onClick'");
    tabAccountView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later unbind call hits the exception above.
    this.target = null;

    target.tab_wechat = null;
    target.tab_qq = null;
    target.tab_weibo = null;
    target.tv_title = null;
    target.checkbox = null;
    target.tv_tips = null;
    target.tvToSmscode = null;

    // Removing each listener drops the views' references to the activity through target.
    tabWechatView.setOnClickListener(null);
    tabWechatView = null;
    tabQqView.setOnClickListener(null);
    tabQqView = null;
    tabWeiboView.setOnClickListener(null);
    tabWeiboView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    tvToSmscodeView.setOnClickListener(null);
    tvToSmscodeView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tabAccountView.setOnClickListener(null);
    tabAccountView = null;
  }
}
