/*
 * Binds the title TextView and a plain View of the title row onto a TitleViewHolder by id, and
 * nulls both on unbind. Unbind may be called only once per binding.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class MyStarRecordGridViewAdapter$TitleViewHolder_ViewBinding implements Unbinder {
    private MyStarRecordGridViewAdapter.TitleViewHolder target;

    @UiThread
    public MyStarRecordGridViewAdapter$TitleViewHolder_ViewBinding(MyStarRecordGridViewAdapter.TitleViewHolder target,
            View source) {
        this.target = target;

        target.startRecordTitleTvtitle = Utils.findRequiredViewAsType(source, R.id.startRecord_Title_Tvtitle, "field 'startRecordTitleTvtitle'", TextView.class);
        // This field is a plain View, so findRequiredView does the lookup with no type check; it
        // still throws if the id is absent.
        target.view = Utils.findRequiredView(source, R.id.startRecord_title_view, "field 'view'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MyStarRecordGridViewAdapter.TitleViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first so a repeated unbind throws.
        this.target = null;

        target.startRecordTitleTvtitle = null;
        target.view = null;
    }
}
