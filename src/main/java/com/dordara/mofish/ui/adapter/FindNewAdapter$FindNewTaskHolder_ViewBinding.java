/*
 * Binds the section icon, the title and the nested list of one task section into the holder's
 * fields by resource id, and clears them on unbind. The constructor fills the fields. unbind nulls
 * its own reference first, so a second call throws.
 */
package com.dordara.mofish.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class FindNewAdapter$FindNewTaskHolder_ViewBinding implements Unbinder {
    private FindNewAdapter.FindNewTaskHolder target;

    @UiThread
    public FindNewAdapter$FindNewTaskHolder_ViewBinding(FindNewAdapter.FindNewTaskHolder target, View source) {
        this.target = target;

        target.taskIv = Utils.findRequiredViewAsType(source, R.id.task_iv, "field 'taskIv'", ImageView.class);
        target.taskTv = Utils.findRequiredViewAsType(source, R.id.task_tv, "field 'taskTv'", TextView.class);
        // The nested RecyclerView is bound like any other child view; the holder gives it its own
        // adapter on each bind.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindNewAdapter.FindNewTaskHolder target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskIv = null;
        target.taskTv = null;
        target.recyclerView = null;
    }
}
