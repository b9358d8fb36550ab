/*
 * Lists the user's own articles page by page with pull-to-refresh, filtered by a request type.
 * getData is reached from initData, pull gestures, a NEWS_REFRESH event and the empty-view retry.
 * The fragment keeps the raw results in step with the adapter rows, so a row position can be
 * mapped to the result id needed for a detail lookup. Each onResume runs getDetails, which asks
 * for the adapter's last selected article and drops its row when the server answers with a
 * specific error code.
 */
package com.alvevan.loop.article.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.http.exception.ApiException;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.article.adapter.ArticleListAdapter2;
import com.alvevan.loop.bean.WrapList;
import com.alvevan.loop.bean.article.ArticleItem;
import com.alvevan.loop.bean.article.NewsDetails;
import com.alvevan.loop.bean.article.NewsSearch;
import com.alvevan.loop.bean.article.NewsSearchResult;
import com.alvevan.loop.httpapi.ContentService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的文章列表
 */
public class MyArticleFragment extends CBaseFragment implements IPullRefreshLister {

    public KkPullLayout kkPullLayout;

    private RecyclerView xRecyclerView;
    private TextView tvSearch;

    private ArticleListAdapter2 articleListAdapter;
    private View footBottom;
    public PullRefreshHelper mPullRefreshHelper;
    public RecyclerBuild recyclerBuild;
    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * Defaults to 1 when the argument is missing. It is sent as a string, so type 2 becomes "2".
     */
    private int type;
    private String keyWord;
    private boolean isSearch;
    /**
     * 当前列表返回的所有item数据
     */
    private List<NewsSearchResult> allNewsSearchResults = new ArrayList<>();

    public static MyArticleFragment getInstance(boolean isSearch, int type) {
        MyArticleFragment fragment = new MyArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isSearch", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int loadView() {
        return R.layout.article_fragment_my_article;
    }

    @Override
    protected void initView(View view) {
        kkPullLayout = (KkPullLayout) findView(view, R.id.kkPullLayout);
        xRecyclerView = (RecyclerView) findView(view, R.id.xRecyclerView);
        tvSearch = (TextView) findView(view, R.id.tv_search);

        initFoot();
    }

    private void initFoot() {
        footBottom = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom, null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
            isSearch = getArguments().getBoolean("isSearch", false);
        }
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, getActivity());
        abEmptyViewHelper.setEmptyViewData(R.string.sys_empty, R.drawable.ic_null_data, getResources().getColor(R.color.sys_white));

        kkPullLayout.setHeadColor(getResources().getColor(R.color.transparent));
        articleListAdapter = new ArticleListAdapter2(getActivity());
        recyclerBuild = new RecyclerBuild(xRecyclerView).setLinerLayout(true)
                .bindAdapter(articleListAdapter, true).setItemSpaceWithMargin(getResources().getDimensionPixelSize(R.dimen.article_item_left_right)
                        , getResources().getDimensionPixelSize(R.dimen.article_item_left_right), 0, 0, false);

        // The first page is loaded with the loading indicator shown.
        getData(true, mPullRefreshHelper.getInitPageNum());
    }

    @Override
    public void onResume() {
        // Checks the previously selected article before the base onResume runs.
        getDetails();
        super.onResume();
    }

    @Override
    public void onReceive(final BaseResponse response) {
        super.onReceive(response);
        // Any NEWS_REFRESH event reloads the first page silently, discarding appended pages.
        if (response.getWhat() == ITranCode.NEWS_REFRESH) {
            getData(false, mPullRefreshHelper.getInitPageNum());
        }
    }

    @Override
    public void onLoadMore() {
        getData(false, mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        getData(false, mPullRefreshHelper.getInitPageNum());
    }

    private void getData(boolean showLoading, final int pageIndex) {
        NewsSearch newsSearch = new NewsSearch();
        newsSearch.setKeyWords(keyWord);
        newsSearch.setPageSize(mPullRefreshHelper.getPageSize());
        newsSearch.setPageIndex(pageIndex);
        newsSearch.setRequestType(type + "");
        NetSubscriber<WrapList<NewsSearchResult>> subscriber = new NetSubscriber<WrapList<NewsSearchResult>>(getActivity(), showLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<WrapList<NewsSearchResult>> result) {
                if (result != null) {
                    refreshUI(result.getData(), pageIndex);
                    // Passes 0 when the data wrapper is null.
                    refreshHead(result.getData() != null ? result.getData().getCount() : 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setBottomView(pageIndex != mPullRefreshHelper.getInitPageNum());
                mPullRefreshHelper.listViewNotifyDataSetChanged(pageIndex == mPullRefreshHelper.getInitPageNum(), null, kkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // Passes the error on so the empty view can reflect it. Its retry reloads the
                // first page with the loading indicator.
                abEmptyViewHelper.endRefresh(articleListAdapter.getDatas(), e, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getData(true, mPullRefreshHelper.getInitPageNum());
                    }
                });
            }
        };
        BaseApiManager.getInstance().create(ContentService.class)
                .listMine(newsSearch)
                .compose(Transform.<WrapList<NewsSearchResult>>applyCommonTransform())
                .compose(this.<WrapList<NewsSearchResult>>bindToLifecycleDestroy())
                .subscribe(subscriber);
    }

    /**
     * A null wrapper or null items become an empty list, so the adapter and helper never receive
     * null. A null result on the first page therefore clears both the adapter and
     * allNewsSearchResults.
     */
    private void refreshUI(WrapList<NewsSearchResult> datas, int pageIndex) {
        List<NewsSearchResult> list = null;
        if (datas != null) {
            list = datas.getItems();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        List<ArticleItem> articleList = NewsSearchResult.getArticleList(list);
        if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
            articleListAdapter.replaceAll(articleList);
            allNewsSearchResults.clear();
            allNewsSearchResults.addAll(list);
            mPullRefreshHelper.listViewNotifyDataSetChanged(true, articleList, kkPullLayout);
        } else {
            articleListAdapter.addAll(articleList);
            allNewsSearchResults.addAll(list);
            mPullRefreshHelper.listViewNotifyDataSetChanged(false, articleList, kkPullLayout);
        }
        // The end is reached when fewer rows than the page size arrive. With a page size of 14, a
        // page of 5 marks the bottom.
        boolean bottom = articleList != null && articleList.size() >= mPullRefreshHelper.getPageSize() ? false : true;
        setBottomView(bottom);
    }

    private void setBottomView(boolean isBottom) {
        if (isBottom && articleListAdapter.getItemCount() > 0) {
            recyclerBuild.addFootView(footBottom);
        } else {
            recyclerBuild.removeFooterView(footBottom);
        }
    }

    /**
     * 检查选中的文章是否仍存在，不存在则从列表移除
     */
    private void getDetails() {
        // Stays -1 when nothing is selected or the selected item is no longer in the adapter, and
        // the range check below then skips the request.
        int index = -1;
        if (articleListAdapter.getSelectArticleItem() != null) {
            index = articleListAdapter.getDatas().indexOf(articleListAdapter.getSelectArticleItem());
        }
        // The upper bound keeps allNewsSearchResults.get(index) in range when the two lists have
        // drifted apart.
        if (index < allNewsSearchResults.size() && index >= 0) {
            final ArticleItem articleItem = articleListAdapter.getSelectArticleItem();
            // Clearing the selection first means a later resume does not query the same article
            // again.
            articleListAdapter.setSelectArticleItem(null);
            BaseApiManager.getInstance().create(ContentService.class)
                    .getNewsDetail(allNewsSearchResults.get(index).getId())
                    .compose(Transform.<NewsDetails>applyCommonTransform())
                    .compose(this.<NewsDetails>bindToLifecycleDestroy())
                    .subscribe(new NetSubscriber<NewsDetails>() {
                        @Override
                        public void onNext(KKHttpResult<NewsDetails> result) {
                        }

                        @Override
                        public void commonCall(Throwable e) {
                            super.commonCall(e);
                            if (e instanceof ApiException) {
                                // Only result code 10121002 while the fragment is visible removes
                                // the row. Any other failure leaves the list unchanged.
                                if (((ApiException) e).getResultCode() == 10121002 && isVisible) {
                                    // The position is looked up again because the list may have
                                    // been refreshed or changed while the request was pending.
                                    int pos = articleListAdapter.getDatas().indexOf(articleItem);
                                    if (pos >= 0 && pos < allNewsSearchResults.size()) {
                                        // Removing at the same position keeps the raw list aligned
                                        // with the adapter rows.
                                        allNewsSearchResults.remove(pos);
                                    }
                                    articleListAdapter.remove(articleItem);
                                }
                            }
                        }
                    });
        }
    }

    protected void refreshHead(int count) {
        tvSearch.setVisibility(View.GONE);
    }

}
