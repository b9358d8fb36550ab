/*
 * Shows a paged list of share records for one type, with pull-to-refresh and load-more.
 * getInstance stores the type in the arguments, and initData reads it back, falling back to ALL.
 * initData then builds the adapter and the refresh helper and loads the first page. The refresh
 * and load-more callbacks and the empty-view retry all go through getList. Tapping a record zeroes
 * its new-view count in place and opens the visitor record screen for that share.
 */
package com.alvevan.loop.wechat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.WechatShareRecordBean;
import com.alvevan.loop.bean.wechat.WechatShareRecordParam;
import com.alvevan.loop.httpapi.BrokerServiceApi;
import com.alvevan.loop.wechat.MicroStoreHouseType;
import com.alvevan.loop.wechat.activity.WechatVisitorRecordActivity;
import com.alvevan.loop.wechat.adapter.WechatRecordListAdapter;

import java.util.List;

public class WechatRecordListFragment extends CBaseFragment implements IPullRefreshLister {
    public KkPullLayout kkPullLayout;
    protected AbEmptyViewHelper abEmptyViewHelper;
    private RecyclerView xRecyclerView;
    public PullRefreshHelper mPullRefreshHelper;
    public RecyclerBuild recyclerBuild;
    private WechatRecordListAdapter microStoreShareAdapter;
    /**
     * Type filter sent with every request; it is set once in initData from the arguments.
     */
    private int type;
    private TextView tvSearch;
    /**
     * Remembers the refresh setting so that a value set before initData is still applied when the
     * helper is created.
     */
    private boolean canRefresh=true;
    private boolean dataChange=false;

    public static WechatRecordListFragment getInstance(int type){
        WechatRecordListFragment fragment=new WechatRecordListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        kkPullLayout = (KkPullLayout) findView(view, R.id.kkPullLayout);
        xRecyclerView = (RecyclerView) findView(view, R.id.xRecyclerView);
        tvSearch = (TextView) findView(view, R.id.tv_search);
        abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, getActivity());
    }

    @Override
    protected void initData() {
        if(getArguments()!=null){
            // The same ALL fallback covers both a missing key and missing arguments, so type
            // always holds a value before the first request.
            type=getArguments().getInt("type", MicroStoreHouseType.ALL.getValue());
        }else{
            type=MicroStoreHouseType.ALL.getValue();
        }
        microStoreShareAdapter = new WechatRecordListAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(xRecyclerView).setLinerLayout(true)
                .bindAdapter(microStoreShareAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // The count is cleared on the local item and the list is redrawn before
                        // the new screen opens, so the badge is already gone when the user
                        // returns.
                        microStoreShareAdapter.getItem(position).setNewViewNum(0);
                        adapter.notifyDataSetChanged();
                        WechatVisitorRecordActivity.launch(getActivity(), microStoreShareAdapter.getItem(position).getHouseShareId());
                    }
                });
        // Created here rather than in initView, so mPullRefreshHelper stays null until initData
        // runs.
        mPullRefreshHelper = new PullRefreshHelper(this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        // Applies any value that setCanRefresh stored before the helper existed.
        mPullRefreshHelper.setRreshEnable(canRefresh);
        kkPullLayout.setHeadColor(mContext.getResources().getColor(R.color.transparent));
        getList(mPullRefreshHelper.getInitPageNum(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The helper may not exist yet, so the value is stored and applied now only if initData has
     * already run.
     */
    public void setCanRefresh(boolean canRefresh){
        this.canRefresh=canRefresh;
        if(mPullRefreshHelper!=null){
            mPullRefreshHelper.setRreshEnable(canRefresh);
        }
    }

    @Override
    protected void onReceive(BaseResponse response) {
        super.onReceive(response);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onLoadMore() {
        getList(mPullRefreshHelper.getLoadMorePageNum(), false);
    }

    @Override
    public void onRefresh() {
        getList(mPullRefreshHelper.getInitPageNum(), false);
    }

    /**
     * Builds the request from the type, the helper's page size and the requested page. A reply at
     * the initial page replaces the list, and any other page appends to it. A null result changes
     * nothing, but commonCall still updates the header and the empty view.
     */
    private void getList(int pageIndex, boolean isInit) {
        WechatShareRecordParam param = new WechatShareRecordParam();
        param.setType(type);
        param.setPageSize(mPullRefreshHelper.getPageSize());
        param.setPageIndex(pageIndex);
        BaseApiManager.getInstance().create(BrokerServiceApi.class)
                .getWechatShareRecord(param)
                .compose(Transform.<KKHttpResult<List<WechatShareRecordBean>>>
                        applyCommonTransform())
                .compose(this.<KKHttpResult<List<WechatShareRecordBean>>>
                        bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<List<WechatShareRecordBean>>(null) {
                    @Override
                    public void onNext(KKHttpResult<List<WechatShareRecordBean>> result) {
                        if (result != null) {
                            if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                                microStoreShareAdapter.replaceAll(result.getData());
                                mPullRefreshHelper.listViewNotifyDataSetChanged(true, result.getData(), kkPullLayout);
                            } else {
                                microStoreShareAdapter.addAll(result.getData());
                                mPullRefreshHelper.listViewNotifyDataSetChanged(false, result.getData(), kkPullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void commonCall(Throwable t) {
                        super.commonCall(t);
                        // Hides the search label whatever the count is; subclasses can override
                        // refreshHead to use the count.
                        refreshHead(microStoreShareAdapter.getItemCount());
                        // No error is passed, so the overlay depends on the adapter's data, with
                        // emptyClick as its retry.
                        abEmptyViewHelper.endRefresh(microStoreShareAdapter.getDatas(), null,emptyClick);
                    }
                });
    }

    /**
     * Retry from the empty view reloads the initial page.
     */
    private View.OnClickListener emptyClick=new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getList(mPullRefreshHelper.getInitPageNum(), true);
        }
    };
    /**
     * The cnt argument is ignored in this class.
     */
    protected void refreshHead(int cnt) {
        tvSearch.setVisibility(View.GONE);
    }

    @Override
    protected int loadView() {
        // Layout inflated by the base fragment; initView reads its views from it.
        return R.layout.fragment_wechat_record_list;
    }

}
