/*
 * Looks up ReplyCommentFragment's list, empty-text view and refresh layout by id and writes them
 * into its fields, failing if a view is missing or has the wrong type. It sets no click listeners.
 * unbind nulls the three fields and throws if called a second time.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.XCRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplyCommentFragment_ViewBinding implements Unbinder {
    private ReplyCommentFragment target;

    @UiThread
    public ReplyCommentFragment_ViewBinding(ReplyCommentFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listViewForScrollView, "field 'recyclerView'", XCRecyclerView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'textView'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplyCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails the null check above.
        this.target = null;

        target.recyclerView = null;
        target.textView = null;
        target.refreshLayout = null;
    }
}
