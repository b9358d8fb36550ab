package com.dorvono.rxlibui.support.helper;

/**
 * 下拉刷新 / 上拉加载的回调，由 PullRefreshHelper 绑定到 KkPullLayout 或 SwipeRefreshLayout 后调用。
 */
public interface IPullRefreshLister {
    /**
     * 下拉刷新，应从第一页 (PullRefreshHelper.getInitPageNum()) 重新加载。
     */
    void onRefresh();

    /**
     * 上拉加载下一页 (PullRefreshHelper.getLoadMorePageNum())。
     */
    void onLoadMore();
}
