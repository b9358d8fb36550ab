/*
 * Abstract base for paged pull-to-refresh lists in which subclasses supply the adapter and the
 * loading logic. initView finds the pull layout and RecyclerView. initData reads the optional
 * isSendHouse argument, binds the subclass adapter, creates the refresh helper and starts the
 * first load with a loading indicator. Pull gestures then call refreshData without one, and each
 * subclass decides how results reach its adapter.
 */
package com.alvevan.loop.article.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.alvevan.loop.R;

/**
 * 微店和微现场搜索列表
 */
public abstract class BaseMicroStoreFragment<T> extends CBaseFragment implements IPullRefreshLister {

    /**
     * Passed into the helper as its first argument. Subclasses receive the helper's page size
     * through refreshData, not this constant directly.
     */
    private static final int PAGE_SIZE = 500;
    public PullRefreshHelper mPullRefreshHelper;
    public KkPullLayout kkPullLayout;
    public RecyclerBuild recyclerBuild;
    private RecyclerView xRecyclerView;
    private View searchView;
    private TextView mTvGotoSearch;
    private RelativeLayout mRlGotoSearch;

    /**
     * Defaults to false and is overwritten by the "isSendHouse" argument when one is supplied.
     * initData reads it before the first refreshData call.
     */
    protected boolean isSendHouse = false;

    @Override
    protected int loadView() {
        return R.layout.fragment_my_micro_store_list;
    }

    @Override
    protected void initView(View rootView) {
        kkPullLayout = (KkPullLayout) rootView.findViewById(R.id.kkPullLayout);
        xRecyclerView = (RecyclerView) rootView.findViewById(R.id.xRecyclerView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        if (null != getArguments()) {
            isSendHouse = getArguments().getBoolean("isSendHouse", isSendHouse);
        }
        // Binds whatever getAdapter returns now. onResume later notifies getAdapter() again, so it
        // should return this same instance on every call.
        recyclerBuild = new RecyclerBuild(xRecyclerView).setLinerLayout(true).bindAdapter(getAdapter(), true);
        mPullRefreshHelper = new PullRefreshHelper(PAGE_SIZE, 1, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        kkPullLayout.setHeadColor(mContext.getResources().getColor(R.color.sys_white));
        initHeadView();
        // Only this initial load asks for the loading indicator.
        refreshData(true, mPullRefreshHelper.getInitPageNum(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every bound row each time the fragment resumes. The null check covers a
        // subclass that returns no adapter yet.
        if (null != getAdapter()){
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onReceive(BaseResponse response) {
        super.onReceive(response);
    }

    @Override
    public void onLoadMore() {
        refreshData(false, mPullRefreshHelper.getLoadMorePageNum(), mPullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        refreshData(false, mPullRefreshHelper.getInitPageNum(), mPullRefreshHelper.getPageSize());
    }

    private void initHeadView(){
    }


    public abstract CommonRecyclerviewAdapter<T> getAdapter();

    public abstract void refreshData(boolean showLoading, int pageIndex, int pageSize);

    public abstract int getType();

    public abstract void startSearch();

}
