/*
 * Binds DialogCeshiView's fields to views in a layout and sends taps on its three buttons to its
 * onClick method through debouncing listeners. The one-argument constructor uses the view itself
 * as the source. The two-argument form binds against any given view, such as the dialog layout
 * that DialogCeshiView inflates. Each clickable view is also kept in a private field, so unbind
 * can remove its listener after the target's fields are cleared.
 */
package com.dordara.mofish.ui.dialogView;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class DialogCeshiView_ViewBinding implements Unbinder {
  private DialogCeshiView target;

  private View headerClickTarget;

  private View saveClickTarget;

  private View pwdSaveClickTarget;

  @UiThread
  public DialogCeshiView_ViewBinding(DialogCeshiView target) {
    // Passing the target as both arguments makes the ids be looked up inside the view's own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public DialogCeshiView_ViewBinding(DialogCeshiView target, View source) {
    this.target = target;

    // Every lookup throws if the id is missing or the view has another class, so the source must
    // contain all eight ids.
    target.yuming = Utils.findRequiredViewAsType(source, R.id.yuming, "field 'yuming'", EditText.class);
    target.qudao = Utils.findRequiredViewAsType(source, R.id.qudao, "field 'qudao'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.header, "field 'header' and method 'onClick'");
    target.header = Utils.castView(view, R.id.header, "field 'header'", Button.class);
    headerClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor argument, so taps reach the target until unbind removes
        // this listener.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_pwdSave, "field 'btPwdSave' and method 'onClick'");
    target.btPwdSave = Utils.castView(view, R.id.bt_pwdSave, "field 'btPwdSave'", Button.class);
    pwdSaveClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    target.llDeveloper = Utils.findRequiredViewAsType(source, R.id.ll_developer, "field 'llDeveloper'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogCeshiView target = this.target;
    // A second call throws here, before the listener fields, already null, are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuming = null;
    target.qudao = null;
    target.header = null;
    target.save = null;
    target.etPwd = null;
    target.btPwdSave = null;
    target.llPwd = null;
    target.llDeveloper = null;

    // Listeners are detached through the kept views because the target's button fields were nulled
    // above.
    headerClickTarget.setOnClickListener(null);
    headerClickTarget = null;
    saveClickTarget.setOnClickListener(null);
    saveClickTarget = null;
    pwdSaveClickTarget.setOnClickListener(null);
    pwdSaveClickTarget = null;
  }
}
