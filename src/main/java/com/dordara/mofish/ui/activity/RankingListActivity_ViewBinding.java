/*
 * Binds RankingListActivity's views by id and wires its back-button click, using ButterKnife's
 * internal helpers. The constructor looks up each required view in a source view, the window's
 * decor view by default, casts it, and assigns it to the activity's package-private fields. It
 * also stores the back view so unbind can detach the listener. unbind releases everything and may
 * run only once per binding.
 */
package com.dordara.mofish.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordara.mofish.R;
import com.flyco.tablayout.SlidingTabLayout;

public class RankingListActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and used there to detect a second call.
     */
    private RankingListActivity target;

    /**
     * Kept only so unbind can remove the click listener it installed.
     */
    private View backButton;

    @UiThread
    public RankingListActivity_ViewBinding(RankingListActivity target) {
        // Uses the whole window hierarchy as the lookup root, so the layout must already be set
        // with setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RankingListActivity_ViewBinding(final RankingListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when R.id.back is absent from the layout.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
        backButton = view;
        // Clicks go through ButterKnife's debouncing listener, which forwards them to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'",
            SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'",
            ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankingListActivity target = this.target;
        // A second call to unbind fails here instead of silently clearing an already cleared
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Detaching the listener drops its reference to the activity held by the anonymous click
        // callback.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
