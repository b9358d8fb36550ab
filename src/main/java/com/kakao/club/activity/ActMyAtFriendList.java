/*
 * Lets the user pick a broker to @-mention from a paged list, or search for one. The list pages
 * come from ClubApi through a pull-refresh helper that calls onRefresh and onLoadMore. A pick,
 * either tapped here or relayed back from ActMyFriendSearch with request code 1003, is returned to
 * the caller with result code 12 and the extras tagBrokerId and tagBrokerName, and then this
 * screen finishes.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.kakao.club.adapter.MyAtFriendAdapter;
import com.kakao.club.httpapi.ClubApi;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.AtRecordVO;
import com.kakao.club.vo.ListVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

public class ActMyAtFriendList extends CBaseActivity implements IPullRefreshLister {

    private HeadBar title_head;
    private View rvSearch;
    private KkPullLayout kkPullLayout;
    private RecyclerView mRecyclerView;
    private MyAtFriendAdapter mMyAtFriendAdapter;
    protected PullRefreshHelper mPullRefreshHelper;
    protected AbEmptyViewHelper abEmptyViewHelper;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.myatedfriendlist);
    }

    /**
     * Started for result with request code 1, so the caller gets the pick in its own
     * onActivityResult.
     */
    public static void startActivityWithAt(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, ActMyAtFriendList.class);
        context.startActivityForResult(intent,1);
    }

    /**
     * The context only sets the target class. Launching through the fragment delivers the result
     * to that fragment's onActivityResult.
     */
    public static void startActivityWithAt(Activity context,Fragment fragment) {
        Intent intent = new Intent();
        intent.setClass(context, ActMyAtFriendList.class);
        fragment.startActivityForResult(intent,1);
    }

    @Override
    protected void initView() {
        title_head = (HeadBar)findView(R.id.title_head);
        rvSearch = findView(R.id.rvSearch);
        kkPullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
        mRecyclerView = (RecyclerView) findView(R.id.mRecyclerView);

    }

    @Override
    protected void initData() {
        mMyAtFriendAdapter = new MyAtFriendAdapter(this);

        // The helper supplies the page numbers and page size used by getBrokerAtList and calls
        // back onRefresh and onLoadMore from the pull layout.
        mPullRefreshHelper = new PullRefreshHelper(20,1,this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);

        abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, this);

        RecyclerBuild recyclerBuild = new RecyclerBuild(mRecyclerView);
        recyclerBuild.setLinerLayout(true).bindAdapter(mMyAtFriendAdapter,true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int pos) {
                // The row's target link user id is sent back as a string id.
                gotoAtBrokerClick(String.valueOf(mMyAtFriendAdapter.getDatas().get(pos).getTargetLinkUserId()), mMyAtFriendAdapter.getDatas().get(pos).getName());
            }
        });
        // Only the first load passes true, showing the loading indicator. Refresh and load-more
        // pass false.
        getBrokerAtList(true,mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void setListener() {
        setOnclickLis(rvSearch,this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if(v==rvSearch){
            ActMyFriendSearch.startActivityWithAt(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCode", requestCode + "requestCode" + resultCode);
        // 1003: request from the search page, 12: a broker was picked there
        if (1003 == requestCode) {
            // Result 12 is what ActMyFriendSearch sets on a pick. Its extras are forwarded
            // unchanged, so the search result reaches this screen's caller.
            if (12 == resultCode) {

                String tagBrokerId = data.getStringExtra("tagBrokerId");
                String tagBrokerName = data.getStringExtra("tagBrokerName");
                gotoAtBrokerClick(tagBrokerId, tagBrokerName);
            }
        }
    }

    @Override
    public void onLoadMore() {
        getBrokerAtList(false,mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        getBrokerAtList(false,mPullRefreshHelper.getInitPageNum());
    }

    public void getBrokerAtList(boolean showLoading,final int currentPage){
        // When showLoading is true, the request gets doOnSubscribe(this) and the subscriber gets
        // netWorkLoading. Otherwise neither is used. bindToLifecycleDestroy ties the request to
        // this activity's lifetime.
        AbRxJavaUtils.toSubscribe(showLoading?ClubApi.getInstance().getBrokerAtList(currentPage,mPullRefreshHelper.getPageSize()).doOnSubscribe(this):
                        ClubApi.getInstance().getBrokerAtList(currentPage,mPullRefreshHelper.getPageSize())

                ,this.bindToLifecycleDestroy(),new NetSubscriber<ListVO<AtRecordVO>>(showLoading?netWorkLoading:null) {
                    @Override
                    public void onNext(KKHttpResult<ListVO<AtRecordVO>> result) {
                        // A response for the initial page replaces the list, e.g. after a refresh.
                        // Any other page is appended, as in load-more. The helper is told which
                        // case applied so it can end the right pull state.
                        if(currentPage==mPullRefreshHelper.getInitPageNum()){
                            mMyAtFriendAdapter.replaceAll(result.getData().Items);
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true,result.getData().Items,kkPullLayout);
                        }else{
                            mMyAtFriendAdapter.addAll(result.getData().Items);
                            mPullRefreshHelper.listViewNotifyDataSetChanged(false,result.getData().Items,kkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error is passed to the helper so that a pending refresh or load-more
                        // indicator is ended.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e,kkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                        // The empty-view helper gets the current rows and any error to decide
                        // whether an empty or error state is shown.
                        abEmptyViewHelper.endRefresh(mMyAtFriendAdapter.getDatas(),e,null);
                    }

                });
    }

    private void gotoAtBrokerClick(String tagBrokerId, String tagBrokerName){
        Intent intent = new Intent();
        intent.putExtra("tagBrokerId", tagBrokerId);
        intent.putExtra("tagBrokerName", tagBrokerName);
        // Result code 12 is the contract shared with ActMyFriendSearch and the code checked in
        // onActivityResult.
        setResult(12, intent);
        finish();
    }
}
