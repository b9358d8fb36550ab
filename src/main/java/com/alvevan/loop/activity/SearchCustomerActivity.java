/*
 * Lets the user search customers by keyword against the server and returns the chosen one to the
 * caller as an activity result. Text changes drive doQuery, which calls searchCompany. Each
 * request captures a counter value, and a reply is dropped unless that value is still the latest,
 * so only the newest query can fill the list. While text is present, a header row offers to create
 * a customer from the typed keyword. A customer is picked either by tapping a row or by a
 * NOTE_CUSTOMER_ADD event arriving, and both paths end in doSelect.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.adapter.CustomerAdapter;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ownview.SeacherCustomerLayout;

import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SearchCustomerActivity extends SearchActivity {
    /**
     * Extra key under which doSelect returns the picked SocialNetworkVO; callers must read the
     * result with this key.
     */
    public static final String RESULT_KEY = "searchCompany";
    private SeacherCustomerLayout mSeacherCustomerLayou;
    private CustomerAdapter customerAdapter;
    /**
     * Cached list shown again when the keyword is cleared; it is only filled by
     * getUserCustomerList.
     */
    private List<SocialNetworkVO> myCustomerList;
    /**
     * Request counter. searchCompany increments it per query, and clearing the text increments it
     * too, so replies still in flight become stale.
     */
    private int mQueryVersion;

    @Override
    protected void initView() {
        super.initView();
        mSeacherCustomerLayou = new SeacherCustomerLayout();
        mSeacherCustomerLayou.createView(this);
        mSeacherCustomerLayou.setOnClickAddCustomer(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The typed keyword is passed to AddCustomerActivity as "extraname"; a tap with an
                // empty box does nothing.
                String key = edt_keyword.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    Intent intent = new Intent();
                    intent.putExtra("extraname", key);
                    intent.setClass(SearchCustomerActivity.this, AddCustomerActivity.class);
                    KJActivityManager.create().goTo(SearchCustomerActivity.this, intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initRecyclerBuild() {
        // adapter and customerAdapter are the same object, because initAdapter stores and returns
        // it, so clicks read from the adapter that search results fill.
        adapter = initAdapter();
        mRecyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(0)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF recyclerAdapter, RecyclerView.ViewHolder itemCell, int position) {
                        doSelect(customerAdapter.getDatas().get(position));
                    }
                });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // A customer delivered by a NOTE_CUSTOMER_ADD event is returned as the result at once.
        // Data of any other type is ignored.
        if (baseResponse.getCmd() == ITranCode.NOTE_CUSTOMER_ADD && baseResponse.getData() != null) {
            if (baseResponse.getData() instanceof SocialNetworkVO) {
                doSelect((SocialNetworkVO) baseResponse.getData());
            }
        }
    }

    /**
     * Sets RESULT_OK with the customer under RESULT_KEY and closes the screen, so each selection
     * path ends the activity.
     */
    private void doSelect(SocialNetworkVO socialNetworkVO) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, socialNetworkVO);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getUserCustomerList() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getSocailNetworksListByUser(AbStringUtils.toLong(AbUserCenter.getBrokerID())),
                bindToLifecycleDestroy(),
                new NetSubscriber<List<SocialNetworkVO>>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<List<SocialNetworkVO>> responds) {
                        smartRefreshLayout.finishLoadMore();
                        if (responds.getData() != null) {
                            myCustomerList = responds.getData();
                            customerAdapter.replaceAll(responds.getData());
                            // Load-more is enabled only when the reply holds more items than the
                            // adapter reports.
                            if (responds.getData().size() > adapter.getItemCount()) {
                                smartRefreshLayout.setEnableLoadMore(true);
                            } else {
                                smartRefreshLayout.setEnableLoadMore(false);
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                    }
                });
    }

    @Override
    public void doQuery(String key, boolean isRealTime) {
        // Every query goes to the server; there is no local filtering here.
        searchCompany(key, isRealTime);
    }

    @Override
    public void loadMore() {
        // No paging exists here, so load-more only stops its animation.
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public CommonRecyclerviewAdapter initAdapter() {
        customerAdapter = new CustomerAdapter(this);
        // Single choice, since a selection immediately finishes the screen.
        customerAdapter.setMultipleChoice(false);
        return customerAdapter;
    }

    @Override
    protected void setEditTextWatch() {
        AbRxJavaUtils.setEditTextChangeLis(edt_keyword, 400, new Subscriber<TextViewTextChangeEvent>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TextViewTextChangeEvent textChangeEvent) {
                String key = textChangeEvent.text().toString();
                if (!AbStringUtils.isEmpty(key)) {
                    // Non-empty text shows the add-customer header. The query runs with isRealTime
                    // false, so no loading indicator appears while typing. getIsSerachRealTime
                    // always returns true here, so every non-empty change queries.
                    mRecyclerBuild.addHeadView(mSeacherCustomerLayou.getRootView());
                    if (getIsSerachRealTime()) {
                        doQuery(key, false);
                    }
                } else {
                    // Bumping the counter makes any pending reply stale, so it cannot overwrite
                    // the restored list.
                    mQueryVersion++;
                    if (myCustomerList != null && myCustomerList.size() > 0) {
                        customerAdapter.replaceAll(myCustomerList);
                    } else {
                        customerAdapter.clear();
                    }
                    mRecyclerBuild.removeHeaderView(mSeacherCustomerLayou.getRootView());
                }
            }
        });
    }

    private void searchCompany(String key, final boolean isRealTime) {
        Observable observable = LinkHttpApi.getInstance().getSocailNetworksCustomerByKeyword(key);
        // Version captured for this request. Example: "ab" gets 1 and "abc" gets 2; if the reply
        // for "ab" arrives last, 1 != 2, so it is discarded.
        final int version = ++mQueryVersion;
        // Only a real-time query registers the activity as the subscribe action and passes the
        // loading indicator; otherwise the indicator is null.
        AbRxJavaUtils.toSubscribe(isRealTime ? observable.doOnSubscribe(this) : observable, bindToLifecycleDestroy(),
                new NetSubscriber<List<SocialNetworkVO>>(isRealTime ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<List<SocialNetworkVO>> responds) {
                        if (version != mQueryVersion) {
                            return;
                        }
                        // A null or empty result clears the list rather than leaving the previous
                        // matches on screen.
                        if (AbPreconditions.checkNotEmptyList((Collection<SocialNetworkVO>) responds.getData())) {
                            customerAdapter.replaceAll(responds.getData());
                        } else {
                            customerAdapter.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                    }
                });
    }

    @Override
    public boolean getIsSerachRealTime() {
        return true;
    }
}
