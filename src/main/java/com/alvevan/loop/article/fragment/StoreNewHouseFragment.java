/*
 * Shows a paged list of new-house items fetched for the current user's tenant, optionally in a
 * selectable mode. refreshData, an override, forwards to getMyBuildingList. Its response either
 * replaces the adapter data on the initial page or appends later pages, and reports to the shared
 * pull-refresh helper. The adapter is created lazily once and then shared by the request callback,
 * getList and startSearch. The callback uses mAdapter directly, so getAdapter must have been
 * called before the first request. In select mode, items already ticked stay ticked after a
 * reload.
 */
package com.alvevan.loop.article.fragment;

import android.os.Bundle;

import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.article.activity.MicroStoreSearchActivity;
import com.alvevan.loop.article.adapter.AllBuildItemAdapter_4;
import com.alvevan.loop.bean.WrapList;
import com.alvevan.loop.bean.article.NewHouseItem;
import com.alvevan.loop.bean.article.NewHouseSearch;
import com.alvevan.loop.httpapi.BrokerServiceApi;

import java.util.ArrayList;
import java.util.List;

public class StoreNewHouseFragment extends BaseMicroStoreFragment<NewHouseItem> {

    private CommonRecyclerviewAdapter<NewHouseItem> mAdapter;
    private boolean isSelect = true;

    /**
     * Passes type and isSelect through the fragment arguments so they survive re-creation; only
     * isSelect is read back, in loadView.
     */
    public static StoreNewHouseFragment getInstanceSelect(int type, boolean isSelect) {
        StoreNewHouseFragment fragment = new StoreNewHouseFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isSelect", isSelect);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int loadView() {
        // Without arguments, isSelect keeps its field default of true.
        if (getArguments() != null) {
            isSelect = getArguments().getBoolean("isSelect", true);
        }
        return super.loadView();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public CommonRecyclerviewAdapter<NewHouseItem> getAdapter() {
        // Built once and cached, so the adapter only sees the isSelect value in place at its first
        // creation.
        if (mAdapter == null) {
            mAdapter = new AllBuildItemAdapter_4(getActivity(), isSelect);
        }

        return mAdapter;
    }

    @Override
    public void refreshData(boolean isShowDialog, int pageIndex, int pageSize) {
        getMyBuildingList(isShowDialog, pageIndex, pageSize);
    }

    @Override
    public void startSearch() {
        // Hands the items currently loaded in the adapter to the search screen together with the
        // select mode.
        MicroStoreSearchActivity.launchWithNew(getActivity(), isSelect, getAdapter().getDatas());
    }

    public void getMyBuildingList(boolean isShowDialog, int pageIndex, int pageSize) {
        NewHouseSearch newHouseSearch = new NewHouseSearch();
        newHouseSearch.setPageIndex(pageIndex);
        newHouseSearch.setPageSize(pageSize);
        newHouseSearch.setOnlineStatus(1);
        newHouseSearch.setAgentCompanyId(AbUserCenter.getUser().getTenantId());
        newHouseSearch.setExcludeDisplaySource(1);

        // Once the fragment is no longer attached, this returns before any dialog or request is
        // started.
        if (!isAdded()){
            return;
        }

        // The dialog shown here is dismissed in commonCall under the same isShowDialog flag,
        // keeping show and dismiss paired.
        if (isShowDialog) {
            call();
        }
        BaseApiManager
                .getInstance()
                .create(BrokerServiceApi.class)
                .getNewHouseList(newHouseSearch)
                .compose(Transform.applyCommonTransform())
                .compose(bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<WrapList<NewHouseItem>>() {
                    @Override
                    public void onNext(KKHttpResult<WrapList<NewHouseItem>> value) {
                        if (value != null && value.getData() != null) {
                            List<NewHouseItem> list = value.getData().getItems();
                            // Carries selection across a reload. For each selected item in the
                            // current adapter, any fetched item with the same id is marked
                            // selected. For example, if id 7 is ticked and the new page holds id
                            // 7, that fetched item arrives ticked.
                            if (isSelect && list != null && mAdapter.getDatas() != null) {
                                for (NewHouseItem houseItem : mAdapter.getDatas()) {
                                    if (houseItem.isSelect()) {
                                        for (NewHouseItem item : list) {
                                            if (item.getId() == houseItem.getId()) {
                                                item.setSelect(true);
                                            }
                                        }
                                    }
                                }
                            }

                            // The initial page replaces the adapter content and any other page
                            // index is appended; the boolean tells the helper which of the two
                            // cases it was.
                            if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                                mAdapter.replaceAll(list);

                                mPullRefreshHelper.listViewNotifyDataSetChanged(true, list, kkPullLayout);
                            } else {
                                mAdapter.addAll(list);

                                mPullRefreshHelper.listViewNotifyDataSetChanged(false, list, kkPullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Hands the failure and the pull layout to the helper, so the list's
                        // refresh state is updated on errors as well as on data.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(t, kkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable t) {
                        super.commonCall(t);
                        if (isShowDialog) {
                            dismissDialog();
                        }
                    }
                });
    }

    /**
     * Collects the selected adapter items in adapter order. It returns an empty list when the
     * adapter was never created or holds nothing.
     */
    public List<NewHouseItem> getList(){
        List<NewHouseItem> list = new ArrayList<>();
        if (mAdapter != null && mAdapter.getItemCount() > 0){
            for (NewHouseItem item : mAdapter.getDatas()){
                if (item.isSelect()){
                    list.add(item);
                }
            }
        }

        return list;
    }
}
