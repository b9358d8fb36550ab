/*
 * Searches orders of every status by text and opens an order's detail screen on tap. It uses the
 * same flow as the customer search: query stores the trimmed text, binds the network adapter and
 * calls doQuery. Both doQuery and onLoadMore reach getSearchOrderList, which cancels any earlier
 * request, then replaces rows for the first page or appends them for later ones.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.secretary.R;
import com.kakao.secretary.adapter.SearchOrderListAdapter;
import com.kakao.secretary.fragment.ServiceOrderListFragment;
import com.kakao.secretary.model.CustomerOrderListEntry;
import com.kakao.secretary.model.OrderItem;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

import java.util.List;

import rx.Subscription;

public class SearchOrderActvitity extends SearchActivity {
    /**
     * Handle of the order request in flight, kept so the next request can cancel it.
     */
    private Subscription subscription;
    private DividerItemDecoration dividerItemDecoration;
    private SearchOrderListAdapter orderListAdapter;

    /**
     * Starts the screen with no extras.
     */
    public static void start(Activity activity) {
        Intent intent= new Intent();
        intent.setClass(activity,SearchOrderActvitity.class);
        activity.startActivity(intent);
    }

    @Override
    public int initSearchType() {
        // Reports search type 0 to the base SearchActivity.
        return 0;
    }

    @Override
    public MultiItemTypeRecyclerAdapter initAdapter() {
        // Reuses the customer-search hint string for the order search box.
        edt_search.setHint(getString(R.string.hint_search_kber_customer));
        orderListAdapter= new SearchOrderListAdapter(mContext,R.layout.item_order);
        return orderListAdapter;
    }

    @Override
    public void onLoadMore() {
        // Continues the current search with the next page number.
        getSearchOrderList(getLastQuery(), mPullRefreshHelper.getLoadMorePageNum());

    }

    @Override
    public void doQuery(String query) {
        getSearchOrderList(query,mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void initView()
    {
        super.initView();
        // Divider with a bottom line and a 15dp left inset; it is attached in bindAdapter.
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
                // position indexes the adapter's data list directly, and the row's orderId opens
                // the detail screen.
                OrderItem orderItem =orderListAdapter.getDatas().get(position);
                OrderDetailActivity.start(mContext,orderItem.orderId);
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

    private void getSearchOrderList(String query,int pageIndx) {
        // Cancelling the previous request keeps an older reply from landing after a newer search.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // QUERY_STATUS_ALL asks for orders in any status; the page size comes from
        // mPullRefreshHelper.
        subscription = secretaryDataSource.getOrderList(ServiceOrderListFragment.QUERY_STATUS_ALL,query,mPullRefreshHelper.getPageSize(),pageIndx)
                .compose(this.<CustomerOrderListEntry>bindToLifecycle())
                .subscribe(new ResponseSubscriber<CustomerOrderListEntry>(this) {
                    @Override
                    public void onNext(CustomerOrderListEntry customerOrderListEntry) {
                        // A null reply leaves the list as it is, and onCompleted still ends the
                        // refresh.
                        if (customerOrderListEntry!=null){
                            List<OrderItem>  customerEntryList=customerOrderListEntry.items;
                            // For example, on the first page the orders replace the list; on any
                            // later page they are appended.
                            if(pageIndx == mPullRefreshHelper.getInitPageNum()){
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
