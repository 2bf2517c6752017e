/*
 * Connects a PlanReadActivity to its layout. The constructor looks up five views by id and stores
 * them in the activity's fields. Three of those views get debounced click listeners that all
 * forward to the activity's single onClick method. unbind undoes this once: it nulls the
 * activity's view fields and detaches the listeners, so the activity no longer holds views after
 * teardown. The one-argument constructor searches the window's decor view, so the layout must
 * already be set when it runs.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;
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

public class PlanReadActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private PlanReadActivity target;

  /**
   * This field and the next two keep the clickable views, so unbind can still remove their
   * listeners after it has nulled the activity's own fields.
   */
  private View view7f0908be;

  private View view7f0908c1;

  private View view7f0906a7;

  @UiThread
  public PlanReadActivity_ViewBinding(PlanReadActivity target) {
    // Uses the whole window hierarchy as the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanReadActivity_ViewBinding(final PlanReadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // has another type, so a field is never left null.
    target.planReadRv = Utils.findRequiredViewAsType(source, R.id.planRead_rv, "field 'planReadRv'", XCRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.taskCenter_iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.taskCenter_iv_back, "field 'ivBack'", ImageView.class);
    view7f0908be = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, so the activity has to tell them apart by the
        // id of the passed view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskCenter_tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.taskCenter_tv_back, "field 'tvBack'", TextView.class);
    view7f0908c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // planReadContent gets no listener, so it has no stored view and needs no listener removal in
    // unbind.
    target.planReadContent = Utils.findRequiredViewAsType(source, R.id.plan_read_content, "field 'planReadContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.planRad_ll, "field 'planReadLl' and method 'onClick'");
    target.planReadLl = Utils.castView(view, R.id.planRad_ll, "field 'planReadLl'", LinearLayout.class);
    view7f0906a7 = view;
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
    PlanReadActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planReadRv = null;
    target.ivBack = null;
    target.tvBack = null;
    target.planReadContent = null;
    target.planReadLl = null;

    // The listeners are cleared through the stored views, because the activity's fields were
    // already nulled above.
    view7f0908be.setOnClickListener(null);
    view7f0908be = null;
    view7f0908c1.setOnClickListener(null);
    view7f0908c1 = null;
    view7f0906a7.setOnClickListener(null);
    view7f0906a7 = null;
  }
}
