/*
 * Fills TopicHotActivity's view fields from its layout and routes taps on both the back icon and
 * the back text to the activity's onClick(View). rlBack is only stored and gets no listener here.
 * unbind clears every field, detaches the two listeners through the views saved at bind time, and
 * throws if called twice.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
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

/**
 * Binds TopicHotActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class TopicHotActivity_ViewBinding implements Unbinder {
  private TopicHotActivity target;

  /**
   * Kept so that unbind can still reach these views after target's fields are nulled.
   */
  private View taskCenterIvBackClick;
  private View taskCenterTvBackClick;

  @UiThread
  public TopicHotActivity_ViewBinding(TopicHotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicHotActivity_ViewBinding(final TopicHotActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws, naming the field, so every id here must stay in the layout.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // Both back views go to the same onClick with the tapped view, so the activity can handle the
    // icon and the text alike.
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'taskCenterIvBack' and method 'onClick'");
    target.taskCenterIvBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'taskCenterIvBack'", ImageView.class);
    taskCenterIvBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'taskCenterTvBack' and method 'onClick'");
    target.taskCenterTvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'taskCenterTvBack'", TextView.class);
    taskCenterTvBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is an XCRecyclerView, and the refresh container is found at the id refresh; neither
    // gets a listener here.
    target.topicHotRv = Utils.findRequiredViewAsType(source, R.id.topicHot_rv, "field 'topicHotRv'", XCRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicHotActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.taskCenterIvBack = null;
    target.taskCenterTvBack = null;
    target.topicHotRv = null;
    target.refreshLayout = null;

    // Listeners are detached through the saved views because target's fields were nulled above.
    taskCenterIvBackClick.setOnClickListener(null);
    taskCenterIvBackClick = null;
    taskCenterTvBackClick.setOnClickListener(null);
    taskCenterTvBackClick = null;
  }
}
