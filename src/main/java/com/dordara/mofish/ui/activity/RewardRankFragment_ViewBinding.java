/*
 * Binds RewardRankFragment's single RecyclerView field from the fragment's inflated view, failing
 * at bind time if the id is missing, and clears that field again on unbind.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordara.mofish.R;

public class RewardRankFragment_ViewBinding implements Unbinder {
    private RewardRankFragment target;

    @UiThread
    public RewardRankFragment_ViewBinding(RewardRankFragment target, View source) {
        this.target = target;

        target.recyclerVer = Utils.findRequiredViewAsType(source, R.id.recyclerVer, "field 'recyclerVer'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RewardRankFragment target = this.target;
        // Throws on a second call, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerVer = null;
    }
}
