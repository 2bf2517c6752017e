/*
 * Callback for an ObservableScrollView reporting its new and previous scroll offsets.
 */
package com.dordara.mofish.ui.view;

/**
 * 滑动接口监听
 *
 */

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
