/*
 * Shows the order detail entries of one group task, picked by the integer "taskId" intent extra.
 * The first load and every pull-down refresh both call getGroupHistoryTaskList. It fetches the
 * task's list and replaces the adapter rows with it. Only the first load shows the loading dialog.
 * In commonCall the pull layout's refresh is ended and the empty-view helper decides from the
 * adapter data and the error what to overlay.
 */
package com.alvevan.loop.activity.grouptask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.GroupTaskAdapter;
import com.alvevan.loop.bean.get.LinkOrderDetailDto;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.List;

import rx.Observable;

/**
 * 小组应收详情
 */
public class ActGroupTaskDetail extends CBaseActivity implements IPullRefreshLister {

    /**
     * Id of the task to load. It is -1 when the extra is missing, and any value not above zero
     * stops every request with a toast.
     */
    private int taskId;

    protected GroupTaskAdapter mGroupTaskAdapter;
    protected RecyclerBuild mRecyclerBuild;
    protected PullRefreshHelper mPullRefreshHelper;
    protected AbEmptyViewHelper abEmptyViewHelper;
    protected KkPullLayout mKkPullLayout;
    private RecyclerView xRecyclerView;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle("任务详情");
        // Read here so that initData and onRefresh find it set when they check it.
        taskId = getIntent().getIntExtra("taskId", -1);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_group_task_detail);
    }

    @Override
    protected void initView() {
        mKkPullLayout =  findViewById(R.id.kkPullLayout);
        xRecyclerView =  findViewById(R.id.mRecyclerView);

        // The whole list comes back in one request, so only pull-down refresh is enabled, which is
        // why onLoadMore has no body.
        mKkPullLayout.setLoadMoreEnable(false);

        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);

        // Wraps the pull layout so that endRefresh can show an empty or error state over it once a
        // request ends.
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);

        mGroupTaskAdapter = new GroupTaskAdapter(this);
        // Builds a vertical list bound to the adapter, with item spacing given in dp and converted
        // to pixels for this screen.
        mRecyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(mGroupTaskAdapter, true)
                .setItemSpace(AbScreenUtil.dip2px(10), AbScreenUtil.dip2px(10), AbScreenUtil.dip2px(40));
    }

    @Override
    protected void initData() {
        // Guard against a missing or non-positive id, including the -1 default, so no request is
        // sent for it.
        if (taskId > 0) {
            getGroupHistoryTaskList(true, taskId);
        }else {
            AbToast.show("taskId 不能为0");
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onRefresh() {
        // Same guard as initData, but it passes false, so a pull refresh runs without the loading
        // dialog.
        if (taskId > 0) {
            getGroupHistoryTaskList(false, taskId);
        } else {
            AbToast.show("taskId 不能为0");
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * isShowLoading drives two things together: whether the activity's doOnSubscribe hook is
     * attached, and whether netWorkLoading or null is handed to the subscriber. With false, the
     * plain observable and a null dialog are used.
     */
    private void getGroupHistoryTaskList(boolean isShowLoading, int taskId) {
        Observable<KKHttpResult<List<LinkOrderDetailDto>>> observable = LinkHttpApi.getInstance().getTaskOrderDetilList(taskId);

        AbRxJavaUtils.toSubscribe(isShowLoading ? observable.doOnSubscribe(this) : observable,
                bindToLifecycleDestroy(),
                new NetSubscriber<List<LinkOrderDetailDto>>(isShowLoading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<List<LinkOrderDetailDto>> data) {
                        // Replaces the current rows instead of appending, so a refresh shows
                        // exactly the latest server list.
                        mGroupTaskAdapter.replaceAll(data.getData());
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                        // Ends the pull layout's refresh state, passing along the error e.
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
                        // Runs after the rows were updated, so the helper sees the current adapter
                        // data when choosing between the list, an empty view and an error view.
                        abEmptyViewHelper.endRefresh(mGroupTaskAdapter.getDatas(), e, new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                            }
                        });
                    }
                });
    }
}
