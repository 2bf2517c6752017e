// Stand-in for SmartRefreshLayout 1.1.x's RefreshFooter.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return whether the footer shows a no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
