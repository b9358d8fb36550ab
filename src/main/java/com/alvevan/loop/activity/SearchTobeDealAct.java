/*
 * Runs a paged server-side search over the user's to-do events inside the shared search screen.
 * doQuery resets to page 1 and loadMore advances one page, and both funnel into searchTobeDeal.
 * Its result replaces the list for page 1 and is appended for later pages, and pageNum is rolled
 * back when a later page fails. Tapping a row opens a web page, fetches HTML detail or opens an
 * edit screen, depending on the event.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.MyNeedToDetailAdapter;
import com.alvevan.loop.bean.get.MyEventVO;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.bean.get.TodoMyEventDetailVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

import rx.Observable;

public class SearchTobeDealAct extends SearchActivity {
    private MyNeedToDetailAdapter searchCompanyAdapter;
    /**
     * Fixed page length sent with every request.
     */
    private int pageSize = 20;
    /**
     * One-based page most recently requested: reset by doQuery, advanced by loadMore, and read in
     * onNext to choose replace versus append.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {
        super.initView();
        abEmptyViewHelper.setEmtyViewData("未搜索到相关信息,请核准后尝试!", R.drawable.empty_home);
    }

    @Override
    public void doQuery(String query, boolean loading) {
        // Stores the query so that loadMore can repeat it for later pages.
        setQueryStr(query);
        pageNum = 1;
        searchTobeDeal(loading, query, pageNum, pageSize);
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request is sent; onError undoes this, so the next
        // loadMore retries the same page.
        pageNum = pageNum + 1;
        searchTobeDeal(false, getQueryStr(), pageNum, pageSize);
    }

    @Override
    public CommonRecyclerviewAdapter initAdapter() {
        searchCompanyAdapter = new MyNeedToDetailAdapter(this);
        searchCompanyAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int position, ViewRecycleHolder viewRecycleHolder) {
                // The holder position counts the header and footer rows of the wrapping adapter,
                // so getRealPosition first maps it to an index into this adapter's data.
                MyEventVO bean = searchCompanyAdapter.getItem(mRecyclerBuild.getRecyclerAdapterWithHF().getRealPosition(viewRecycleHolder.getAdapterPosition()));
                if (AbPreconditions.checkNotNullRetureBoolean(bean)) {
                    if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                        String linkUrl = bean.getLinkUrl();
                        // If linkUrl already has a query part, the new parameters follow "&";
                        // otherwise "?" starts one. Both forms add type=detail and the current
                        // access token.
                        if (linkUrl.contains("?")) {
                            linkUrl = linkUrl + "&type=detail&accessToken=" + AbUserCenter.getAccessToken();
                        } else {
                            linkUrl = linkUrl + "?type=detail&accessToken=" + AbUserCenter.getAccessToken();
                        }
                        ActivityWebView.start(SearchTobeDealAct.this,
                                linkUrl, "");
                    } else if (bean.getModuleType() == 3) {
                        getMyEventTodoDetail(bean.getId());
                    } else {
                        // Any other event opens the edit screen, passing its id under
                        // "toBeDetailId".
                        Intent intent = new Intent(SearchTobeDealAct.this, MyNeedToBeDetailEditAct.class);
                        intent.putExtra("toBeDetailId",
                                searchCompanyAdapter.getItem(mRecyclerBuild.getRecyclerAdapterWithHF().getRealPosition(viewRecycleHolder.getAdapterPosition())).getId());
                        KJActivityManager.create().goTo(SearchTobeDealAct.this, intent);
                    }
                }
            }
        });
        return searchCompanyAdapter;
    }

    //查询我的待办列表
    private void searchTobeDeal(boolean loading, String key, int pageNum, int pageSize) {
        // Requests one page of getMyEventDoneList for key. When loading is true, the observable is
        // wrapped with doOnSubscribe(this) and the subscriber gets netWorkLoading. Load-more calls
        // pass false, so neither is used.
        Observable<KKHttpResult<PageWrapList<MyEventVO>>> observable = LinkHttpApi.getInstance().getMyEventDoneList(key, pageNum, pageSize);
        AbRxJavaUtils.toSubscribe(loading ? observable.doOnSubscribe(this) : observable, bindToLifecycleDestroy(), new NetSubscriber<PageWrapList<MyEventVO>>(loading ? netWorkLoading : null) {

            @Override
            public void onNext(KKHttpResult<PageWrapList<MyEventVO>> pageWrapListKKHttpResult) {
                smartRefreshLayout.finishLoadMore();
                if (AbPreconditions.checkNotNullRetureBoolean(pageWrapListKKHttpResult.getData())) {
                    // Reads the field, not the parameter, so the choice follows the page most
                    // recently requested.
                    if (SearchTobeDealAct.this.pageNum == 1) {
                        searchCompanyAdapter.replaceAll(pageWrapListKKHttpResult.getData().getList());
                    } else {
                        searchCompanyAdapter.addAll(pageWrapListKKHttpResult.getData().getList());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Page 1 is never decremented, which keeps pageNum at 1 or above.
                if (SearchTobeDealAct.this.pageNum > 1) {
                    SearchTobeDealAct.this.pageNum--;
                }
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                smartRefreshLayout.finishLoadMore();
                // Gives the empty-view helper the adapter's current data and the error, so it can
                // pick between showing the list, the empty message or the error.
                abEmptyViewHelper.endRefresh(searchCompanyAdapter.getDatas(), e, null);
            }
        });
    }

    /**
     * Fetches detail for a module type 3 event and opens its contentHtml in the web view; nothing
     * opens when the data or the HTML is empty.
     */
    private void getMyEventTodoDetail(long eventId) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMyEventTodoDetail(eventId),
                bindToLifecycleDestroy(), new NetSubscriber<TodoMyEventDetailVO>() {
                    @Override
                    public void onNext(KKHttpResult<TodoMyEventDetailVO> kkHttpResult) {
                        if (AbPreconditions.checkNotNullRetureBoolean(kkHttpResult.getData()) && !TextUtils.isEmpty(kkHttpResult.getData().getContentHtml())) {
                            ActivityWebView.start(SearchTobeDealAct.this,
                                    kkHttpResult.getData().getContentHtml(), "");
                        }
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);

                    }
                });
    }
}
