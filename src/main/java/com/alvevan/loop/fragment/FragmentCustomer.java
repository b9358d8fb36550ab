/*
 * Shows a paged list of customers pushed to the current user, filtered by a project and a state
 * that are picked from two dropdown panels. initView builds the list, the empty-view helper and
 * the pull-refresh helper. initData fills the state options and starts both the first customer
 * load and the project-list load, and setListener wires up the panels. Each filter change,
 * refresh, retry or search result writes projectId or process and then calls getCustomer, which
 * reads both fields to build its request. setTvFilterStatus keeps the two panels from being open
 * together and recolors their labels by whether each filter is active.
 */
package com.alvevan.loop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.SearchDefineCustomerActivity;
import com.alvevan.loop.activity.SearchProjectForCustomerActivity;
import com.alvevan.loop.adapter.DefineCustomerAdapter;
import com.alvevan.loop.bean.DefineCustomer;
import com.alvevan.loop.bean.DefineListParam;
import com.alvevan.loop.bean.DelayBuildingCustomerInfoList;
import com.alvevan.loop.bean.ListSimpleProject;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.httpapi.AgentApi;
import com.alvevan.loop.httpapi.GatewayApi;
import com.alvevan.loop.type.DefineProcess;
import com.alvevan.loop.widget.ListFilteView;
import com.alvevan.loop.widget.OptionFilteView;

import java.util.ArrayList;
import java.util.List;

public class FragmentCustomer extends DialogBaseFragment implements IPullRefreshLister {

    /**
     * Request code passed to the project search screen; onActivityResult acts only on results that
     * carry this code together with RESULT_OK.
     */
    private static final int REQUEST_SEARCH = 18;


    // fragment的根布局
    private LinearLayout ll_rootview;
    private RecyclerView recycler_contact;
    private KkPullLayout kkPullLayout;

    private RelativeLayout mRlProject;
    private RelativeLayout mRlState;

    private ListFilteView mListItemProject;
    private OptionFilteView mListItemState;


    private TextView mTvChangeProject;
    private TextView mTvChangeState;

    // 筛选条件
    private DefineCustomerAdapter mAdapter;
    /**
     * Selected project id, sent as the building id. It starts at 0, and the label and color logic
     * treat only values above 0 as an active project filter.
     */
    private int projectId;
    /**
     * Selected state value, sent as the request type. It starts at 0, and only values above 0
     * count as an active state filter for the label text and color.
     */
    private int process;

    private TextView footerText;
    private View footerView;
    private View headerView;
    private RelativeLayout rvSearch;

    private RecyclerBuild recyclerBuild;
    private Drawable downDrawable;
    private Drawable upDrawable;
    private AbEmptyViewHelper abEmptyViewHelper;
    private PullRefreshHelper mPullRefreshHelper;

    // 页面刷新的操作
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (AbPreconditions.checkNotNullRetureBoolean(AbUserCenter.getUser())) {
                abEmptyViewHelper.beginRefresh();
                getCustomer(true);
            }
        }
    };
    /**
     * Project options built by getProjectList, with the value-0 entry at index 0; stays null until
     * that request delivers a result.
     */
    private List<OptionItem> optionItems;

    private View.OnClickListener searchProjectClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Copies the options and drops a leading value-0 entry so the search screen lists only
            // real projects, e.g. [0, 12, 15] becomes [12, 15]. Working on a copy leaves the
            // dropdown's own list unchanged.
            List<OptionItem> items = new ArrayList<>();
            if (optionItems != null && optionItems.size() > 0) {
                items.addAll(optionItems);
                if (items.get(0).getValue() == 0) {
                    items.remove(0);
                }
            }
            SearchProjectForCustomerActivity.launch(getActivity(), FragmentCustomer.this, items, REQUEST_SEARCH);
        }
    };

    @Override
    protected int loadView() {
        return R.layout.fragment_customer;
    }

    @Override
    protected void initView(View contentView) {
        // Must run before addHeadView below, which needs headerView, and before rvSearch gets its
        // listener.
        initHeaderFooter();

        recycler_contact = findView(contentView, R.id.recycler_contact);
        ll_rootview = findView(contentView, R.id.ll_rootview);
        kkPullLayout = findView(contentView, R.id.mKkPullLayout);
        mRlProject = findView(contentView, R.id.rl_project);
        mRlState = findView(contentView, R.id.rl_state);

        mListItemProject = findView(contentView, R.id.list_item_project);
        mListItemState = findView(contentView, R.id.option_state);

        mTvChangeProject = findView(contentView, R.id.tv_change_project);
        mTvChangeState = findView(contentView, R.id.tv_change_state);
        mAdapter = new DefineCustomerAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(recycler_contact)
                .setLinerLayout(true)
                .bindAdapter(mAdapter, true);
        recyclerBuild.setItemSpaceWithMargin(AbScreenUtil.dip2px(20), AbScreenUtil.dip2px(20), -1, -1, false);
        abEmptyViewHelper = new AbEmptyViewHelper(ll_rootview, getActivity());
        abEmptyViewHelper.setEmtyViewData("暂无客户", R.drawable.contacts_emptystates);

        // The helper supplies the page numbers and page size that getCustomer uses, and it takes
        // this fragment as its refresh and load-more listener.
        mPullRefreshHelper = new PullRefreshHelper(this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);

        recyclerBuild.addHeadView(headerView);

    }

    @Override
    protected void initData() {

        // Bounds are set to the drawables' minimum size because setCompoundDrawables, used in
        // setTvFilterStatus, draws nothing for a drawable without bounds.
        upDrawable = getResources().getDrawable(R.drawable.screen_gray_up);
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable = getResources().getDrawable(R.drawable.screen_down);
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());

        List<OptionItem> itemObjects = new ArrayList<>();

        // State options come from every DefineProcess constant in declaration order, and ALL is
        // preselected.
        DefineProcess[] defineProcesses = DefineProcess.values();
        for (DefineProcess process : defineProcesses) {
            itemObjects.add(new OptionItem(process.getType(), process.getValue()));
        }
        mListItemState.setInitData(itemObjects, "状态");
        mListItemState.setSelectId(DefineProcess.ALL.getValue());

        // The two requests run independently. When the project list arrives, it preselects the
        // entry matching whatever projectId is at that moment.
        getCustomer(true);
        getProjectList();

    }

    private void initHeaderFooter() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.recycle_footer, null);
        footerText = footerView.findViewById(R.id.footer_text);
        headerView = LayoutInflater.from(mContext).inflate(R.layout.recycle_header_search, null);
        rvSearch = headerView.findViewById(R.id.rvSearch);
    }

    @Override
    protected void setListener() {
        mRlProject.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the project panel if it is GONE and closes it otherwise; opening it hides
                // the state panel. The blue color is applied after setTvFilterStatus because that
                // method recolors the label by filter state, which would overwrite it.
                setTvFilterStatus(mListItemProject, mListItemProject.getVisibility() == View.GONE);
                if (mListItemProject.getVisibility() == View.VISIBLE) {
                    mTvChangeProject.setTextColor(getResources().getColor(R.color.sys_blue));
                }
            }
        });

        mRlState.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same toggle for the state panel: opening it closes the project panel, and the
                // blue highlight is applied after the recolor.
                setTvFilterStatus(mListItemState, mListItemState.getVisibility() == View.GONE);
                if (mListItemState.getVisibility() == View.VISIBLE) {
                    mTvChangeState.setTextColor(getResources().getColor(R.color.sys_blue));
                }
            }
        });
        rvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The search screen receives the current project and state filter values.
                SearchDefineCustomerActivity.launch(getActivity(), projectId, process);
            }
        });

        mListItemProject.setCallback(new ListFilteView.Callback() {
            @Override
            public void onHideView(OptionItem currentItem, boolean isClick) {
                // Only a click updates the filter and reloads the first page. In either case the
                // panel is closed and the arrows and colors are reset.
                if (isClick) {
                    mListItemProject.setSelectItem(currentItem);
                    mTvChangeProject.setText(currentItem.getText());
                    projectId = currentItem.getValue();
                    // A value of 0 (the leading placeholder entry) restores the default caption
                    // instead of showing the item text.
                    if (projectId > 0) {
                        mTvChangeProject.setText(currentItem.getText());
                    } else {
                        mTvChangeProject.setText("项目");
                    }
                    getCustomer(true);
                }
                setTvFilterStatus(mListItemProject, false);
            }
        });


        mListItemState.setCallback(new OptionFilteView.Callback() {
            @Override
            public void onHideView(OptionItem item, boolean isClick) {
                // Same pattern as the project panel: a process above 0 shows the option text, and
                // anything else restores the default caption before the list is reloaded.
                if (isClick) {
                    mListItemState.setSelectId(item.getValue());
                    process = item.getValue();
                    if (process > 0) {
                        mTvChangeState.setText(item.getText());
                    } else {
                        mTvChangeState.setText("状态");
                    }

                    getCustomer(true);
                }
                setTvFilterStatus(mListItemState, false);
            }
        });

    }

    /**
     * Shows or hides v and hides the other panel, so at most one panel is open. The label of the
     * panel being shown gets the up arrow while open, and the other label gets the down arrow.
     * Each label is highlighted when its filter value is above 0 and greyed otherwise. For a view
     * that is neither panel, only the colors and that view's visibility change.
     */
    private void setTvFilterStatus(View v, boolean isShowFlag) {
        if (v == mListItemProject) {
            mListItemState.setVisibility(View.GONE);

            mTvChangeProject.setCompoundDrawables(null, null, isShowFlag ? upDrawable : downDrawable, null);
            mTvChangeState.setCompoundDrawables(null, null, downDrawable, null);
        } else if (v == mListItemState) {
            mListItemProject.setVisibility(View.GONE);

            mTvChangeProject.setCompoundDrawables(null, null, downDrawable, null);
            mTvChangeState.setCompoundDrawables(null, null, isShowFlag ? upDrawable : downDrawable, null);
        }

        if (projectId > 0) {
            mTvChangeProject.setTextColor(getResources().getColor(R.color.cl_ff801a));
        } else {
            mTvChangeProject.setTextColor(getResources().getColor(R.color.c_666666));
        }

        if (process > 0) {
            mTvChangeState.setTextColor(getResources().getColor(R.color.cl_ff801a));
        } else {
            mTvChangeState.setTextColor(getResources().getColor(R.color.c_666666));
        }


        // 可见性
        v.setVisibility(isShowFlag ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onReceive(BaseResponse baseResponse) {

    }

    @Override
    public void onLoadMore() {
        // Requests the helper's next page number and appends the result.
        getCustomer(false);
    }

    @Override
    public void onRefresh() {
        // Requests the helper's first page number and replaces the current list.
        getCustomer(true);

    }


    /**
     * Builds the request from the shared filters: isRefresh selects the helper's first page
     * number, and otherwise its load-more page number is used. Requires AbUserCenter.getUser() to
     * return a user, since its tenant id is read directly. On a refresh the result replaces the
     * adapter data; on load-more it is appended.
     */
    private void getCustomer(final boolean isRefresh) {
        DefineListParam param = new DefineListParam();
        param.setBuildingKid(projectId);
        int index = isRefresh ? mPullRefreshHelper.getInitPageNum() : mPullRefreshHelper.getLoadMorePageNum();
        param.setPageIndex(index);
        param.setPageSize(mPullRefreshHelper.getPageSize());
        param.setType(process);
        param.setAgentId(AbUserCenter.getUser().getTenantId());
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerPushCustomerListPageV1(param), bindToLifecycleDestroy(),
                new NetSubscriber<DelayBuildingCustomerInfoList>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<DelayBuildingCustomerInfoList> result) {
                        List<DefineCustomer> list = new ArrayList<>();
                        if (result != null && result.getData() != null) {
                            list = result.getData().getRecords();
                            if (isRefresh) {
                                mAdapter.replaceAll(list);
                            } else {
                                mAdapter.addAll(list);
                            }
                            // A full page means more data may follow, so the footer is removed. A
                            // shorter page marks the end, so the footer shows the adapter's item
                            // count. For example, with a page size of 20, a response of 7 records
                            // adds the footer, while 20 records removes it. A null record list
                            // removes the footer.
                            if (list != null && list.size() >= mPullRefreshHelper.getPageSize()) {
                                recyclerBuild.removeFooterView(footerView);
                            } else {
                                if (list != null) {
                                    recyclerBuild.addFootView(footerView);
                                    footerText.setText("共 " + mAdapter.getItemCount() + " 位客户");
                                } else {
                                    recyclerBuild.removeFooterView(footerView);
                                }
                            }
                        }
                        // The empty-view helper is given the adapter's whole data rather than this
                        // page. The pull helper gets this page, which can be empty or null, to
                        // judge whether more data exists.
                        abEmptyViewHelper.endRefreshOnSuccess(isRefresh, mAdapter.getDatas(), onClickListener);
                        mPullRefreshHelper.listViewNotifyDataSetChanged(isRefresh, list, kkPullLayout);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the base subscriber handle the error first. Then it ends the empty
                        // view with a retry action and stops the pull layout.
                        super.onError(e);
                        abEmptyViewHelper.endRefreshOnFail(isRefresh, e, onClickListener);
                        mPullRefreshHelper.listViewNotifyDataSetChanged(e, kkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                    }
                });
    }

    /**
     * Turns the projects into options and remembers the one whose id equals the current projectId.
     * If the data is missing, the panel still gets the single value-0 entry. The panel's search
     * button is wired only once this request delivers a result.
     */
    private void getProjectList() {
        AbRxJavaUtils.toSubscribe(AgentApi.getInstance().listSimpleProject(), bindToLifecycleDestroy(), new NetSubscriber<List<ListSimpleProject>>() {
            @Override
            public void onNext(KKHttpResult<List<ListSimpleProject>> result) {
                optionItems = new ArrayList<>();
                OptionItem currentItemObject = null;
                if (result != null && result.getData() != null) {
                    List<ListSimpleProject> bulidObjects = result.getData();

                    for (ListSimpleProject itemObject : bulidObjects) {
                        OptionItem optionItem = new OptionItem(itemObject.getProjectName(), itemObject.getProjectId());
                        optionItems.add(optionItem);
                        if (optionItem.getValue() == projectId) {
                            currentItemObject = optionItem;
                        }
                    }
                }
                // The value-0 entry is inserted at index 0 after the loop, so the match above
                // considers only real projects; the search click listener strips this same entry.
                optionItems.add(0, new OptionItem("全部", 0));
                mListItemProject.setInitData(optionItems, "项目名称");
                if (currentItemObject != null) {
                    mTvChangeProject.setText(currentItemObject.getText());
                    mListItemProject.setSelectItem(currentItemObject);
                }
                mListItemProject.setRightClick(searchProjectClickListener);

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies a project picked on the search screen the same way as a panel click: it updates
        // the selection, label and projectId, reloads the first page and closes the panel. Other
        // request codes, cancellations and results whose extra is not an OptionItem are ignored.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("result")) {
                if (data.getSerializableExtra("result") instanceof OptionItem) {
                    OptionItem currentItemObject = (OptionItem) data.getSerializableExtra("result");
                    mListItemProject.setSelectItem(currentItemObject);
                    mTvChangeProject.setText(currentItemObject.getText());
                    projectId = currentItemObject.getValue();
                    if (projectId > 0) {
                        mTvChangeProject.setText(currentItemObject.getText());
                    } else {
                        mTvChangeProject.setText("项目");
                    }
                    getCustomer(true);
                    setTvFilterStatus(mListItemProject, false);
                }
            }
        }
    }
}
