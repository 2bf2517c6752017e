/*
 * Binds the five views of one system-notice row from its item view into the holder's fields, and
 * clears them again on unbind. The constructor looks each view up by id through ButterKnife's
 * Utils, so a missing view or a wrong type fails when the holder is built. A binding may be
 * unbound only once, because unbind nulls the stored target.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.CircleImageView;
import com.dordara.mofish.ui.view.EditTextView;

public class SysInformAdapter$SysInformHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. Unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SysInformAdapter.SysInformHolder target;

  @UiThread
  public SysInformAdapter$SysInformHolder_ViewBinding(SysInformAdapter.SysInformHolder target,
      View source) {
    this.target = target;

    target.sysInformCiv = Utils.findRequiredViewAsType(source, R.id.sysInform_civ, "field 'sysInformCiv'", CircleImageView.class);
    target.sysInformTvTitle = Utils.findRequiredViewAsType(source, R.id.sysInform_tv_title, "field 'sysInformTvTitle'", EditTextView.class);
    // The field is a plain View, so this lookup checks only that the id exists, with no type
    // check.
    target.view = Utils.findRequiredView(source, R.id.sysInform_view, "field 'view'");
    target.sysInformTvGet = Utils.findRequiredViewAsType(source, R.id.sysInform_tv_get, "field 'sysInformTvGet'", TextView.class);
    target.sysInformTvTime = Utils.findRequiredViewAsType(source, R.id.sysInform_tv_time, "field 'sysInformTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysInformAdapter.SysInformHolder target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysInformCiv = null;
    target.sysInformTvTitle = null;
    target.view = null;
    target.sysInformTvGet = null;
    target.sysInformTvTime = null;
  }
}
