/*
 * Connects LoginAccountActivity's layout to its fields and click handler. The constructor looks up
 * each view by id in the source view, assigns the six fields, and gives the five clickable views
 * debounced listeners that all call target.onClick, which tells them apart by id. unbind undoes
 * this: it clears the fields, detaches the listeners and drops the target, and it can run only
 * once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class LoginAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LoginAccountActivity target;

  /**
   * Each of these view fields keeps one clickable view so unbind can remove its listener.
   */
  private View view7f090221;

  private View view7f090166;

  private View view7f090a19;

  private View view7f0905f2;

  private View view7f090768;

  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    // Uses the window's decor view, so ids are searched across the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassowrdLookImage = Utils.findRequiredViewAsType(source, R.id.confirm_passowrd_look_image, "field 'confirmPassowrdLookImage'", ImageView.class);
    // The description text names the field and method, and is used in the error raised when the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.email_sign_in_button, "field 'emailSignInButton' and method 'onClick'");
    target.emailSignInButton = Utils.castView(view, R.id.email_sign_in_button, "field 'emailSignInButton'", TextView.class);
    view7f090221 = view;
    // A debouncing listener ignores a click that arrives immediately after a previous one, so a
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view7f090166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are looked up only to attach a listener and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onClick'");
    view7f090a19 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_problem, "method 'onClick'");
    view7f0905f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    view7f090768 = view;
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
    LoginAccountActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.phone = null;
    target.password = null;
    target.confirmPassowrdLookImage = null;
    target.emailSignInButton = null;
    target.checkbox = null;

    // Removing the listeners stops the views from holding a reference to the finished activity.
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f090166.setOnClickListener(null);
    view7f090166 = null;
    view7f090a19.setOnClickListener(null);
    view7f090a19 = null;
    view7f0905f2.setOnClickListener(null);
    view7f0905f2 = null;
    view7f090768.setOnClickListener(null);
    view7f090768 = null;
  }
}
