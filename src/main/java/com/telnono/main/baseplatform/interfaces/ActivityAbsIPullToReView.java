/*
 * Base activity for a paged list with pull-to-refresh. A pull down resets to page 1 and a pull up
 * moves to the next page; both go through doRequestData to the subclass's requestData. The
 * subclass binds the fetched rows with listViewNotifyDataSetChanged or its V2 variant. These
 * replace the rows on page 1 and append them on later pages, switch the LoadingLayout between
 * hidden and the empty placeholder, end the refresh and choose which pull directions stay enabled.
 */
package com.telnono.main.baseplatform.interfaces;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvono.dorvono.utils.AbNetUtil;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class ActivityAbsIPullToReView<T> extends BaseNewActivity {

    /** ListView专用，当前页索引 */
    protected int page = 1;
    /**
     * Counts the rows received since the last pull-down, page by page;
     * listViewNotifyDataSetChanged compares it with the server total.
     */
    protected int count = 0;
    /** 某些情况下，列表顶部有广告或其它，使用此标记 */
    protected boolean haveHead = false;
    protected Dialog progressDialog;
    protected LoadingLayout loadingLayout;
    protected LoadDialog ld;
    protected View footView;
    // 分页加载 每页条目数量
    protected int pageNum = 20;
    // 数据为空时，默认显示提示
    protected String emptyTips = "";
    protected int defaultMsg = R.string.load_null;
    protected int defaultImg = R.drawable.ico_null_message;
    /** ListView专用，数据适配 */
    protected AbstractAdapter<T> adapter;
    /** ListView专用 */
    protected PullToRefreshListView pullToRefreshListView;
    /** GridView专用 */
    protected PullToRefreshGridView pullToRefreshGridView;
    protected Mode mode;
    /**
     * Set when the refresh listener is registered and cleared by onListViewLoad; while it is set,
     * onListViewRefresh does nothing.
     */
    protected boolean isLoading;
    protected boolean isLoadComplete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setBaseListener runs right after super.onCreate, so loadingLayout and
        // pullToRefreshListView must already be assigned by then, or a NullPointerException
        // follows; footView is inflated only afterwards.
        setBaseListener();

        getDefaultConfig();

        footView = LayoutInflater.from(this).inflate(R.layout.list_footer, null);
    }

    protected void onListViewLoad() {
        if (this.pullToRefreshListView != null) {
            this.pullToRefreshListView.onRefreshComplete();
        }
        // Clearing the flag here lets a later onListViewRefresh register its listener again.
        isLoading = false;
    }

    /**
     * 是否有头部 如果每有头部在请求数据后 会一直显示加载布局。
     *
     * @param isHead
     */
    protected void isHeadView(boolean isHead) {
        this.haveHead = isHead;
    }

    /**
     * 默认配置
     */
    protected void getDefaultConfig() {
    }

    /**
     * 绑定PullToRefreshListView数据
     *
     * @param result 要绑定的数据
     * @param count  后台返回的 总共有多少个信息
     */
    protected void listViewNotifyDataSetChanged(List<T> result, int count) {
        // Because && binds tighter than ||, this branch takes any non-empty result and every page
        // after the first, even when that page's result is empty or null.
        if (null != result && result.size() >= 1 || this.page != 1) {
            loadingLayout.hide();
            if (page == 1) {
                adapter.clearTo(result);
            } else {
                adapter.appendToList(result);
            }
            onListViewLoad();
            // With no total (count below zero), a page shorter than pageNum ends paging: with
            // pageNum 20, 15 rows gives true and 20 rows gives false.
            if (count < 0) {
                isLoadComplete = !(result != null && pageNum <= result.size());
            } else {
                if (null != result && result.size() > 0) {
                    // Example with a server total of 45 and pages of 20, 20 and 5 rows: this.count
                    // goes 20, 40, 45, and paging ends on the third page.
                    this.count += result.size();
                    isLoadComplete = count <= this.count;
                } else {
                    isLoadComplete = true;
                }
            }
            if (isLoadComplete) {
                pullToRefreshListView.setMode(Mode.PULL_FROM_START);
            } else {
                pullToRefreshListView.setMode(Mode.BOTH);
            }
            if (this.mode != null)
                pullToRefreshListView.setMode(this.mode);
        } else {
            // Empty first page: the list is emptied; with a header it stays shown, without one the
            // empty placeholder is shown.
            adapter.clearTo(new ArrayList<T>());
            if (haveHead) {
                loadingLayout.hide();
                // 重载刷新
            } else {
                loadingLayout.setDefault(defaultImg, defaultMsg);
            }
            onListViewLoad();
            // The first page has no rows, so only pull-down remains.
            pullToRefreshListView.setMode(Mode.PULL_FROM_START);
        }
    }

    /**
     * Passing -1 makes completion depend on page size alone.
     */
    protected void listViewNotifyDataSetChanged(List<T> result) {
        listViewNotifyDataSetChanged(result, -1);
    }

    /**
     * 绑定PullToRefreshListView数据
     *
     * @param result 要绑定的数据
     */
    protected void listViewNotifyDataSetChangedV2(List<T> result, boolean isRefresh) {
        //加载完成
        if (null != result && result.size() >= 1) {
            loadingLayout.hide();
            if (page == 1) {
                adapter.clearTo(result);
            } else {
                adapter.appendToList(result);
            }
            onListViewLoad();
            // When isRefresh is true both directions stay on; when it is false only pull-up is
            // allowed, so the list can't be refreshed from the top.
            pullToRefreshListView
                    .setMode(isRefresh ? Mode.BOTH : Mode.PULL_FROM_END);
            if (this.mode != null)
                pullToRefreshListView.setMode(this.mode);
        } else {
            if (page == 1) {
                adapter.clearTo(new ArrayList<T>());
                if (haveHead) {
                    loadingLayout.hide();
                    // 重载刷新
                } else {
                    loadingLayout.setDefault(defaultImg, defaultMsg);
                }
                onListViewLoad();
                // An empty first page leaves pull-down only, or turns pulling off entirely when
                // isRefresh is false.
                pullToRefreshListView.setMode(isRefresh ? Mode.PULL_FROM_START
                        : Mode.DISABLED);
            } else {
                // An empty later page ends the refresh after a 500 ms delay on the inherited
                // handler, then shows footView and stops further pull-up.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onListViewLoad();
                        // Removing before adding keeps at most one copy of footView attached when
                        // this runs more than once.
                        pullToRefreshListView.getRefreshableView().removeFooterView(footView);
                        pullToRefreshListView.getRefreshableView().addFooterView(footView);
                        pullToRefreshListView.setMode(isRefresh ? Mode.PULL_FROM_START
                                : Mode.DISABLED);
                    }
                }, 500);


            }
        }
    }

    protected void listViewNotifyDataSetChangedV2(List<T> result) {
        listViewNotifyDataSetChangedV2(result, true);
    }

    protected void clearList() {
        adapter.clear();
    }


    /**
     * 数据请求 重试按钮
     */
    protected void setBaseListener() {
        loadingLayout.setBtnRetry(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                doRequestData();
            }
        });
        onListViewRefresh();
    }

    public void onListViewRefresh() {
        // Skipped while a load is pending; isLoading stays true until onListViewLoad runs.
        if (isLoading) {
            return;
        }
        isLoading = true;
        pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The footer added after an empty later page is dropped, and count and page are
                // reset before the request, so requestData sees page 1 and the running total
                // starts again from zero.
                pullToRefreshListView.getRefreshableView().removeFooterView(footView);
                count = 0;
                page = 1;
                doRequestData();

                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                // 更新显示的label
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新:" + label);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request, so requestData reads the new page number.
                page += 1;
                doRequestData();
            }

        });
    }

    /**
     * 在需要重新请求数据的地方调用此方法 - 子类重写 - 调用doRequestData()之前可以重新设置page=1
     */

    public void doRequestData() {
        if (!AbNetUtil.hasAvailableNet()) {
            adapter.getCount();
        }
        requestData();
    }

    public abstract void requestData();

}
