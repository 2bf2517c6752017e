/*
 * Binds InviteDetailActivity's views from its window. It stores the back layout, the two header
 * text views, the list, the placeholder and the refresh layout in the activity's fields by id, and
 * sends clicks on the back layout to the activity's onClick. unbind clears all of those fields and
 * the one click listener, and it can run only once.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteDetailActivity_ViewBinding implements Unbinder {
  private InviteDetailActivity target;

  private View rlBackView;

  @UiThread
  public InviteDetailActivity_ViewBinding(InviteDetailActivity target) {
    // Searches from the window's decor view, so it only works after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteDetailActivity_ViewBinding(final InviteDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // Only rl_back has a click binding, so it is the only view whose reference is kept for unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inviteShouru = Utils.findRequiredViewAsType(source, R.id.inviteShouru, "field 'inviteShouru'", TextView.class);
    target.inviteShouruMsg = Utils.findRequiredViewAsType(source, R.id.inviteShouruMsg, "field 'inviteShouruMsg'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inviteDetail_lrv, "field 'recyclerView'", XCRecyclerView.class);
    target.zwLiner = Utils.findRequiredViewAsType(source, R.id.zw_liner, "field 'zwLiner'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.inviteShouru = null;
    target.inviteShouruMsg = null;
    target.recyclerView = null;
    target.zwLiner = null;
    target.refreshLayout = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
