/*
 * Binds the two TextViews of a help row onto a HelpViewHolder by looking them up by id in the row
 * view, and clears them again on unbind. Unbind works only once per binding, since the stored
 * target is nulled on the first call.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class MyStarRecordGridViewAdapter$HelpViewHolder_ViewBinding implements Unbinder {
    private MyStarRecordGridViewAdapter.HelpViewHolder target;

    @UiThread
    public MyStarRecordGridViewAdapter$HelpViewHolder_ViewBinding(MyStarRecordGridViewAdapter.HelpViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or is not a TextView; the
        // quoted field name is used in that error message.
        target.startRecordHelpTvTitle = Utils.findRequiredViewAsType(source, R.id.startRecordHelp_tvTitle, "field 'startRecordHelpTvTitle'", TextView.class);
        target.startRecordHelpTvcontent = Utils.findRequiredViewAsType(source, R.id.startRecordHelp_tvcontent, "field 'startRecordHelpTvcontent'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyStarRecordGridViewAdapter.HelpViewHolder target = this.target;
        // A second unbind finds target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startRecordHelpTvTitle = null;
        target.startRecordHelpTvcontent = null;
    }
}
