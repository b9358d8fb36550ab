/*
 * Searches buildings by name and returns the tapped one to the caller as the searchCompany extra.
 * Each query is a single request with no paging, and load-more is switched off in initView. After
 * each response with code 0, a header row with an add button is attached to the list; it is
 * removed when the search box is emptied. The add button opens a screen for creating a building,
 * prefilled with the last queried keyword, and a RESULT_OK answer from that screen is passed
 * straight back to this screen's caller.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.SearchProjectAdapterForPM;
import com.alvevan.loop.bean.get.BuildingItemVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ownview.SeacherCustomerLayout;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/****
 * 搜索项目
 */

public class SearchProjectActivityForPM extends SearchActivity  {

    private SearchProjectAdapterForPM mSearchProjectAdapter;
    /**
     * Last keyword given to doQuery; the add button hands it to the building screen.
     */
    private String keyWord;
    private SeacherCustomerLayout mSeacherCustomerLayou;

    @Override
    public void doQuery(String keyword, boolean isShowLoading) {

        // The adapter receives the keyword as well as the list, before the request starts.
        mSearchProjectAdapter.setKeyWords(keyword);
        this.keyWord = keyword;
        pageNum=1;
        searchCompany(keyword,isShowLoading);
    }

    @Override
    protected void initView() {
        super.initView();
        llContanier = findViewById(R.id.llContanier);
        mSeacherCustomerLayou = new SeacherCustomerLayout();
        mSeacherCustomerLayou.createView(this);
        mSeacherCustomerLayou.setTitleText("添加楼盘");
        mSeacherCustomerLayou.setOnClickAddCustomer(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Request code 100 is the one that onActivityResult watches for.
                AddBuildingActivity.startForResult(SearchProjectActivityForPM.this ,keyWord,100);
            }
        });
        smartRefreshLayout.setEnableLoadMore(false);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add ends this screen. The data intent from the building screen is
        // forwarded unchanged, so the caller reads whatever extras that screen set.
        if(requestCode==100 && resultCode== RESULT_OK){
                setResult(RESULT_OK, data);
                finish();
        }
    }

    @Override
    public void loadMore() {
    }

    /**
     * Replaces the base watcher with a 400 ms debounced one that acts only when the box becomes
     * empty: it then clears the list and takes the header row away.
     */
    @Override
    protected void setEditTextWatch() {
        //监听搜索框
        AbRxJavaUtils.setEditTextChangeLis(edt_keyword, 400, new Subscriber<TextViewTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewTextChangeEvent searchContentEvent) {
                if (AbStringUtils.isEmpty(searchContentEvent.text().toString())) {
                    adapter.clear();
                    mRecyclerBuild.removeHeaderView(mSeacherCustomerLayou.getRootView());
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public CommonRecyclerviewAdapter initAdapter() {
        mSearchProjectAdapter = new SearchProjectAdapterForPM(this);
        mSearchProjectAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int position, ViewRecycleHolder holder) {
                // Adapter positions count the header row, so getRealPosition maps the holder
                // position back to an index into the data list.
                BuildingItemVO bean = mSearchProjectAdapter.getDatas().get(mRecyclerBuild.getRecyclerAdapterWithHF().getRealPosition(holder.getAdapterPosition()));
                if (bean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("searchCompany",bean);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });

        return mSearchProjectAdapter;
    }
    private int pageNum =1;
    private LinearLayout llContanier;
    private void searchCompany(String keyword, boolean isShowLoading){

        Observable observable = LinkHttpApi.getInstance().buildingSearch(keyword);
        if(isShowLoading){
            observable = observable.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<BuildingItemVO>>(isShowLoading ? netWorkLoading : null)  {
            @Override
            public void onNext(KKHttpResult<List<BuildingItemVO>> result) {
                // A response with a non-zero code leaves both the list and the header as they
                // were.
                if(result.getCode()==0){
                    // The header is attached even when nothing matched, so adding a new building
                    // is offered on an empty result.
                    mRecyclerBuild.addHeadView(mSeacherCustomerLayou.getRootView());
                    if(result.getData()!=null&&AbPreconditions.checkNotEmptyList(result.getData())){
                        mSearchProjectAdapter.replaceAll(result.getData());
                    }else {
                        mSearchProjectAdapter.clear();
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
}
