// Stand-in for SmartRefreshLayout 1.1.x's RefreshKernel: handed to headers and footers in onInitialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
