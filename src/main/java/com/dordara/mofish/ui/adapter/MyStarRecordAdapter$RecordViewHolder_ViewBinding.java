/*
 * Looks up RecordViewHolder's info, time and money TextViews in the row view when constructed, and
 * clears all three fields when unbind is called.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class MyStarRecordAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private MyStarRecordAdapter.RecordViewHolder target;

  @UiThread
  public MyStarRecordAdapter$RecordViewHolder_ViewBinding(MyStarRecordAdapter.RecordViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a TextView, naming the field in
    // the message.
    target.consumeInfo = Utils.findRequiredViewAsType(source, R.id.consume_info, "field 'consumeInfo'", TextView.class);
    target.consumeTime = Utils.findRequiredViewAsType(source, R.id.consume_time, "field 'consumeTime'", TextView.class);
    target.consumeMoney = Utils.findRequiredViewAsType(source, R.id.consume_money, "field 'consumeMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStarRecordAdapter.RecordViewHolder target = this.target;
    // Unbind may run only once; the target is cleared before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consumeInfo = null;
    target.consumeTime = null;
    target.consumeMoney = null;
  }
}
