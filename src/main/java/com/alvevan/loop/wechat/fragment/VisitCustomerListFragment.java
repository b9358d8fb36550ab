/*
 * Shows a paged list of visitor customers with pull-to-refresh and load-more, plus a search panel
 * in the same screen that calls the same list endpoint with a keyword. initView binds the views,
 * two adapters and two empty-view helpers, and initData starts the first page load. After that,
 * PullRefreshHelper calls back into onRefresh and onLoadMore, and both end in
 * getWeixinCustomerList. Tapping the header's search row swaps the list for the search panel. Each
 * edit of the search box starts a new query, and any query still in flight is cancelled first. In
 * either list, a tapped item opens the visit record screen for that item's open id.
 */
package com.alvevan.loop.wechat.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.wechat.WxCustomerListBean;
import com.alvevan.loop.httpapi.BrokerServiceApi;
import com.alvevan.loop.wechat.activity.VisitorVisitRecordActivity;
import com.alvevan.loop.wechat.adapter.VisitorCustomerListAdapter;
import com.alvevan.loop.widget.ClearableEditTextWithIcon;

import rx.Subscription;

/**
 * 访客列表
 */

public class VisitCustomerListFragment extends CBaseFragment implements IPullRefreshLister {

    private KkPullLayout kkPullLayout;
    private RecyclerView xRecyclerView;
    private PullRefreshHelper mPullRefreshHelper;
    RecyclerBuild mRecyclerBuild;
    private VisitorCustomerListAdapter visitorCustomerListAdapter;

    private View headView;
    private RelativeLayout mRlGotoSearch;
    private TextView mTvGotoSearch;
    private View footView;
    private TextView tvCnt;
    private LinearLayout mLlList;
    private RelativeLayout mRlSearch;
    private TextView mTvCancel;
    private ImageView mImgSearch;
    private ClearableEditTextWithIcon mEdtSearch;
    private RecyclerView mRySearch;
    private VisitorCustomerListAdapter searchAdapter;
    /**
     * Holds the latest search request so that a newer keystroke can cancel it before starting its
     * own query.
     */
    private Subscription subscribe;
    /**
     * Empty/loading overlay for the main paged list; its partner below covers only the search
     * results list.
     */
    private AbEmptyViewHelper abEmptyViewHelper;
    private AbEmptyViewHelper abSearchEmptyViewHelper;
    private RelativeLayout mRlSearchHeader;

    public static VisitCustomerListFragment newInstance() {
        Bundle bundle = new Bundle();
        VisitCustomerListFragment fragment = new VisitCustomerListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        kkPullLayout = (KkPullLayout) view.findViewById(R.id.kkPullLayout);
        xRecyclerView = (RecyclerView) view.findViewById(R.id.xRecyclerView);
        mLlList = (LinearLayout) view.findViewById(R.id.ll_list);
        mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_search);
        mRlSearchHeader = (RelativeLayout) view.findViewById(R.id.rl_search_header);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mImgSearch = (ImageView) view.findViewById(R.id.img_search);
        mEdtSearch = (ClearableEditTextWithIcon) view.findViewById(R.id.edt_search);
        mRySearch = (RecyclerView) view.findViewById(R.id.ry_search);
        // The fragment passes itself as the listener, so pull and load-more gestures come back
        // through onRefresh and onLoadMore.
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, getActivity());
        kkPullLayout.setHeadColor(getResources().getColor(R.color.transparent));
        // The empty message is built as HTML so its two strings can use different grey shades;
        // Html.fromHtml turns it into styled text.
        String emptyText = "<font color='#999999'>" + getString(R.string.micro_store_no_customer) + "</font><br/><font color='#cccccc'>" + getString(R.string.micro_store_share_hint) + "</font>";
        abEmptyViewHelper.setEmtyViewData(Html.fromHtml(emptyText), R.drawable.wx_group_default);

        abSearchEmptyViewHelper = new AbEmptyViewHelper(mRySearch, getActivity());
        abSearchEmptyViewHelper.setEmtyViewData("未找到相关结果", R.drawable.ic_null_data);
        // This must run before the RecyclerBuild below, because that builder attaches headView and
        // footView, which are still null until now.
        initFooterAndHeader();
        visitorCustomerListAdapter = new VisitorCustomerListAdapter(mContext);
        // The main list gets the search-entry header and the count footer; the search list below
        // gets neither.
        mRecyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true).bindAdapter(visitorCustomerListAdapter, true).addFootView(footView)
                .addHeadView(headView)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        VisitorVisitRecordActivity.launch(getActivity(), visitorCustomerListAdapter.getItem(position).getOpenId());
                    }
                });
        searchAdapter = new VisitorCustomerListAdapter(mContext);
        // The search list's builder is not kept in a field; only searchAdapter is needed later, to
        // fill and clear results.
        new RecyclerBuild(mRySearch)
                .setLinerLayout(true).bindAdapter(searchAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        VisitorVisitRecordActivity.launch(getActivity(), searchAdapter.getItem(position).getOpenId());
                    }
                });
    }

    private void initFooterAndHeader() {
        // Both views are inflated with no parent so they stay unattached until RecyclerBuild adds
        // them as header and footer.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_customer_list_tag_manager, null);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_my_visit_customer, null);
        tvCnt = (TextView) findView(footView, R.id.tv_cnt);
        mRlGotoSearch = (RelativeLayout) findView(headView, R.id.rl_goto_search);
        mTvGotoSearch = (TextView) findView(headView, R.id.tv_goto_search);
    }

    @Override
    protected void initData() {
        // Puts the overlay into its loading state before the first request; commonCall in
        // getWeixinCustomerList later ends it.
        abEmptyViewHelper.beginRefresh();
        getWeixinCustomerList(mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void setListener() {
        mRlGotoSearch.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter gets the current text on every edit, including when the text becomes
                // empty, before any results arrive.
                searchAdapter.setKey(s.toString());
                if (s.length() > 0) {
                    search(s.toString());
                } else {
                    // Empty text sends no query. It clears old results and hides the overlay so an
                    // empty box does not show the "no results" message.
                    searchAdapter.clear();
                    abSearchEmptyViewHelper.hideEmptyView();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the fragment's own handling runs.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == mRlGotoSearch) {
            startSearch(true);
        } else if (v == mTvCancel) {
            startSearch(false);
        }
    }

    /**
     * Toggles between the list and the search panel and opens or closes the keyboard to match.
     * Both directions then reset the search state. Calling setText("") fires afterTextChanged with
     * an empty string, which clears the adapter again and hides the search overlay.
     */
    private void startSearch(boolean bShow) {
        if (bShow) {
            mRlGotoSearch.setVisibility(View.GONE);
            mRlSearch.setVisibility(View.VISIBLE);
            mLlList.setVisibility(View.GONE);
            AbSUtil.showKeyboard(mEdtSearch, getActivity());
        } else {
            mRlGotoSearch.setVisibility(View.VISIBLE);
            mRlSearch.setVisibility(View.GONE);
            mLlList.setVisibility(View.VISIBLE);
            AbSUtil.dismissKeyboard(getActivity());
        }
        searchAdapter.clear();
        mEdtSearch.setText("");
    }

    @Override
    public void onLoadMore() {
        getWeixinCustomerList(mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        getWeixinCustomerList(mPullRefreshHelper.getInitPageNum());
    }

    /**
     * Retry action handed to the empty view; it reloads from the initial page.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            getWeixinCustomerList(mPullRefreshHelper.getInitPageNum());
        }
    };

    /**
     * Loads one page with a null keyword, using the helper's page size. The request is bound to
     * the fragment's destroy lifecycle. The footer shows the total count from the response. When
     * nextPageIndex equals the initial page, as onRefresh and the retry pass, the list is
     * replaced. Any other index, as onLoadMore passes, appends. The helper is told which case
     * applied, together with the new items.
     */
    public void getWeixinCustomerList(int nextPageIndex) {
        BaseApiManager.getInstance().create(BrokerServiceApi.class)
                .getWeixinCustomerListV2(nextPageIndex, mPullRefreshHelper.getPageSize(), null)
                .compose(Transform.<KKHttpResult<WxCustomerListBean>>applyCommonTransform())
                .compose(this.<KKHttpResult<WxCustomerListBean>>
                        bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<WxCustomerListBean>() {
                    @Override
                    public void onNext(KKHttpResult<WxCustomerListBean> result) {
                        tvCnt.setText(String.format(getString(R.string.micro_store_visitor_foot_num), result.getData().getCount()));
                        tvCnt.setVisibility(View.VISIBLE);
                        if (nextPageIndex == mPullRefreshHelper.getInitPageNum()) {
                            visitorCustomerListAdapter.replaceAll(result.getData().getItems());
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true, result.getData().getItems(), kkPullLayout);
                        } else {
                            visitorCustomerListAdapter.addAll(result.getData().getItems());
                            mPullRefreshHelper.listViewNotifyDataSetChanged(false, result.getData().getItems(), kkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed load hides the count footer and lets the helper reset its
                        // refresh or load-more state from the error.
                        tvCnt.setVisibility(View.GONE);
                        mPullRefreshHelper.listViewNotifyDataSetChanged(t, kkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable t) {
                        super.commonCall(t);
                        // The overlay decides what to show from the adapter's current data and the
                        // throwable, and offers onClickListener as its retry.
                        abEmptyViewHelper.endRefresh(visitorCustomerListAdapter.getDatas(),t,onClickListener);
                    }
                });
    }

    /**
     * Cancels any unfinished earlier search, then always asks for page 1 with the helper's page
     * size. Only the first page of matches is ever shown, and search results are never appended.
     */
    public void search(String key) {
        if (null != subscribe && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
        subscribe = BaseApiManager.getInstance().create(BrokerServiceApi.class)
                .getWeixinCustomerListV2(1, mPullRefreshHelper.getPageSize(), key)
                .compose(Transform.<KKHttpResult<WxCustomerListBean>>applyCommonTransform())
                .compose(this.<KKHttpResult<WxCustomerListBean>>
                        bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<WxCustomerListBean>() {
                    @Override
                    public void onNext(KKHttpResult<WxCustomerListBean> result) {
                        // Drops stale replies. If the user typed "ab" and then "abc", a late reply
                        // for "ab" fails contentEquals against "abc" and is ignored.
                        if (result != null && key != null &&
                                key.contentEquals(mEdtSearch.getText().toString())) {
                            searchAdapter.replaceAll(result.getData().getItems());
                        }
                    }

                    @Override
                    public void commonCall(Throwable t) {
                        super.commonCall(t);
                        // Passes no error and no retry listener, so the search overlay depends
                        // only on whether searchAdapter holds data.
                        abSearchEmptyViewHelper.endRefresh(searchAdapter.getDatas(),null,null);
                    }
                });
    }

    @Override
    protected int loadView() {
        // Layout inflated by the base fragment, which initView then reads its views from.
        return R.layout.fragment_my_visit_customer_list;
    }

}
