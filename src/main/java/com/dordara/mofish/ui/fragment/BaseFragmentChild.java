/*
 * Turns the pager's visibility hints and the view lifecycle into the two hooks below.
 * setUserVisibleHint, onViewCreated and onDestroyView share rootView, isFirstVisible and
 * isFragmentVisible. A hint that arrives before the view exists is only stored by the superclass,
 * and onViewCreated reads it back with getUserVisibleHint, so every report happens with a view.
 * Subclasses that override these lifecycle methods must call super, or the state stops tracking.
 */
package com.dordara.mofish.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Base of the main tabs and of the pages inside their ViewPagers. It turns setUserVisibleHint into
 * two hooks: onFragmentFirstVisible() once, the first time the page is shown with its view
 * created, and onFragmentVisibleChange(boolean) on every change of that visibility. Tabs that are
 * switched with show()/hide() get onHiddenChanged instead, which this class leaves alone.
 */
public class BaseFragmentChild extends BaseAppFragment {

    /**
     * The view handed to onViewCreated. Until it exists, visibility changes are only remembered.
     */
    private View rootView;
    /**
     * Cleared at the first visible report and never set back, not even by onDestroyView, so
     * onFragmentFirstVisible runs at most once per fragment instance.
     */
    private boolean isFirstVisible = true;
    /**
     * Last state given to onFragmentVisibleChange, so a false hint is reported only after a true
     * one.
     */
    private boolean isFragmentVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) {
            // onViewCreated reports the state once the view exists.
            return;
        }
        // A true hint reports true again even when the page is already visible, while a false hint
        // for a page never reported visible is dropped: hints true, true, false give the calls
        // true, true, false.
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFragmentFirstVisible();
            }
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first onViewCreated of each view lifetime is handled; the field becomes null
        // again only in onDestroyView.
        if (rootView == null) {
            rootView = view;
            // A fragment that is not in a ViewPager keeps the default hint true, so it counts as
            // visible as soon as its view exists.
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    isFirstVisible = false;
                    onFragmentFirstVisible();
                }
                isFragmentVisible = true;
                onFragmentVisibleChange(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view (after the pager destroyed the old one) is reported again, but the first
        // visible hook stays spent.
        rootView = null;
        isFragmentVisible = false;
    }

    /**
     * Called when the page becomes visible (true) or stops being visible (false) through
     * setUserVisibleHint.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * Called once, the first time the page is visible with its view created. Pages load their data
     * here.
     */
    protected void onFragmentFirstVisible() {

    }

    /**
     * Ends both the pull-to-refresh and the load-more animation. A null layout is ignored.
     */
    public void finishRefreshLayout(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
