/*
 * Binds the four row views of an award-ranking view holder. It looks up each required view by id
 * in the given root and casts it to its declared type, then clears those fields again on unbind.
 * Each binding can be unbound only once; a second call finds the target already cleared and
 * throws.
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

public class AwardRankingAdapter$AwardViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private AwardRankingAdapter.AwardViewHolder target;

  @UiThread
  public AwardRankingAdapter$AwardViewHolder_ViewBinding(
      AwardRankingAdapter.AwardViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.awardRankingTvRan = Utils.findRequiredViewAsType(source, R.id.awardRanking_tv_ran, "field 'awardRankingTvRan'", TextView.class);
    target.awardRankingCiv = Utils.findRequiredViewAsType(source, R.id.awardRanking_civ, "field 'awardRankingCiv'", CircleImageView.class);
    target.awardRankingTvName = Utils.findRequiredViewAsType(source, R.id.awardRanking_tv_name, "field 'awardRankingTvName'", TextView.class);
    target.awardRankingTvNum = Utils.findRequiredViewAsType(source, R.id.awardRanking_tv_num, "field 'awardRankingTvNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AwardRankingAdapter.AwardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its view fields, so a repeated unbind throws rather than
    // silently nulling again.
    this.target = null;

    target.awardRankingTvRan = null;
    target.awardRankingCiv = null;
    target.awardRankingTvName = null;
    target.awardRankingTvNum = null;
  }
}
