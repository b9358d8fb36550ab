/*
 * Runs a paged server search for villages in the current city and returns the one the user picks
 * to the calling screen. Each query or load-more goes through getVillageSearchList, which cancels
 * any request still running and rebuilds the adapter list with one blank VillageBean kept as the
 * last row; that row hosts the add-village action. A result can come from three places: a tapped
 * history row, a tapped search row, or a VillageBean sent back by SearchVillageWithMapActivity
 * under request code 201. Each of the three sets RESULT_OK with the bean under PARAM_VILLAGE_INFO,
 * saves the bean to search history on an IO thread, and then finishes.
 */
package com.kakao.secretary.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.secretary.R;
import com.kakao.secretary.adapter.VillageAdapter;
import com.kakao.secretary.base.BaseCitysInfo;
import com.kakao.secretary.dao.SearchHistoryDao;
import com.kakao.secretary.model.SearchHistoryBean;
import com.kakao.secretary.model.SearchedVillageInfo;
import com.kakao.secretary.model.VillageBean;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.hxthreadmanager.HXThreadPoolManager;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.LinkedList;
import java.util.List;

import rx.Subscription;

/**
 * desc   : 小区搜索
 */

public class SearchVillageActivity extends SearchActivity{

    /**
     * Extras key for the chosen VillageBean as a Serializable; the map screen returns its bean
     * under the same key, so its intent can be passed on unchanged.
     */
    public static final String   PARAM_VILLAGE_INFO = "VillageInfo";

    /**
     * Created in initAdapter; its city id limits every server search made in getVillageSearchList.
     */
    private BaseCitysInfo        citysInfo;

    /**
     * Divider built in initView; bindAdapter sets it as item spacing only when the network-results
     * adapter is the one bound.
     */
    private DividerItemDecoration mNetDecoration;

    private VillageAdapter       villageAdapter;

    /**
     * Keeps the request in flight so a newer query or page can unsubscribe it before it delivers
     * stale rows.
     */
    private Subscription         subscription;

    @Override
    public MultiItemTypeRecyclerAdapter initAdapter() {
        // Besides returning the results adapter, this fills the inherited history listener and
        // sets the search hint.
        citysInfo = new BaseCitysInfo();

        edt_search.setHint(getString(R.string.hint_search_village));
        villageAdapter = new VillageAdapter(this);
        // History rows store only id, title and coordinates, so a VillageBean is rebuilt from
        // those four fields before it is returned and saved again.
        history = new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(final RecyclerAdapterWithHF recyclerAdapter, final RecyclerView.ViewHolder vh, int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                SearchHistoryBean searchBean = searchHistoryAdapter.getDatas().get(position);
                VillageBean villageBean = new VillageBean();
                villageBean.setBuildingKid(searchBean.getSearchId());
                villageBean.setTitle(searchBean.getSearchBody());
                villageBean.setLatitude(searchBean.getLatitude());
                villageBean.setLongitude(searchBean.getLongitude());
                bundle.putSerializable(PARAM_VILLAGE_INFO, villageBean);
                intent.putExtras(bundle);
                // The result is set before finish() so the caller receives it.
                setResult(RESULT_OK, intent);
                saveHistory(villageBean);
                finish();
            }
        };
        return villageAdapter;
    }

    @Override
    public void doQuery(String key) {
        // A new query always starts at the helper's initial page, which makes onNext replace the
        // list instead of appending to it.
        getVillageSearchList(key, mPullRefreshHelper.getInitPageNum());
    }

    @Override
    public void onLoadMore() {
        // Load-more reuses the last query text with the next page number, so onNext takes the
        // append branch.
        getVillageSearchList(getLastQuery(), mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    protected void initView() {
        super.initView();
        mNetDecoration = new DividerItemDecoration.Builder(this).setHeadCut(-1).setTailCut(-1).setMiddleRightMargin
                (-1).showTopLine(false).showBottomLine(true).setMiddleLeftMargin(AbScreenUtil.dip2px(15)).build();
        mNetRecyclerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(final RecyclerAdapterWithHF recyclerAdapter, final RecyclerView.ViewHolder vh, int position) {
                // The last row is the blank placeholder, so it never returns a result. E.g. 3
                // results plus the placeholder give size 4: positions 0–2 return a village and
                // position 3 does nothing.
                if (AbPreconditions.checkElementIndexReturnBoolean(position, adapter.getDatas().size()) && position != adapter.getDatas().size() - 1) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    VillageBean villageBean = villageAdapter.getDatas().get(position);
                    bundle.putSerializable(PARAM_VILLAGE_INFO, villageBean);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    saveHistory(villageBean);
                    finish();
                }
            }
        });
        villageAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int vId, ViewRecycleHolder holder) {
                // The add-village row opens the map screen with the current search text; its
                // answer arrives in onActivityResult under request code 201.
                if (vId == R.id.tv_add_village) {
                    Intent intent = new Intent(SearchVillageActivity.this, SearchVillageWithMapActivity.class);
                    intent.putExtra(SearchVillageWithMapActivity.SEARCH_NAME, villageAdapter.getKeyStr());
                    startActivityForResult(intent, 201);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen's intent already holds the bean under PARAM_VILLAGE_INFO, so it becomes
        // this screen's result as it is and is also saved to history.
        if (resultCode == RESULT_OK && requestCode == 201 && AbPreconditions.checkNotNullRetureBoolean(data)) {
            setResult(RESULT_OK, data);
            saveHistory((VillageBean) data.getSerializableExtra(PARAM_VILLAGE_INFO));
            finish();
        }
    }


    @Override
    protected void bindAdapter(RecyclerView.Adapter adapter) {
        super.bindAdapter(adapter);
        //绑定适配器
        xRecyclerView.removeItemDecoration(mNetDecoration);
        if (mNetRecyclerAdapter == adapter) {
            mHistoryRecyclerBuild.setItemSpace(mNetDecoration);
        }
    }

    /**
     * 获取搜索到的小区
     **/
    private void getVillageSearchList(final String key, final int pageIndex) {
        // Cancelling the previous request keeps a late reply for an old key or page from
        // overwriting the current list.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The page size comes from the pull-refresh helper, and bindToLifecycle ties the request
        // to this activity.
        subscription = secretaryDataSource.searchVillage(citysInfo.getCityId(), key, pageIndex, mPullRefreshHelper.getPageSize()).compose
                (bindToLifecycle()).subscribe(new ResponseSubscriber<SearchedVillageInfo>(mContext) {

            @Override
            public void onCompleted() {
                // Completion and error end the refresh the same way, so the empty view reflects
                // whatever the list now holds.
                abEmptyViewHelper.endRefreshOnSuccess(true, adapter.getDatas(), null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
                abEmptyViewHelper.endRefreshOnSuccess(true, adapter.getDatas(), null);
            }

            @Override
            public void onNext(SearchedVillageInfo searchedVillageInfo) {

                // The key is stored on the adapter so the add-village row can hand it to the map
                // screen.
                villageAdapter.setKeyStr(key);
                // First page: the list becomes the returned items plus one blank placeholder. E.g.
                // 20 items give 21 rows, and true is passed to the helper for a first-page load.
                if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                    List<VillageBean> mList = new LinkedList<VillageBean>();
                    mList.addAll(searchedVillageInfo.getItems());

                    VillageBean villageBean = new VillageBean();
                    mList.add(villageBean);

                    villageAdapter.replaceAll(mList);

                    mPullRefreshHelper.listViewNotifyDataSetChanged(true, searchedVillageInfo.getItems(), mKkPullLayout);
                } else {
                    // Later pages drop the trailing placeholder, append the new items and add a
                    // new placeholder, so exactly one placeholder stays last. E.g. 21 rows plus 20
                    // new items give 41 rows.
                    List<VillageBean> mList = new LinkedList<VillageBean>();

                    //移除末尾的占位元素
                    villageAdapter.getDatas().remove(adapter.getDatas().size() - 1);
                    mList.addAll(villageAdapter.getDatas());
                    mList.addAll(searchedVillageInfo.getItems());
                    mList.add(new VillageBean());

                    villageAdapter.replaceAll(mList);

                    mPullRefreshHelper.listViewNotifyDataSetChanged(false, searchedVillageInfo.getItems(), mKkPullLayout);
                }
            }
        });
    }

    /**
     * The history write is handed to the IO pool, so finish() runs without waiting for it. Each
     * entry is tagged with the inherited searchType.
     */
    private void saveHistory(final VillageBean villageBean) {
        //搜索小区结果存储异步
        HXThreadPoolManager.getInstances().submitIoThreadExecutor(new Runnable() {
            @Override
            public void run() {
                final SearchHistoryBean searchHistoryBean = new SearchHistoryBean(searchType);
                searchHistoryBean.setSearchId(villageBean.getBuildingKid());
                searchHistoryBean.setSearchBody(villageBean.getTitle());
                searchHistoryBean.setLatitude(villageBean.getLatitude());
                searchHistoryBean.setLongitude(villageBean.getLongitude());
                SearchHistoryDao.updateAndSave(searchHistoryBean);
            }
        });

    }

    /**
     * 初始化搜索类型
     **/
    @Override
    public int initSearchType() {
        // This is the search type for this screen; saveHistory builds each SearchHistoryBean with
        // the inherited searchType.
        return 7;
    }
}
