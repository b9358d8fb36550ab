/*
 * Base fragment for a paged list with pull-to-refresh. A pull down requests page 1 and a pull up
 * requests the next page, both through doRequestData and the subclass's requestData. handleResult
 * checks a response: it ends the refresh animation, shows a placeholder that fits the failure, and
 * returns true only for an OK code. listViewNotifyDataSetChanged and, for a grid,
 * GridViewNotifyDataSetChanged replace rows on page 1, append them on later pages and pick which
 * pull directions stay enabled. The page field is the state all of these share.
 */
package com.telnono.main.baseplatform.interfaces;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbNetUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.enums.KHttpResponseStatus;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.LoadDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentAbsIPullToReView<T> extends BaseFragment {

    /**
     * 某些情况下，列表顶部有广告或其它，使用此标记
     */
    boolean haveHead;
    protected LoadingLayout loadingLayout;
    protected LoadDialog ld;
    /**
     * 当前页索引
     */
    public int page = 1;
    /**
     * ListView专用，数据适配
     */
    protected AbstractAdapter<T> adapter;
    // 分页加载 每页条目数量
    protected int pageNum = 20;
    protected int defaultMsg = R.string.load_null;
    protected int defaultImg = R.drawable.ico_null_message;

    /**
     * ListView专用
     */
    protected PullToRefreshListView pullToRefreshListView;



    /**
     * GridView专用
     */

    protected PullToRefreshGridView pullToRefreshGridView;

    /**
     * When non-null, replaces the mode picked for a non-empty list page or any later list page.
     */
    protected Mode mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDefaultConfig runs in onCreate, before the view exists, so any override runs before
        // setBaseListener and before any list binding.
        getDefaultConfig();
    }

    protected void onListViewLoad() {
        if (this.pullToRefreshListView != null) {
            this.pullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 默认配置
     */
    protected void getDefaultConfig() {



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // setBaseListener runs after the superclass view is built, so loadingLayout and
        // pullToRefreshListView must be assigned by then, or a NullPointerException follows.
        setBaseListener();
        return v;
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
     * 绑定PullToRefreshListView数据
     *
     * @param result 要绑定的数据
     */
    protected void listViewNotifyDataSetChanged(List<T> result) {
        // Because && binds tighter than ||, any non-empty result takes this branch, and so does
        // any page after the first, even with a null result.
        if (null != result && result.size() >= 1 || this.page != 1) {
            loadingLayout.hide();
            if (page == 1) {
                adapter.clearTo(result);
            } else {
                adapter.appendToList(result);
                // A null later page is a failed request: step back so the next pull-up asks for it again.
                if (result == null) {
                    page -= 1;
                }
            }
            onListViewLoad();
            // A short page ends paging: with pageNum 20, a page of 12 rows leaves only pull-down.
            // A full page, or a null later page stepped back above, keeps BOTH, so pull-up can
            // fetch the next page or ask for the failed one again.
            if (result != null && pageNum > result.size()) {
                pullToRefreshListView.setMode(Mode.PULL_FROM_START);
            } else {
                pullToRefreshListView.setMode(Mode.BOTH);
            }
            if (this.mode != null)
                pullToRefreshListView.setMode(this.mode);
        } else {
            // An empty first page clears the rows shown before.
            adapter.clearTo(new ArrayList<T>());
            if (haveHead) {
                loadingLayout.hide();
            } else {
                loadingLayout.setDefault(defaultImg, defaultMsg);
            }
            onListViewLoad();
            // Pull-up is turned off when the first page is empty.
            pullToRefreshListView.setMode(Mode.PULL_FROM_START);
        }
    }

    /**
     * 绑定PullToRefreshGridView数据
     *
     * @param result 要绑定的数据
     */
    protected void GridViewNotifyDataSetChanged(List<T> result) {
        // Unlike the list variant, an empty first page leaves the adapter's earlier rows in place,
        // and an empty later page changes nothing.
        if (null != result && result.size() >= 1) {
            if (page == 1) {
                adapter.clearTo(result);
                loadingLayout.setLoadStop(true, null, 0);
            } else {
                adapter.appendToList(result);
            }
            // The same short-page rule as the list applies: fewer rows than pageNum leaves only
            // pull-down.
            if (pageNum > result.size()) {
                pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
            } else {
                pullToRefreshGridView.setMode(Mode.BOTH);
            }
        } else {
            if (page == 1) {

                loadingLayout.setLoadStop(false, null, R.string.load_null);
                pullToRefreshGridView.setMode(Mode.PULL_FROM_START);
            }

        }
    }

    protected boolean handleResult(KKHttpResult kResult) {
        // Called first so the refresh animation ends on every path, including a null response.
        onListViewLoad();
        // A null response shows the empty placeholder only on page 1 and reports failure.
        if (kResult == null) {
            if (page == 1) {
                loadingLayout.setDefault(defaultImg,
                        defaultMsg);
            }
            return false;
        }

        if (kResult.getCode() != KHttpResponseStatus.OK) {
            // Network and server errors show the network icon only when the adapter has no rows;
            // rows already shown stay visible.
            if (kResult.getCode() == KHttpResponseStatus.ERR_RESPONSE) {
                if (adapter.getCount() == 0) {
                    loadingLayout.setDefault(R.drawable.ico_network,
                            R.string.network_weak);
                }
                return false;
            } else if (kResult.getCode() == KHttpResponseStatus.ERR_DEFAULT) {
                if (adapter.getCount() == 0) {
                    loadingLayout.setDefault(R.drawable.ico_network,
                            R.string.request_error);
                }
                return false;
            } else if (kResult.getCode() == 2) {
                AbToast.show(kResult.getMessage());
                if (page == 1) {
                    if (!StringUtil.isListNoNull(adapter.getList())) {
                        loadingLayout.setDefault(
                                defaultImg,
                                defaultMsg);
                    }
                }
                return false;
            }
            // Every non-OK code other than ERR_RESPONSE, ERR_DEFAULT and 2 reaches this line.
            if (adapter.getCount() == 0) {
                loadingLayout.setDefault(defaultImg, defaultMsg);
            }
            return false;
        }
        // Only KHttpResponseStatus.OK returns true.
        return true;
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

    /**
     * Registers the listener each time it is called; unlike the activity base, there is no
     * isLoading guard here.
     */
    public void onListViewRefresh() {
        pullToRefreshListView
                .setOnRefreshListener(new OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Reset before the request so requestData fetches page 1; the last-updated
                        // label is then set to the current time.
                        page = 1;
                        String label = DateUtils.formatDateTime(context,
                                System.currentTimeMillis(),
                                DateUtils.FORMAT_SHOW_TIME
                                        | DateUtils.FORMAT_SHOW_DATE
                                        | DateUtils.FORMAT_ABBREV_ALL);
                        // 更新显示的label
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel("上次更新:" + label);
                        doRequestData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // Advanced before the request; listViewNotifyDataSetChanged then appends
                        // the result, or steps back when the request fails.
                        page += 1;
                        doRequestData();

                    }

                });
    }

    /**
     * 在需要重新请求数据的地方调用此方法 - 子类重写 - 调用doRequestData()之前可以重新设置page=1
     */
    public void doRequestData() {
        // requestData is called whether or not a network is available.
        if (!AbNetUtil.hasAvailableNet()) {
            adapter.getCount();
        }
        requestData();
    }

    public abstract void requestData();

}
