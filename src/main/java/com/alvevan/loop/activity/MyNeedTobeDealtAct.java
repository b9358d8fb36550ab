/*
 * Lists the user's pending to-do items with pull-to-refresh and paging, and decides how each
 * tapped item opens. getMyEventVO fetches a page; the first page replaces the list, later pages
 * append, and each response updates the badge count with the server total. A tapped item with a
 * linkUrl opens in a web view with the access token appended. An item of module type 3 has its
 * detail HTML fetched and shown. Any other item opens MyNeedToBeDetailEditAct with its id.
 * onReceive removes an item once that edit screen broadcasts TODEALWITHDONE for it.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.MyNeedToDetailAdapter;
import com.alvevan.loop.bean.get.MyEventVO;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.bean.get.TodoMyEventDetailVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.AbBadgerCount;

import rx.Observable;

/**
 * @desc：我的待办事项
 */
public class MyNeedTobeDealtAct extends CBaseActivity implements IPullRefreshLister {
    private RecyclerView mRecyclerView;
    private KkPullLayout kkPullLayout;
    private MyNeedToDetailAdapter mMyNeedToDetailAdapter;
    private RecyclerBuild mRecyclerBuild;

    protected AbEmptyViewHelper abEmptyViewHelper;
    protected PullRefreshHelper mPullRefreshHelper;

    /**
     * BOPS 类型
     */
    public static final int MODULE_TYPE_BOPS = 3;

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setRightText("历史查询");
        headerBar.setTitle("我的待办事项");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_myneedtodealt);
    }

    @Override
    protected void initView() {
        mMyNeedToDetailAdapter = new MyNeedToDetailAdapter(this);
        mRecyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        kkPullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
        // The adapter is wrapped with header/footer support, so adapter positions must be
        // converted back to data positions before lookup.
        mRecyclerBuild = new RecyclerBuild(mRecyclerView).setLinerLayout(true).bindAdapter(mMyNeedToDetailAdapter, true).
                setItemSpaceWithMargin(AbScreenUtil.dip2px(20), -1, -1);
        mMyNeedToDetailAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int internalPos, ViewRecycleHolder holder) {
                // getRealPosition turns the holder's position in the wrapped adapter into an index
                // into this adapter's data.
                MyEventVO myEventVO = mMyNeedToDetailAdapter.getItem(mRecyclerBuild.getRecyclerAdapterWithHF().
                        getRealPosition(holder.getAdapterPosition()));
                if (AbPreconditions.checkNotNullRetureBoolean(myEventVO)) {
                    //有详情地址
                    if (!TextUtils.isEmpty(myEventVO.getLinkUrl())) {
                        //后缀拼接token
                        String linkUrl = myEventVO.getLinkUrl();
                        // Adds the token with the right separator. For example, "…/x" becomes
                        // "…/x?accessToken=T", while "…/x?a=1" becomes "…/x?a=1&accessToken=T".
                        if (linkUrl.contains("?")) {
                            linkUrl = linkUrl + "&accessToken=" + AbUserCenter.getAccessToken();
                        } else {
                            linkUrl = linkUrl + "?accessToken=" + AbUserCenter.getAccessToken();
                        }
                        ActivityWebView.start(MyNeedTobeDealtAct.this, linkUrl, "");
                    } else {
                        //拉取详情
                        if (myEventVO.getModuleType() == MODULE_TYPE_BOPS) {
                            // Uses the item id as the detail id; the response is handled in
                            // getMyEventTodoDetail.
                            getMyEventTodoDetail(myEventVO.getId());
                        } else {
                            //去详情
                            Intent intent = new Intent(MyNeedTobeDealtAct.this, MyNeedToBeDetailEditAct.class);
                            // Looks the item up again by the same position and passes its id as
                            // the long extra that the edit screen reads.
                            intent.putExtra("toBeDetailId", mMyNeedToDetailAdapter.getItem(mRecyclerBuild.getRecyclerAdapterWithHF().
                                    getRealPosition(holder.getAdapterPosition())).getId());
                            KJActivityManager.create().goTo(MyNeedTobeDealtAct.this, intent);
                        }
                    }
                }
            }
        });
        // The helper supplies the page size and page numbers, and it calls back onRefresh and
        // onLoadMore through this listener.
        mPullRefreshHelper = new PullRefreshHelper(20, 1, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, this);
    }

    @Override
    protected void initData() {
        // Only the first load uses the loading dialog; refresh and load-more rely on the pull
        // layout's own state instead.
        getMyEventVO(true, mPullRefreshHelper.getInitPageNum());
    }

    @Override
    protected void setListener() {
        headerBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KJActivityManager.create().goTo(MyNeedTobeDealtAct.this, SearchTobeDealAct.class);
            }
        });
    }

    @Override
    public void onLoadMore() {
        getMyEventVO(false, mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        getMyEventVO(false, mPullRefreshHelper.getInitPageNum());
    }

    /**
     * 一般待办事项 及其他
     * loadDialog false为 全局刷新  true 弹窗拉取
     */
    private void getMyEventVO(boolean loadDialog, int pageNum) {
        Observable<KKHttpResult<PageWrapList<MyEventVO>>> tempObservable = LinkHttpApi.getInstance().getMyEventTodoList
                (pageNum, mPullRefreshHelper.getPageSize());
        // The subscribe hook and the netWorkLoading subscriber are attached only for dialog loads,
        // so pull actions run without the dialog.
        Observable<KKHttpResult<PageWrapList<MyEventVO>>> pageWrapListObservable = loadDialog ? tempObservable.doOnSubscribe(this) : tempObservable;
        AbRxJavaUtils.toSubscribe(pageWrapListObservable, bindToLifecycleDestroy(),
                new NetSubscriber<PageWrapList<MyEventVO>>(loadDialog ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<PageWrapList<MyEventVO>> o) {
                        //记录红点
                        AbBadgerCount.getInstance().setNeedToDealWithCount(o.getData().getTotal());
                        // The requested page decides replace or append. Refresh and initial loads
                        // ask for the initial page and replace the list; load-more asks for a
                        // later page and adds to it.
                        if (pageNum == mPullRefreshHelper.getInitPageNum()) {
                            mMyNeedToDetailAdapter.replaceAll(o.getData().getList());
                            mPullRefreshHelper.listViewNotifyDataSetChanged(true, o.getData().getList(), kkPullLayout);
                        } else {
                            mMyNeedToDetailAdapter.addAll(o.getData().getList());
                            mPullRefreshHelper.listViewNotifyDataSetChanged(false, o.getData().getList(), kkPullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Resets the pull layout after a failed page so refresh and load-more can
                        // be triggered again.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, kkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        super.commonCall(throwable);
                        // Passes the current list so the helper can choose between showing the
                        // data and an empty or error view.
                        abEmptyViewHelper.endRefresh(mMyNeedToDetailAdapter.getDatas(), throwable,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    }
                });
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Sent by the edit screen after a successful audit, with the audited item's id as data.
        if (baseResponse.getCmd() == ITranCode.TODEALWITHDONE) {
            if (AbPreconditions.checkNotNullRetureBoolean(mMyNeedToDetailAdapter)) {
                //删除数据 刷新UI
                MyEventVO myEventVO = new MyEventVO();
                // The payload arrives as an object and is turned into a long through its string
                // form.
                myEventVO.setId(AbStringUtils.toLong(String.valueOf(baseResponse.getData())));
                // Only the id is set on this probe object, so whether it matches a listed row
                // depends on how MyEventVO compares items.
                mMyNeedToDetailAdapter.remove(myEventVO);
                // Re-evaluates the empty view so that removing the last item shows the empty
                // state.
                abEmptyViewHelper.endRefresh(mMyNeedToDetailAdapter.getDatas(), null,
                        null);
            }
        }
    }

    /**
     * 获取我的待办者事务详情
     */
    private void getMyEventTodoDetail(long toBeDetailId) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMyEventTodoDetail(toBeDetailId), bindToLifecycleDestroy(),
                new NetSubscriber<TodoMyEventDetailVO>() {

                    @Override
                    public void onNext(KKHttpResult<TodoMyEventDetailVO> o) {
                        // Opens the web view only when the detail has non-empty contentHtml,
                        // passing that string where other calls pass a link.
                        if (AbPreconditions.checkNotNullRetureBoolean(o.getData()) && !TextUtils.isEmpty(o.getData().getContentHtml())) {
                            ActivityWebView.start(MyNeedTobeDealtAct.this, o.getData().getContentHtml(), "");
                        }
                    }

                    @Override
                    public void commonCall(Throwable throwable) {
                        super.commonCall(throwable);

                    }
                });
    }
}
