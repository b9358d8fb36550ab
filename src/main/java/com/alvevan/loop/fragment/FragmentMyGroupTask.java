/*
 * Lists distribution tasks, either pending ones or history, depending on the isHistory argument,
 * and opens a task's detail screen when it is tapped. The source is chosen on each call: when
 * group info has an org id above 0 the group's lists are used, and otherwise the operator's own
 * lists. The history variant loads in initData and the pending variant in lazyLoad. Each response
 * replaces the whole list, so load-more is switched off and a pull refresh simply refetches.
 */
package com.alvevan.loop.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.grouptask.ActGroupTaskDetail;
import com.alvevan.loop.adapter.GroupTaskListAdapter;
import com.alvevan.loop.bean.get.LinkDistributionTaskInfoDto;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.List;

import rx.Observable;

public class FragmentMyGroupTask extends CBaseFragment implements IPullRefreshLister {


    protected KkPullLayout mKkPullLayout;
    private RecyclerView xRecyclerView;
    protected RecyclerBuild mRecyclerBuild;

    protected GroupTaskListAdapter mGroupTaskAdapter;
    protected PullRefreshHelper mPullRefreshHelper;
    protected AbEmptyViewHelper abEmptyViewHelper;

    protected boolean isHistory;


    @Override
    protected int loadView() {
        // Requires an arguments bundle; a missing isHistory key reads as false, which selects the
        // pending list.
        isHistory = getArguments().getBoolean("isHistory");
        return R.layout.frag_group_task_list;
    }

    @Override
    protected void initView(View contentView) {

        mKkPullLayout = findView(contentView, R.id.kkPullLayout);
        xRecyclerView = findView(contentView, R.id.mRecyclerView);
        // Requests carry no page parameters, so there is nothing further to load.
        mKkPullLayout.setLoadMoreEnable(false);

        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, getActivity());

        mGroupTaskAdapter = new GroupTaskListAdapter(getActivity());
        mRecyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(mGroupTaskAdapter, true)
                .setItemSpace(AbScreenUtil.dip2px(10), AbScreenUtil.dip2px(10), AbScreenUtil.dip2px(40));

        mRecyclerBuild.setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // The tapped position includes header rows of the wrapping adapter, so it is
                // mapped back to a data index before the task is read.
                position = mRecyclerBuild.getRecyclerAdapterWithHF().getRealPosition(position);
                LinkDistributionTaskInfoDto bean = mGroupTaskAdapter.getDatas().get(position);
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActGroupTaskDetail.class);
                intent.putExtra("taskId", bean.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // Only the history variant loads here; the pending variant waits for lazyLoad, so each
        // variant makes its initial request from just one of these two hooks.
        if (isHistory) {
            getGroupTaskList(true);
        }
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!isHistory) {
            getGroupTaskList(true);
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Passing false skips the loading view and the doOnSubscribe hook, so a pull refresh
        // reloads quietly.
        getGroupTaskList(false);

    }

    public void getGroupTaskList(boolean isInit) {
        Observable observable;
        // Group lists need group info whose org id is above 0; otherwise the request falls back to
        // the operator's own lists.
        if (AbPreconditions.checkNotNullRetureBoolean(AbUserCenter.getGroupInfo()) && AbUserCenter.getGroupInfo().getOrgId()>0) {
            if (isHistory) {
                //团队的历史任务
                observable = LinkHttpApi.getInstance().getGroupHistoryTaskList(AbUserCenter.getGroupInfo().getOrgId());
            } else {
                //团队待处理任务
                observable = LinkHttpApi.getInstance().getGroupTaskList(AbUserCenter.getGroupInfo().getOrgId());
            }
        } else {
            if (isHistory) {
                //运营人员查询自己的历史任务
                observable = LinkHttpApi.getInstance().getOperatorHistoryTaskList();
            } else {
                //运营人员查询自己的待处理任务
                observable = LinkHttpApi.getInstance().getOperatorTaskList();
            }
        }

        // Only the initial load adds this fragment as the doOnSubscribe action and passes
        // netWorkLoading to the subscriber; refreshes pass null and skip the hook.
        if (isInit) {
            observable = observable.doOnSubscribe(this);
        }


        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<List<LinkDistributionTaskInfoDto>>(isInit?netWorkLoading:null){
            @Override
            public void onNext(KKHttpResult<List<LinkDistributionTaskInfoDto>> result) {
                // Replaces all adapter data with the response, since the full list arrives in one
                // response.
                mGroupTaskAdapter.replaceAll(result.getData());
            }

            @Override
            public void commonCall(Throwable throwable) {
                // Stops the pull layout and updates the empty view from the adapter's current
                // data. The retry action reloads as an initial load, with the loading view.
                super.commonCall(throwable);
                mPullRefreshHelper.listViewNotifyDataSetChanged(throwable, mKkPullLayout);
                abEmptyViewHelper.endRefresh(mGroupTaskAdapter.getDatas(), throwable, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        getGroupTaskList(true);
                    }
                });
            }
        });
    }


}
