/*
 * Binds AwardRankingActivity's back button, recycler view, empty view and refresh layout by ID,
 * forwards back clicks to its onClick, and clears them all in unbind.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AwardRankingActivity_ViewBinding implements Unbinder {
  private AwardRankingActivity target;

  private View rlBackView;

  @UiThread
  public AwardRankingActivity_ViewBinding(AwardRankingActivity target) {
    // Uses the window's decor view as the root for the ID lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AwardRankingActivity_ViewBinding(final AwardRankingActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped first, because the same view is cast into rlBack and also kept in rlBackView
    // so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onClick'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Required lookups fail with an error naming the field when an ID is missing from the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.acwardRanking_rv, "field 'recyclerView'", XCRecyclerView.class);
    target.zwLiner = Utils.findRequiredViewAsType(source, R.id.zw_liner, "field 'zwLiner'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardRankingActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.recyclerView = null;
    target.zwLiner = null;
    target.refreshLayout = null;

    // Dropping the listener releases the reference that the anonymous class holds to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
