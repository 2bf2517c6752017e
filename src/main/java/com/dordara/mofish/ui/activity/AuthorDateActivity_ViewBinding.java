/*
 * Connects AuthorDateActivity's annotated view fields to the views found by ID and sends
 * back-button clicks to its onClick; unbind reverses all of it.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuthorDateActivity_ViewBinding implements Unbinder {
  private AuthorDateActivity target;

  private View authorDateRlBackView;

  @UiThread
  public AuthorDateActivity_ViewBinding(AuthorDateActivity target) {
    // With only an activity given, the window's decor view is the root searched for the IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorDateActivity_ViewBinding(final AuthorDateActivity target, View source) {
    this.target = target;

    View view;
    target.authorDateRv = Utils.findRequiredViewAsType(source, R.id.author_date_rv, "field 'authorDateRv'", XCRecyclerView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SmartRefreshLayout.class);
    // The back view is both stored in a field and given a click handler, so it is fetched untyped
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.author_date_rl_back, "field 'authorDateRlBack' and method 'onClick'");
    target.authorDateRlBack = Utils.castView(view, R.id.author_date_rl_back, "field 'authorDateRlBack'", RelativeLayout.class);
    authorDateRlBackView = view;
    // The debounced listener forwards clicks to target.onClick, where the back view's ID finishes
    // the activity.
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
    AuthorDateActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorDateRv = null;
    target.swiperefreshlayout = null;
    target.authorDateRlBack = null;

    // Removing the listener means the back view no longer refers to the activity through it.
    authorDateRlBackView.setOnClickListener(null);
    authorDateRlBackView = null;
  }
}
