/*
 * Connects the four TextView fields of InviteDetailHolder to their ids in the holder's item view,
 * and sets them back to null on unbind. The constructor runs when the holder calls
 * ButterKnife.bind.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class InviteDetailAdapter$InviteDetailHolder_ViewBinding implements Unbinder {
  private InviteDetailAdapter.InviteDetailHolder target;

  @UiThread
  public InviteDetailAdapter$InviteDetailHolder_ViewBinding(InviteDetailAdapter.InviteDetailHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView; the quoted field name is used in that
    // error message.
    target.inviteDetailTvDay = Utils.findRequiredViewAsType(source, R.id.inviteDetail_tv_day, "field 'inviteDetailTvDay'", TextView.class);
    target.inviteDetailTvTime = Utils.findRequiredViewAsType(source, R.id.inviteDetail_tv_time, "field 'inviteDetailTvTime'", TextView.class);
    target.inviteDetailTvNum = Utils.findRequiredViewAsType(source, R.id.inviteDetail_tv_num, "field 'inviteDetailTvNum'", TextView.class);
    target.inviteDetailTvMsg = Utils.findRequiredViewAsType(source, R.id.inviteDetail_tv_msg, "field 'inviteDetailTvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailAdapter.InviteDetailHolder target = this.target;
    // Unbinding is allowed once; a second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteDetailTvDay = null;
    target.inviteDetailTvTime = null;
    target.inviteDetailTvNum = null;
    target.inviteDetailTvMsg = null;
  }
}
