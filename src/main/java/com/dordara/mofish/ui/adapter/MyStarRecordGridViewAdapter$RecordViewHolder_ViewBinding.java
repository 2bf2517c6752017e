/*
 * Binds the description, time and amount TextViews of a record row onto a RecordViewHolder by id,
 * and nulls them on unbind. The constructor fills the fields that RecordViewHolder.setData later
 * writes to. Unbind may be called only once per binding.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class MyStarRecordGridViewAdapter$RecordViewHolder_ViewBinding implements Unbinder {
    private MyStarRecordGridViewAdapter.RecordViewHolder target;

    @UiThread
    public MyStarRecordGridViewAdapter$RecordViewHolder_ViewBinding(MyStarRecordGridViewAdapter.RecordViewHolder target,
            View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated row or the view is not a
        // TextView.
        target.consumeInfo = Utils.findRequiredViewAsType(source, R.id.consume_info, "field 'consumeInfo'", TextView.class);
        target.consumeTime = Utils.findRequiredViewAsType(source, R.id.consume_time, "field 'consumeTime'", TextView.class);
        target.consumeMoney = Utils.findRequiredViewAsType(source, R.id.consume_money, "field 'consumeMoney'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyStarRecordGridViewAdapter.RecordViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes any later unbind throw.
        this.target = null;

        target.consumeInfo = null;
        target.consumeTime = null;
        target.consumeMoney = null;
    }
}
