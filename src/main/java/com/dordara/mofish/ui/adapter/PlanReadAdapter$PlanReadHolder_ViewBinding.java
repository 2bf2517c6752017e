/*
 * Binds the eight view fields of a plan-read row holder to views looked up by id under a source
 * view, and clears them again on unbind. The constructor fills each field through
 * Utils.findRequiredViewAsType, which fails at bind time if a view is missing or has the wrong
 * type. unbind nulls every field and the stored target.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class PlanReadAdapter$PlanReadHolder_ViewBinding implements Unbinder {
  private PlanReadAdapter.PlanReadHolder target;

  @UiThread
  public PlanReadAdapter$PlanReadHolder_ViewBinding(PlanReadAdapter.PlanReadHolder target,
      View source) {
    this.target = target;

    target.IvCircle = Utils.findRequiredViewAsType(source, R.id.planRead_adapter_iv_circle, "field 'IvCircle'", ImageView.class);
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.planRead_adapter_tv_title, "field 'TvTitle'", TextView.class);
    target.TvState = Utils.findRequiredViewAsType(source, R.id.planRead_adapter_tv_state, "field 'TvState'", TextView.class);
    target.Rl = Utils.findRequiredViewAsType(source, R.id.planRead_adapter_rl, "field 'Rl'", RelativeLayout.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    // This field is a plain View, so it is found without a type cast.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.planRead_adapter_tv_reward, "field 'tvReward'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanReadAdapter.PlanReadHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind hit the null check above and throw instead
    // of running twice.
    this.target = null;

    target.IvCircle = null;
    target.TvTitle = null;
    target.TvState = null;
    target.Rl = null;
    target.iv2 = null;
    target.tv = null;
    target.view = null;
    target.tvReward = null;
  }
}
