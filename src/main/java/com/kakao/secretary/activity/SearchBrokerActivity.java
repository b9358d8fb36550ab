/*
 * Lets the user search brokers for a customer and pick up to a maximum number of them, returning
 * the picks as a JSON map in the result intent. It reuses the base search screen but changes the
 * text flow: empty text is searched like any other instead of switching to history, and the first
 * search runs for an empty query when data loads. Each result list is marked against the ids
 * passed in as already serviced and against the ids already chosen, so a selection survives new
 * searches. Each new request cancels the one still running, so an older response cannot overwrite
 * a newer list.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.FilterNewBrokerAdapter;
import com.kakao.secretary.model.BrokerInfoBean;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.itemdecorator.DividerItemDecoration;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class SearchBrokerActivity extends SearchActivity {

    /**
     * Intent extra keys; SELECTEDMAP is public so the caller can read the result under it.
     */
    private static final String MAXSELECTCOUNT = "maxSelectCount";
    private static final String SERVICEDLIST = "servicedList";

    private static final String CUSTOMER_ID = "customer_id";
    public static final String SELECTEDMAP = "servicedMap";
    private FilterNewBrokerAdapter filterNewBrokerAdapter;
    private XiaoGuanButton btn_submit;
    private DividerItemDecoration dividerItemDecoration;
    /**
     * Broker ids passed in by the caller; matching results are marked serviced and ignore taps.
     */
    private List<Integer> servicedList = new ArrayList<>();
    private int maxSelectCount;
    private int customerId;
    /**
     * Chosen brokers keyed by broker id; it persists across searches and is serialized on submit.
     */
    private Map<Integer, BrokerInfoBean> selectMap = new HashMap<>();
    private Subscription subscription;

    /**
     * Starts this screen with the request code DispatchActivity.REQUEST_BROKER_INFO, so the result
     * arrives in the caller's onActivityResult under that code.
     */
    public static void startForResult(Activity from, int maxSelectCount, ArrayList<Integer> servicedList, int customerId) {
        Intent intent = new Intent();
        intent.setClass(from, SearchBrokerActivity.class);
        intent.putExtra(MAXSELECTCOUNT, maxSelectCount);
        intent.putExtra(CUSTOMER_ID, customerId);
        intent.putIntegerArrayListExtra(SERVICEDLIST, servicedList);
        from.startActivityForResult(intent, DispatchActivity.REQUEST_BROKER_INFO);
    }


    @Override
    public MultiItemTypeRecyclerAdapter initAdapter() {
        // Runs inside the base initRecycleView during super.initView, where edt_search is already
        // found.
        edt_search.setHint(getString(R.string.hint_search_broker));
        filterNewBrokerAdapter = new FilterNewBrokerAdapter(mContext);
        return filterNewBrokerAdapter;
    }

    @Override
    public int initSearchType() {
        // Key under which the base class stores and reads history for this screen.
        return 9;
    }

    @Override
    public void onLoadMore() {
        // The search is not paged, so the trimmed last query is fetched again and replaces the list.
        getBrokerSearchList(getLastQuery(), mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_broker);
    }

    @Override
    public void doQuery(String query) {
        getBrokerSearchList(query, mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void initView() {
        super.initView();

        // Falls back to 0 when the caller gave no customer id.
        customerId = getIntent().getIntExtra(CUSTOMER_ID, 0);
        btn_submit = (XiaoGuanButton) findView(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        // Built here but added to the list only in bindAdapter, and only while the result adapter
        // is bound.
        dividerItemDecoration = new DividerItemDecoration.Builder(this)
                .setHeadCut(-1)
                .setTailCut(-1)
                .setMiddleRightMargin(-1)
                .showTopLine(false)
                .showBottomLine(true)
                .setMiddleLeftMargin(AbScreenUtil.dip2px(15))
                .build();

        mNetRecyclerAdapter.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // A working status of 2 blocks selection with a toast; serviced rows ignore taps.
                // Otherwise a tap toggles selection, but adding happens only below maxSelectCount,
                // so with a maximum of 2 and two picks a third tap does nothing.
                if(filterNewBrokerAdapter.getDatas().get(position).getWorkingStatus() == 2){
                    AbToast.show("该管家已下班无法派单");
                    return;
                }else if (!filterNewBrokerAdapter.getDatas().get(position).isServiced()) {
                    if (!filterNewBrokerAdapter.getDatas().get(position).isSelected()) {
                        if (selectMap.size() < maxSelectCount) {
                            selectMap.put(filterNewBrokerAdapter.getDatas().get(position).getBrokerId(),
                                    filterNewBrokerAdapter.getDatas().get(position));
                            filterNewBrokerAdapter.getDatas().get(position).setSelected(true);
                            filterNewBrokerAdapter.notifyItemChanged(position);
                        }
                    } else {
                        selectMap.remove(filterNewBrokerAdapter.getDatas().get(position).getBrokerId());
                        filterNewBrokerAdapter.getDatas().get(position).setSelected(false);
                        filterNewBrokerAdapter.notifyItemChanged(position);
                    }
                }
            }
        });



    }

    @Override
    protected void bindAdapter(RecyclerView.Adapter adapter) {
        super.bindAdapter(adapter);
        // the divider is only shown for the search result list
        xRecyclerView.removeItemDecoration(dividerItemDecoration);
        if (mNetRecyclerAdapter == adapter) {
            mHistoryRecyclerBuild.setItemSpace(dividerItemDecoration);
        }

    }

    @Override
    protected void initData() {
        // Defaults to 0, which leaves no row selectable.
        maxSelectCount = getIntent().getIntExtra(MAXSELECTCOUNT, 0);
        List<Integer> servicedList = getIntent().getIntegerArrayListExtra(SERVICEDLIST);
        if (AbPreconditions.checkNotEmptyList(servicedList)) {
            this.servicedList.addAll(servicedList);
        }
        // Shows the result list at start instead of history and searches for an empty query; last
        // is still null here, so the first typed text is not skipped.
        bindAdapter(mNetRecyclerAdapter);
        doQuery("");
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Submitting requires at least one pick; Gson writes the Integer keys of the map
                // as JSON strings.
                if (AbPreconditions.checkNotEmptyMap(selectMap)) {
                    Intent intent = new Intent();
                    intent.putExtra(SELECTEDMAP, new Gson().toJson(selectMap));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    AbToast.show("请选择管家！");
                }
                break;
        }
    }

    /**
     * Replaces the base watcher so clearing the field still searches and never switches to
     * history.
     */
    @Override
    public void setEditTextWatch() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString();
                doSearch();
            }
        });
    }

    /**
     * Unlike the base version there is no empty check, so an empty field is searched too, unless
     * last is already that same text.
     */
    @Override
    public void doSearch() {
        if (query.equals(last)) {
            return;
        }
        query(query);
    }

    /**
     * Skips the base check that clears the field on empty text, so an empty query reaches the
     * server.
     */
    @Override
    public void query(String query) {
        last = query.trim();
        bindAdapter(mNetRecyclerAdapter);
        doQuery(query);
    }

    private void getBrokerSearchList(String query, final int pageIndex) {
        // Cancels a request still running so its response cannot replace the newer results.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
        subscription = SecretaryDataSource.getInstance().searchBrokerInfo(query, customerId)
                .compose(this.<List<BrokerInfoBean>>bindToLifecycle())

                .subscribe(new ResponseSubscriber<List<BrokerInfoBean>>(mContext) {
                    @Override
                    public void onNext(List<BrokerInfoBean> brokerInfoBean) {
                        if (brokerInfoBean != null && brokerInfoBean.size() > 0) {
                            // Marking is skipped when nothing is serviced or chosen; serviced
                            // takes precedence, and selection is set only while some pick exists.
                            if (AbPreconditions.checkNotEmptyList(servicedList) || AbPreconditions.checkNotEmptyMap(selectMap)) {
                                for (int i = 0; i < brokerInfoBean.size(); i++) {
                                    BrokerInfoBean e = brokerInfoBean.get(i);
                                    if (servicedList.contains(e.getBrokerId())) {
                                        e.setServiced(true);
                                    } else {
                                        if (AbPreconditions.checkNotEmptyMap(selectMap))
                                            e.setSelected(selectMap.containsKey(e.getBrokerId()));
                                    }
                                }
                            }

                            // doQuery and onLoadMore both pass the initial page, so results always
                            // replace the list rather than append.
                            if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
                                filterNewBrokerAdapter.replaceAll(brokerInfoBean);
                                mPullRefreshHelper.listViewNotifyDataSetChanged(true, brokerInfoBean, mKkPullLayout);
                            } else {
                                filterNewBrokerAdapter.addAll(brokerInfoBean);
                                mPullRefreshHelper.listViewNotifyDataSetChanged(false, brokerInfoBean, mKkPullLayout);
                            }

                        } else {
                            // A null or empty response clears the list.
                            filterNewBrokerAdapter.clear();
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true, brokerInfoBean, mKkPullLayout);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Updates the empty view from whatever the adapter now holds.
                        abEmptyViewHelper.endRefreshOnSuccess(true, filterNewBrokerAdapter.getDatas(), null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Leaves error handling and ending the refresh to the pull-refresh helper.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
                    }
                });
    }


}
