/*
 * Assigns LoginCodeActivity's views to its fields and sends every clickable one to the activity's
 * single onClick(View), which tells them apart by the view passed in. Some views are both a field
 * and a click source, and some are only one of these. Each click source is kept in its own field
 * so unbind can detach it. The constructor needs the layout already inflated, and unbind undoes
 * everything once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

/**
 * Binds LoginCodeActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  /**
   * One field per click source. unbind needs them because register, the four tabs and rl_back have
   * no field on the activity.
   */
  private View checkboxClick;
  private View tvToSmscodeClick;
  private View tvCountryCodeClick;
  private View ivClearPhoneNumClick;
  private View registerClick;
  private View tabWeiboClick;
  private View tabWechatClick;
  private View tabQqClick;
  private View rlBackClick;
  private View tabAccountClick;

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // Searches the window's decor view, so this form needs the activity's content view already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method; it only appears in the exception
    // message when the id is missing.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    // castView throws if the view with this id is not an AppCompatCheckBox.
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    checkboxClick = view;
    // The tapped view p0 is passed on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_smscode, "field 'tvToSmscode' and method 'onClick'");
    // Bound as a RelativeLayout, so the view with this id in the layout must be one or binding
    // throws.
    target.tvToSmscode = Utils.castView(view, R.id.tv_to_smscode, "field 'tvToSmscode'", RelativeLayout.class);
    tvToSmscodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tv_country_code' and method 'onClick'");
    target.tv_country_code = Utils.castView(view, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
    tvCountryCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_tips is an ImageView. These fields get no listener.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.etPhoneLogin = Utils.findRequiredViewAsType(source, R.id.et_phone_login, "field 'etPhoneLogin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phone_num, "field 'ivClearPhoneNum' and method 'onClick'");
    target.ivClearPhoneNum = Utils.castView(view, R.id.iv_clear_phone_num, "field 'ivClearPhoneNum'", ImageView.class);
    ivClearPhoneNumClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rl_base_title = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rl_base_title'", RelativeLayout.class);
    // register and the ids after it are click sources only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.register, "method 'onClick'");
    registerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tab_weibo, tab_wechat and tab_qq each get their own listener, but all of them call the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.tab_weibo, "method 'onClick'");
    tabWeiboClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_wechat, "method 'onClick'");
    tabWechatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_qq, "method 'onClick'");
    tabQqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_back also goes to onClick, so going back is handled there along with the other ids.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    rlBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_account, "method 'onClick'");
    tabAccountClick = view;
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
    // Fields are cleared first, then each of the ten listeners is detached. The listeners capture
    // target, so leaving them set would keep the activity reachable from its views.
    LoginCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.tvToSmscode = null;
    target.tv_country_code = null;
    target.tv_tips = null;
    target.tv_title = null;
    target.etPhoneLogin = null;
    target.ivClearPhoneNum = null;
    target.rl_base_title = null;

    // The constructor sets every click field, so none is null here after a completed bind.
    checkboxClick.setOnClickListener(null);
    checkboxClick = null;
    tvToSmscodeClick.setOnClickListener(null);
    tvToSmscodeClick = null;
    tvCountryCodeClick.setOnClickListener(null);
    tvCountryCodeClick = null;
    ivClearPhoneNumClick.setOnClickListener(null);
    ivClearPhoneNumClick = null;
    registerClick.setOnClickListener(null);
    registerClick = null;
    tabWeiboClick.setOnClickListener(null);
    tabWeiboClick = null;
    tabWechatClick.setOnClickListener(null);
    tabWechatClick = null;
    tabQqClick.setOnClickListener(null);
    tabQqClick = null;
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
    tabAccountClick.setOnClickListener(null);
    tabAccountClick = null;
  }
}
