/*
 * Binds ReadPlanetFragment's views from its inflated layout and wires its two click targets. The
 * constructor looks up each required view by id and writes it into the fragment's field, failing
 * if a view is missing or has the wrong type. tv_loading and rl_match_root both forward clicks to
 * target.onClick through a debouncing listener. unbind reverses all of this once: it nulls the
 * fields, detaches both listeners, and throws on a second call.
 */
package com.dordara.mofish.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.dordara.mofish.ui.view.tagcloudlib.view.TagCloudView;

public class ReadPlanetFragment_ViewBinding implements Unbinder {
    private ReadPlanetFragment target;

    /**
     * Hold the tv_loading and rl_match_root views so unbind can detach their listeners.
     */
    private View view7f0909eb;
    private View view7f09079f;

    @UiThread
    public ReadPlanetFragment_ViewBinding(final ReadPlanetFragment target, View source) {
        this.target = target;

        View view;
        // tv_loading is both a field and a click target, so it is found once as a plain View and
        // then cast.
        view = Utils.findRequiredView(source, R.id.tv_loading, "field 'tvLoading' and method 'onClick'");
        target.tvLoading = Utils.castView(view, R.id.tv_loading, "field 'tvLoading'", TextView.class);
        view7f0909eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_match_num = Utils.findRequiredViewAsType(source, R.id.tv_match_num, "field 'tv_match_num'", TextView.class);
        target.loadingFul = Utils.findRequiredViewAsType(source, R.id.loadingFul, "field 'loadingFul'", LinearLayout.class);
        target.tagCloudView = Utils.findRequiredViewAsType(source, R.id.tagCloudView, "field 'tagCloudView'", TagCloudView.class);
        // rl_match_root only needs a click listener; no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.rl_match_root, "method 'onClick'");
        view7f09079f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadPlanetFragment target = this.target;
        // target is nulled before anything else, so a repeat call hits this check instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoading = null;
        target.recyclerView = null;
        target.tv_match_num = null;
        target.loadingFul = null;
        target.tagCloudView = null;

        view7f0909eb.setOnClickListener(null);
        view7f0909eb = null;
        view7f09079f.setOnClickListener(null);
        view7f09079f = null;
    }
}
