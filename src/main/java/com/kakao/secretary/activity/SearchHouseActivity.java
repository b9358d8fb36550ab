/*
 * Lets a user search listings by community name for one customer's demand, and send a chosen
 * listing to that customer as an IM message. The caller passes the customer, demand type, search
 * type, preference id and optional brand codes through start, and initData reads them back and
 * wires the adapter callbacks. Each new query or load-more goes through getRecommendHouseList,
 * which cancels the previous request and then replaces or appends rows. A successful send sets a
 * flag that onDestroy turns into a single EventBus broadcast.
 */
package com.kakao.secretary.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.club.activity.ActivityWebView;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.RecommendHouseAdapter;
import com.kakao.secretary.common.EventBusCode;
import com.kakao.secretary.model.BaseRecommendHouseItem;
import com.kakao.secretary.model.RecommendHouseList;
import com.kakao.secretary.model.SendHouseParam;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * 搜索房源
 */

public class SearchHouseActivity extends SearchActivity {

    /**
     * Customer user id copied into every SendHouseParam; it is read from the intent in initData.
     */
    private int customerId;
    private int demandType;
    /**
     * Handle of the list request in flight, kept so the next request can cancel it.
     */
    private Subscription subscription;
    private DividerItemDecoration dividerItemDecoration;

    /**
     * Sent to the server as the search type; it stays 0 when the intent carries no value.
     */
    private int searchHouseType = 0;
    /**
     * 用户意向ID
     */
    private long prefId;
    /**
     * Brand filter passed with each list request; it is null when the activity was opened through
     * the overload without brand codes.
     */
    private ArrayList<String> brandCodes;
    /**
     * Set when any send succeeds and never reset, so onDestroy posts at most one event however
     * many listings were sent.
     */
    private boolean sendHouseSuccess;

    private RecommendHouseAdapter recommendHouseAdapter;
    private String searchKey;


    /**
     * Opens the search without a brand filter; the extra keys must match the ones read in
     * initData.
     */
    public static void start(Context context, int customerId, int demandType, int searchHouseType, long prefId) {
        Intent intent = new Intent(context, SearchHouseActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("searchHouseType", searchHouseType);
        intent.putExtra("prefId", prefId);
        intent.putExtra("demandType", demandType);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also carries the brand codes that filter the listing search.
     */
    public static void start(Context context, int customerId, int demandType, int searchHouseType, ArrayList<String> brandCodes, long prefId) {
        Intent intent = new Intent(context, SearchHouseActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("searchHouseType", searchHouseType);
        intent.putExtra("prefId", prefId);
        intent.putExtra("demandType", demandType);
        intent.putStringArrayListExtra("brandCodes", brandCodes);
        context.startActivity(intent);
    }

    @Override
    public int initSearchType() {
        return 0;
    }

    @Override
    public MultiItemTypeRecyclerAdapter initAdapter() {
        // initData calls setCallBack on the adapter created here, so this method must have run
        // before initData.
        edt_search.setHint("请输入小区名称");
        recommendHouseAdapter = new RecommendHouseAdapter(this, R.layout.item_house_layout);
        return recommendHouseAdapter;
    }

    @Override
    protected void initData() {
        super.initData();
        searchHouseType = getIntent().getIntExtra("searchHouseType", searchHouseType);
        prefId = getIntent().getLongExtra("prefId", prefId);
        demandType = getIntent().getIntExtra("demandType", demandType);
        customerId = getIntent().getIntExtra("customerId", demandType);
        brandCodes = getIntent().getStringArrayListExtra("brandCodes");
        recommendHouseAdapter.setCallBack(new RecommendHouseAdapter.CallBack() {
            @Override
            public void sendHouse(int houseId, int houseType) {
                SendHouseParam sendHouseParam = new SendHouseParam();
                sendHouseParam.customerUserId = customerId;
                sendHouseParam.houseId = houseId;
                sendHouseParam.houseType = houseType;
                sendHouseParam.prefId = prefId;
                // The reply is bound to the activity lifecycle; only a true reply shows the toast
                // and sets the flag, and false changes nothing.
                secretaryDataSource.sendHouseImMsg(sendHouseParam)
                        .compose(bindToLifecycle())
                        .subscribe(new ResponseSubscriber<Boolean>(mContext) {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    AbToast.show("发送成功");
                                    sendHouseSuccess = true;
                                }
                            }
                        });
            }

            @Override
            public void onItemClickListener(BaseRecommendHouseItem baseRecommendHouseItem) {
                // Opens the listing's houseUrl in the in-app web view, titled as listing details.
                ActivityWebView.start(SearchHouseActivity.this, baseRecommendHouseItem.houseUrl, "房源详情", false);
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Load-more reuses the last query with the next page number from mPullRefreshHelper, so
        // the new rows are appended to the current search.
        getRecommendHouseList(getLastQuery(), mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void doQuery(String query) {
        // A new query restarts at the first page, which makes its result replace the list.
        getRecommendHouseList(query, mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void initView() {
        super.initView();
        // Divider with no top line, a line under the last row and a 15dp left inset between rows;
        // it is built here and attached in bindAdapter.
        dividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setHeadCut(-1)
                .setTailCut(-1)
                .setMiddleRightMargin(-1)
                .showTopLine(false)
                .showBottomLine(true)
                .setMiddleLeftMargin(AbScreenUtil.dip2px(15))
                .build();
    }

    @Override
    protected void bindAdapter(RecyclerView.Adapter adapter) {
        super.bindAdapter(adapter);
        // Removing the divider first keeps repeated bindAdapter calls from stacking it; it is
        // attached again only when the network results adapter is bound.
        xRecyclerView.removeItemDecoration(dividerItemDecoration);
        if (mNetRecyclerAdapter == adapter) {
            mHistoryRecyclerBuild.setItemSpace(dividerItemDecoration);
        }
    }

    @Override
    public void query(String query) {
        // last keeps the trimmed text, while doQuery receives the text as given; the network
        // adapter is bound before the request so the results land in it.
        last = query.trim();
        bindAdapter(mNetRecyclerAdapter);
        doQuery(query);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // At most one event is posted, after super.onDestroy, so listeners learn of the sends when
        // the screen closes.
        if (sendHouseSuccess) {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.setWhat(EventBusCode.SENDHOUSESUCCESS);
            EventBus.getDefault().post(baseResponse);
        }
    }

    /**
     * 推荐房源列表
     * @param houseKey 搜索关键字
     * @param pageNum  当前页码
     */
    private void getRecommendHouseList(String houseKey, int pageNum) {
        // Cancelling the earlier request keeps a slow reply for an older query or page from
        // overwriting newer results.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Page size is fixed at 20 here instead of being taken from mPullRefreshHelper.
        subscription = secretaryDataSource.getRecommendHouseList(prefId, houseKey, searchHouseType, brandCodes, 20, pageNum)
                .compose(this.<RecommendHouseList>bindToLifecycle())
                .subscribe(new ResponseSubscriber<RecommendHouseList>(this) {
                    @Override
                    public void onNext(RecommendHouseList recommendHouseList) {
                        List baseRecommendHouseItemList = new ArrayList<>();
                        // demandType picks the list: 3 gives rentals, 2 purchases and 8 sojourn
                        // listings; any other value keeps the empty list, so a first page clears
                        // the adapter.
                        if (demandType == 3){
                            baseRecommendHouseItemList = recommendHouseList.rentHouseVOList;
                        }else if (demandType == 2){
                            baseRecommendHouseItemList = recommendHouseList.buyHouseVOList;
                        }else if (demandType == 8){
                            baseRecommendHouseItemList = recommendHouseList.sojournHouseVOList;
                        }
                        //第一页刷新数据，其他的为加载更多数据
                        if (pageNum == mPullRefreshHelper.getInitPageNum()) {
                            adapter.replaceAll(baseRecommendHouseItemList);
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true, baseRecommendHouseItemList, mKkPullLayout);
                        } else {
                            adapter.addAll(baseRecommendHouseItemList);
                            mPullRefreshHelper.listViewNotifyDataSetChanged(false, baseRecommendHouseItemList, mKkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both the pull layout and the empty view are told that the request
                        // failed.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
                        abEmptyViewHelper.endRefreshOnFail(true, e, null);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Passes the adapter's current rows, so the end state of the empty view is
                        // decided from what is actually listed.
                        abEmptyViewHelper.endRefresh(adapter.getDatas(), null, null);
                    }
                });
    }

}
