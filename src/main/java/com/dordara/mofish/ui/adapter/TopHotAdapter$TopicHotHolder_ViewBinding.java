/*
 * Fills a TopicHotHolder's view fields and later releases them. The constructor looks up each view
 * by its id inside the given row view and assigns it to the matching holder field; unbind sets
 * those fields back to null. Utils.findRequiredViewAsType throws when an id is missing or its view
 * is of the wrong type, and the quoted field name is used in the message. unbind may run only
 * once, because a second call finds target null and throws IllegalStateException.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class TopHotAdapter$TopicHotHolder_ViewBinding implements Unbinder {
  private TopHotAdapter.TopicHotHolder target;

  @UiThread
  public TopHotAdapter$TopicHotHolder_ViewBinding(TopHotAdapter.TopicHotHolder target, View source) {
    // The target is kept so unbind can clear the same holder's fields later.
    this.target = target;

    target.topicHotTvTitle = Utils.findRequiredViewAsType(source, R.id.topicHot_tv_title, "field 'topicHotTvTitle'", TextView.class);
    target.topichotIvThree1 = Utils.findRequiredViewAsType(source, R.id.topichot_iv_three1, "field 'topichotIvThree1'", ImageView.class);
    target.topichotIvThree2 = Utils.findRequiredViewAsType(source, R.id.topichot_iv_three2, "field 'topichotIvThree2'", ImageView.class);
    target.topichotIvThree3 = Utils.findRequiredViewAsType(source, R.id.topichot_iv_three3, "field 'topichotIvThree3'", ImageView.class);
    target.topichotIvThree = Utils.findRequiredViewAsType(source, R.id.topichot_iv_three, "field 'topichotIvThree'", LinearLayout.class);
    target.topicHotTvTop = Utils.findRequiredViewAsType(source, R.id.topicHot_tv_Top, "field 'topicHotTvTop'", TextView.class);
    target.topicHotTvReadNumber = Utils.findRequiredViewAsType(source, R.id.topicHot_tv_readNumber, "field 'topicHotTvReadNumber'", TextView.class);
    target.topichotIvOne = Utils.findRequiredViewAsType(source, R.id.topichot_iv_one, "field 'topichotIvOne'", ImageView.class);
    // Looked up as a plain View, so no type cast is checked for this field.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopHotAdapter.TopicHotHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any repeated unbind is detected by the check
    // above.
    this.target = null;

    target.topicHotTvTitle = null;
    target.topichotIvThree1 = null;
    target.topichotIvThree2 = null;
    target.topichotIvThree3 = null;
    target.topichotIvThree = null;
    target.topicHotTvTop = null;
    target.topicHotTvReadNumber = null;
    target.topichotIvOne = null;
    target.view = null;
  }
}
