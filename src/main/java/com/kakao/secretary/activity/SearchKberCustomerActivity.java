/*
 * Searches customers by text, lists the matches page by page and opens a customer's detail screen
 * on tap. query trims and stores the text, binds the network adapter and calls doQuery. doQuery
 * and onLoadMore both go through getSearchCustomersList, which cancels any earlier request, then
 * replaces rows for the first page or appends them for later pages. The divider built in initView
 * is attached each time bindAdapter binds the network adapter.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.secretary.R;
import com.kakao.secretary.adapter.CustomerSearchListAdapter;
import com.kakao.secretary.model.CustomerEntry;
import com.kakao.secretary.model.PagedList;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

import java.util.List;

import rx.Subscription;

public class SearchKberCustomerActivity extends SearchActivity {

    /**
     * Handle of the search request in flight, kept so the next request can cancel it.
     */
    private Subscription subscription;
    private DividerItemDecoration dividerItemDecoration;
    private CustomerSearchListAdapter customerSearchListAdapter;


    /**
     * Starts the screen with no extras, since the search needs nothing from the caller.
     */
    public static void start(Activity activity) {
        Intent intent= new Intent();
        intent.setClass(activity,SearchKberCustomerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int initSearchType() {
        // Reports search type 10 to the base SearchActivity.
        return 10;
    }

    @Override
    public MultiItemTypeRecyclerAdapter initAdapter() {
        edt_search.setHint(getString(R.string.hint_search_kber_customer));
        customerSearchListAdapter= new CustomerSearchListAdapter(mContext);
        return customerSearchListAdapter;
    }

    @Override
    public void onLoadMore() {
        // Continues the current search with the next page number from mPullRefreshHelper.
        getSearchCustomersList(getLastQuery(), mPullRefreshHelper.getLoadMorePageNum());

    }

    @Override
    public void doQuery(String query) {
        getSearchCustomersList(query,mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Divider with a bottom line and a 15dp left inset between rows; it is attached in
        // bindAdapter.
        dividerItemDecoration= new DividerItemDecoration.Builder(this)
                .setHeadCut(-1)
                .setTailCut(-1)
                .setMiddleRightMargin(-1)
                .showTopLine(false)
                .showBottomLine(true)
                .setMiddleLeftMargin(AbScreenUtil.dip2px(15)).build();
        mNetRecyclerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // position is used directly on customerSearchListAdapter, whose
                // rows are the CustomerEntry lists loaded by getSearchCustomersList.
                CustomerEntry customerEntry= customerSearchListAdapter.getItem(position);
                // The customer's numeric user id is passed to the detail screen as a string.
                CustomerDetailActivity.start(mContext,String.valueOf(customerEntry.getUserId()));
            }
        });
    }

    @Override
    protected void bindAdapter(RecyclerView.Adapter adapter) {
        super.bindAdapter(adapter);
        // Removing the divider first keeps repeated binds from stacking it; it is re-added only
        // for the network adapter.
        xRecyclerView.removeItemDecoration(dividerItemDecoration);
        if (mNetRecyclerAdapter == adapter) {
            mHistoryRecyclerBuild.setItemSpace(dividerItemDecoration);
        }
    }

    @Override
    public void query(String query) {
        // last keeps the trimmed text, while doQuery gets the text unchanged.
        last = query.trim();
        bindAdapter(mNetRecyclerAdapter);
        doQuery(query);
    }



    private void getSearchCustomersList(String query,int pageIndx) {
        // Cancelling the previous request keeps an older reply from landing after a newer search.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Arguments go in the order page index, page size from mPullRefreshHelper, then the query
        // text.
        subscription = secretaryDataSource.getSearchCustomersList(pageIndx,mPullRefreshHelper.getPageSize(),query)
                .compose(this.<PagedList<CustomerEntry>>bindToLifecycle())
                .subscribe(new ResponseSubscriber<PagedList<CustomerEntry>>(this) {
                    @Override
                    public void onNext(PagedList<CustomerEntry> customerEntryPagedList) {
                        // A null page changes nothing here; onCompleted still ends the refresh
                        // with the rows already shown.
                        if (customerEntryPagedList!=null){
                            List<CustomerEntry>  customerEntryList=customerEntryPagedList.getItems();
                            if(pageIndx == mPullRefreshHelper.getInitPageNum()){
                                // The adapter is handed the current query only on a first page,
                                // because later pages belong to the same search.
                                customerSearchListAdapter.setKerwords(getLastQuery());
                                adapter.replaceAll(customerEntryList);
                                mPullRefreshHelper.listViewNotifyDataSetChanged(true, customerEntryList, mKkPullLayout);
                            }else{
                                adapter.addAll(customerEntryList);
                                mPullRefreshHelper.listViewNotifyDataSetChanged(false, customerEntryList, mKkPullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure is reported to both the pull layout and the empty view.
                        mPullRefreshHelper.listViewNotifyDataSetChanged( e, mKkPullLayout);
                        abEmptyViewHelper.endRefreshOnFail(true, e, null);

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Ends the refresh based on the rows the adapter holds after this page.
                        abEmptyViewHelper.endRefresh(adapter.getDatas(), null, null);

                    }
                });

    }
}
