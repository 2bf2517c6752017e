/*
 * Wires the limited-free screen: the back row, title, list, refresh layout and the hour, minute
 * and second countdown views go to the activity's fields, and a tap on the back row calls
 * onViewClicked. unbind reverses it all by clearing the fields and the one click listener. It may
 * run only once after binding.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.noober.background.view.BLTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds LimiteFreeActivity's @BindView fields and routes its @OnClick views through a debouncing listener.
 */
public class LimiteFreeActivity_ViewBinding implements Unbinder {
  private LimiteFreeActivity target;

  /**
   * The clickable back row is kept apart from target.rlBack so unbind can still remove its
   * listener after the field is cleared.
   */
  private View rlBackClick;

  @UiThread
  public LimiteFreeActivity_ViewBinding(LimiteFreeActivity target) {
    // Activity form: binds against the window's decor view, so every id is searched in the content
    // the activity has already set; setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimiteFreeActivity_ViewBinding(final LimiteFreeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the rlBack field and the click source; castView then checks that it
    // is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClick = view;
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // Each countdown part must be a BLTextView in the layout; any other view type makes binding
    // throw.
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", BLTextView.class);
    target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", BLTextView.class);
    target.tvSec = Utils.findRequiredViewAsType(source, R.id.tv_sec, "field 'tvSec'", BLTextView.class);
    target.llCountdownTime = Utils.findRequiredViewAsType(source, R.id.ll_countdown_time, "field 'llCountdownTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimiteFreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.relativeLayout = null;
    target.back = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.tvHour = null;
    target.tvMin = null;
    target.tvSec = null;
    target.llCountdownTime = null;

    // Detaching the listener drops the anonymous class's hold on the activity through target.
    rlBackClick.setOnClickListener(null);
    rlBackClick = null;
  }
}
