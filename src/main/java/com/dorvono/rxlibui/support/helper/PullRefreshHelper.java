/*
 * Tracks paging state for one list and bridges the pull-to-refresh widgets to an
 * IPullRefreshLister. The init methods attach listeners that forward pull gestures to the lister,
 * and the caller then issues the request with getInitPageNum or getLoadMorePageNum and reports the
 * outcome through one of the notify methods. Those methods move mCurrentPageNum, end the refresh
 * and load-more animations, and tell KkPullLayout whether another page exists. The page number
 * advances only after a successful non-empty load-more.
 */
package com.dorvono.rxlibui.support.helper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;

import java.util.List;

/**
 * 分页列表的刷新辅助：保存页码 / 每页条数，把 KkPullLayout（或 SwipeRefreshLayout）的下拉、上拉
 * 转给 IPullRefreshLister，并在数据回来后结束刷新 / 加载、推进页码、判断是否还有下一页。
 * <p>
 * 用法：刷新请求用 getInitPageNum()，加载更多用 getLoadMorePageNum()；请求成功后调用
 * listViewNotifyDataSetChanged(isRefresh, list, layout)，失败时调用 listViewNotifyDataSetChanged(e, layout)。
 */
public class PullRefreshHelper {

    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_INIT_PAGE = 1;

    private final int mPageSize;
    private final int mInitPageNum;
    /**
     * Last page successfully loaded; it starts at the first page so that the first load-more asks
     * for initPageNum + 1.
     */
    private int mCurrentPageNum;
    private final IPullRefreshLister mLister;

    private KkPullLayout mPullLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    public PullRefreshHelper(IPullRefreshLister lister) {
        this(DEFAULT_PAGE_SIZE, DEFAULT_INIT_PAGE, lister);
    }

    /**
     * @param pageSize    每页条数
     * @param initPageNum 第一页的页码
     * @param lister      刷新 / 加载回调
     */
    public PullRefreshHelper(int pageSize, int initPageNum, IPullRefreshLister lister) {
        mPageSize = pageSize;
        mInitPageNum = initPageNum;
        mCurrentPageNum = initPageNum;
        mLister = lister;
    }

    /**
     * 绑定下拉刷新 / 上拉加载（默认开启加载更多，可再调用 layout.setLoadMoreEnable(false) 关闭）。
     */
    public void initRefreshView(KkPullLayout pullLayout) {
        mPullLayout = pullLayout;
        // Stored before the null check, so passing null also unbinds a previously bound layout
        // from later notify calls.
        if (pullLayout == null) {
            return;
        }
        pullLayout.setOnRefreshListener(new KkPullLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mLister != null) {
                    mLister.onRefresh();
                }
            }
        });
        pullLayout.setOnLoadMoreListener(new KkPullLayout.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mLister != null) {
                    mLister.onLoadMore();
                }
            }
        });
        // Load-more is enabled on every bind, overriding any earlier setLoadMoreEnable(false) on
        // this layout.
        pullLayout.setLoadMoreEnable(true);
    }

    /**
     * 绑定系统的 SwipeRefreshLayout（只有下拉刷新）。
     */
    public void initRefreshView(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mLister != null) {
                    mLister.onRefresh();
                }
            }
        });
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getInitPageNum() {
        return mInitPageNum;
    }

    /**
     * 当前已加载到的页码。
     */
    public int getCurrentPageNum() {
        return mCurrentPageNum;
    }

    /**
     * 下一页的页码（请求成功并通知后才会前进）。
     */
    public int getLoadMorePageNum() {
        // Example with the defaults: after a refresh current is 1, so load-more requests page 2; a
        // successful 20-item page moves current to 2 and the next request uses 3.
        return mCurrentPageNum + 1;
    }

    public void resetPageNum() {
        mCurrentPageNum = mInitPageNum;
    }

    /**
     * 打开 / 关闭下拉刷新。
     */
    public void setRreshEnable(boolean enable) {
        if (mPullLayout != null) {
            mPullLayout.setRefreshEnable(enable);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(enable);
        }
    }

    public void stopSwipeRefresh() {
        // Ends both widgets' animations without touching the page number or the has-more state.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mPullLayout != null) {
            mPullLayout.refreshComplete();
        }
    }

    /**
     * 请求成功：结束刷新 / 加载，推进页码；返回条数不足一页时视为没有下一页。
     *
     * @param isRefresh 这次是否是第一页
     * @param list      这一页的数据（null 视为空）
     */
    public void listViewNotifyDataSetChanged(boolean isRefresh, List<?> list, KkPullLayout pullLayout) {
        int size = list == null ? 0 : list.size();
        // Example with page size 20: 20 items leaves load-more on, while 15 items or an empty list
        // turns it off.
        finish(isRefresh, size, size >= mPageSize, pullLayout);
    }

    /**
     * 与 listViewNotifyDataSetChanged 相同，但只有返回空页时才视为没有下一页
     * （用于每页条数不固定的接口）。
     */
    public void notifyDataSetChanged(boolean isRefresh, List<?> list, KkPullLayout pullLayout) {
        int size = list == null ? 0 : list.size();
        // Example: 7 items keeps load-more on; only an empty page turns it off.
        finish(isRefresh, size, size > 0, pullLayout);
    }

    /**
     * 请求结束（e 为 null 表示成功但不关心数据）：结束刷新 / 加载，页码不变，是否还有下一页保持不变。
     */
    public void listViewNotifyDataSetChanged(Throwable e, KkPullLayout pullLayout) {
        // Passing the layout's own isHasMore back keeps load-more exactly as it was, so a failed
        // page can simply be retried.
        KkPullLayout layout = pullLayout != null ? pullLayout : mPullLayout;
        if (layout != null) {
            layout.refreshComplete();
            layout.loadMoreComplete(layout.isHasMore());
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    private void finish(boolean isRefresh, int size, boolean hasMore, KkPullLayout pullLayout) {
        // A refresh always returns to the first page, even when empty; a load-more advances only
        // when items came back, so an empty page does not skip a page number.
        if (isRefresh) {
            mCurrentPageNum = mInitPageNum;
        } else if (size > 0) {
            mCurrentPageNum++;
        }
        // A layout passed in takes precedence over the one bound by initRefreshView; with neither,
        // only the SwipeRefreshLayout is stopped.
        KkPullLayout layout = pullLayout != null ? pullLayout : mPullLayout;
        if (layout != null) {
            layout.refreshComplete();
            layout.loadMoreComplete(hasMore);
        }
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
