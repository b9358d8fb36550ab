// Stand-in for SmartRefreshLayout's RefreshState (the library is not served from Maven Central): the
// states a SmartRefreshLayout passes through while pulled, refreshing and loading more.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
