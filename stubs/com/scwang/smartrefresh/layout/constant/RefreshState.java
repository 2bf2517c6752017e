// Stand-in for SmartRefreshLayout 1.1.x's RefreshState: the states of the refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false),
    PullDownToRefresh(true),
    PullUpToLoad(false),
    PullDownCanceled(true),
    PullUpCanceled(false),
    ReleaseToRefresh(true),
    ReleaseToLoad(false),
    RefreshReleased(true),
    LoadReleased(false),
    Refreshing(true),
    Loading(false),
    RefreshFinish(true),
    LoadFinish(false);

    /** Whether the state belongs to the header (refresh) side. */
    public final boolean isHeader;

    RefreshState(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
