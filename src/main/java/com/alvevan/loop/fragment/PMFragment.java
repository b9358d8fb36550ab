/*
 * Shows a project-management dashboard: summary counts, a strip of status tabs and a paged
 * two-column grid of projects, narrowed by city, team, team member, follow status, a multi-part
 * filter and a sort order. Loading runs as a chain. initData resolves the organisation, getOrgList
 * marks org data as loaded and calls getStatisticsData, and that call fills the tabs and then
 * requests the project list for the selected status. Every filter keeps its choice in fields that
 * both requests read, and resets the page to 1 before reloading. Filter panels are exclusive:
 * opening one hides the others, and while one is open the header stops collapsing and
 * pull-to-refresh is disabled.
 */
package com.alvevan.loop.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.google.android.material.appbar.AppBarLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.DailyPagerActivity;
import com.alvevan.loop.activity.ProjectDetailActivity;
import com.alvevan.loop.adapter.PMAdapter;
import com.alvevan.loop.adapter.PMTabAdapter;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.Region;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.bean.get.ProjectDashboardVO;
import com.alvevan.loop.bean.get.ProjectItemVO;
import com.alvevan.loop.bean.get.XgTopOrgVO;
import com.alvevan.loop.bean.post.ProjectSearchItem;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.bean.LinkOrgMember;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.utils.NumberUtils;
import com.alvevan.loop.widget.CommonSmartRefreshHeader;
import com.alvevan.loop.widget.MulListFilteView;
import com.alvevan.loop.widget.projectmanagement.PMBizTypeFilterView;
import com.alvevan.loop.widget.projectmanagement.PMMulFilterView;
import com.alvevan.loop.widget.projectmanagement.PMTeamFilterView;
import com.alvevan.loop.widget.region.SecondRegionChoosePop;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Also acts as the pull-to-refresh and load-more listener. A refresh reloads statistics and page
 * 1, and a load-more fetches the next page with the current tab status.
 */
public class PMFragment extends CBaseFragment implements OnRefreshLoadMoreListener {

    private RecyclerView rcyTab;
    private RecyclerView recyclerList;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView tvTotalIncrease;
    private TextView tvValueIncrease;
    private TextView tvSaleIncrease;
    private AppBarLayout appBar;
    private LinearLayout llTopLayout;
    private TextView tvValue;
    private TextView tvSaleNum;
    private TextView tvTotal;
    private CoordinatorLayout clContanier;
    private RelativeLayout rlMain;

    /**
     * A page holding fewer items than this is treated as the last page. For example, a page of 12
     * items turns off load-more and shows the end-of-list footer.
     */
    public static final int PAGE_SIZE = 20;
    private PMTabAdapter pmTabAdapter;
    private PMAdapter pmAdapter;

    /**
     * Page numbers start at 1. Anything that changes a filter, the tab or the order resets this to
     * 1 before requesting again.
     */
    private int pageNum = 1;
    /**
     * -1 means no tab has been chosen yet; the first statistics response then fills in the first
     * label's status.
     */
    private int selectStatus = -1;
    private AbEmptyViewHelper abEmptyViewHelper;
    private RecyclerBuild recyclerBuild;
    /**
     * 0 means no business-type filter. Otherwise it holds the value of the first business item
     * chosen in the multi filter.
     */
    private int businessType;
    /**
     * null means no level filter; picking the "全部" level also stores null.
     */
    private String projectLevel;
    /**
     * 0 means no follow-status filter. It is only settable while the tab with status 1 is
     * selected, and switching to any other tab resets it to 0.
     */
    private int followStatus;
    /**
     * Set once from the resolved top organisation. Unlike orgId it is not changed by the team
     * filter, and it is only read through getTopOrgId.
     */
    private long topOrgId;
    /**
     * Sort code sent with the list request; 1 is the default sort and 2 to 7 come from the order
     * popup.
     */
    private int orderBy = 1;
    private RelativeLayout rlFilterLayout;
    private TextView tvCityFilter;
    private TextView tvTeamFilter;
    private TextView tvStatusFilter;
    private TextView tvMulFilter;
    private TextView tvOrder;
    private PMTeamFilterView pmTeamFilterView;
    private PMMulFilterView pMMulFilterView;
    private ImageView ivProjectDailyPaper;

    /**
     * Becomes true once an organisation is explicitly set, either from the server's top org or
     * from a team pick. Together with orgId > 0 it decides whether the team filter is highlighted.
     */
    private boolean selectOrgId;
    /**
     * Set by the first org-list response. refreshData checks it to choose between reloading
     * statistics only and rerunning initData.
     */
    private boolean initOrgDataSuccess = false;
    /**
     * Labels from the latest statistics response. The tab click handler indexes into it by adapter
     * position, so it must match what pmTabAdapter currently shows.
     */
    private List<ProjectDashboardVO.ProjectManageStatusLabelDTO> statusLabelDTOList;

    private MulListFilteView orgMemberFilter;
    /**
     * 0 means no city filter, and the requests then send null for the city.
     */
    private long cityId;
    /**
     * Districts chosen in the region popup. An empty list, or one whose first id is 0, counts as
     * all districts and is sent as null.
     */
    private List<Long> districtId = new ArrayList<>();
    /**
     * Region tree from the server, reused each time the region popup opens and searched to find
     * the chosen city's name.
     */
    private List<Region> regions = new ArrayList<>();
    /**
     * Properties chosen in the multi filter; getAllProperty turns them into the string list sent
     * to the server.
     */
    private List<OptionItem> selectPropertys = new ArrayList<>();
    private List<LinkOrgMember> members;
    /**
     * Options built from the member list, with "全部" (value 0) always first; rebuilt on every
     * member response.
     */
    private List<OptionItem> memberOptionList;
    /**
     * Members confirmed in the member filter. Value 0 ("全部") entries are dropped when building the
     * member id list for requests.
     */
    private List<OptionItem> selectItemMember = new ArrayList<>();;

    private TextView tvTeamMemberFilter;

    private SecondRegionChoosePop secondRegionChoosePop;
    /**
     * Organisation whose projects are queried. It starts as the top org and is replaced by a team
     * pick.
     */
    private long orgId;

    private PMBizTypeFilterView pmStatusFilterView;
    private RelativeLayout rlEmptyLayout;

    @Override
    protected int loadView() {
        return R.layout.fragment_pm;
    }

    /**
     * Binds the views and wires both lists. Projects use a 2-column grid with 10dp spacing, and a
     * tap opens the detail screen with the tapped item's projectManagementId. Status tabs use a
     * horizontal linear layout. The follow-status button starts hidden because it only applies to
     * the tab with status 1.
     */
    @Override
    protected void initView(View view) {
        llTopLayout = findView(view, R.id.llTopLayout);
        rcyTab = findView(view, R.id.rcyTab);
        recyclerList = findView(view, R.id.recyclerList);
        smartRefreshLayout = findView(view, R.id.smartRefreshLayout);
        tvTotalIncrease = findView(view, R.id.tvTotalIncrease);
        tvTotal = findView(view, R.id.tvTotal);
        tvValueIncrease = findView(view, R.id.tvValueIncrease);
        tvValue = findView(view, R.id.tvValue);
        tvSaleIncrease = findView(view, R.id.tvSaleIncrease);
        tvSaleNum = findView(view, R.id.tvSaleNum);
        appBar = findView(view, R.id.app_bar);
        clContanier = findView(view, R.id.clContanier);

        // The empty-state helper sits over the coordinator container; the statistics callbacks use
        // it to show "暂无项目".
        abEmptyViewHelper = new AbEmptyViewHelper(clContanier, getActivity());
        rlEmptyLayout = findView(view, R.id.rlEmptyLayout);
        rlFilterLayout = findView(view, R.id.rlFilterLayout);
        tvCityFilter = findView(view, R.id.tvCityFilter);
        tvTeamFilter = findView(view, R.id.tvTeamFilter);
        tvStatusFilter = findView(view, R.id.tvStatusFilter);
        tvMulFilter = findView(view, R.id.tvMulFilter);
        tvOrder = findView(view, R.id.tvOrder);
        pmTeamFilterView = findView(view, R.id.pmTeamFilterView);
        pMMulFilterView = findView(view, R.id.pMMulFilterView);
        ivProjectDailyPaper = findView(view, R.id.ivProjectDailyPaper);

        tvTeamMemberFilter = findView(view, R.id.tvTeamMemberFilter);
        orgMemberFilter = findView(view, R.id.org_member_filter);

        pmStatusFilterView = (PMBizTypeFilterView) findView(view, R.id.pmStatusFilterView);
        pmStatusFilterView.setType(2);

        rlMain = findView(view, R.id.rl_main);
        pmAdapter = new PMAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(recyclerList)
                .setGridLayout(2).setItemSpace(ScreenUtil.dip2px(10))
                .bindAdapter(pmAdapter, true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        ProjectDetailActivity.launch(getActivity(), pmAdapter.getItem(position).projectManagementId);
                    }
                });
        pmTabAdapter = new PMTabAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);

        rcyTab.setLayoutManager(layoutManager);
        rcyTab.setAdapter(pmTabAdapter);

        tvStatusFilter.setVisibility(View.GONE);
        smartRefreshLayout.setRefreshHeader(new CommonSmartRefreshHeader(getActivity(), true));
    }

    /**
     * Reacts to bus events for an added project or a changed attention setting: it reloads the
     * city list (which may have gained a region) and refreshes statistics and the list.
     */
    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        if (response.getWhat() == ITranCode.PM_ADD_PROJECT_SUCCESS || response.getWhat() == ITranCode.PM_SET_ATTENTION_SUCCESS) {
            getCityList();
            refreshData();
        }
    }

    /**
     * Resolves the organisation and starts the load chain. For users with the Xg flag, the top org
     * comes from the server; otherwise it comes from the logged-in user. Either way the team
     * filter gets a one-entry title list, the org list and member list are requested, and city and
     * search settings are loaded separately. Statistics are only requested from getOrgList's
     * success path.
     */
    @Override
    protected void initData() {

        if (AbUserCenter.getUser().isXgFlag()) {
            AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getPMOrg(), bindToLifecycleDestroy(), new
                    NetSubscriber<XgTopOrgVO>() {
                        @Override
                        public void onNext(KKHttpResult<XgTopOrgVO> result) {
                            // With no organisation returned there is nothing to filter by team, so
                            // the team button is hidden and the org list, member list and
                            // statistics are not requested.
                            if (result == null || result.getData() == null) {
                                tvTeamFilter.setVisibility(View.GONE);
                                return;
                            }
                            topOrgId = result.getData().orgId;
                            orgId = result.getData().orgId;
                            getOrgList(result.getData().orgId);
                            getOrgMemberList(orgId);
                            List<LinkOrgVO> linkOrgVOS = new ArrayList<>();
                            linkOrgVOS.add(new LinkOrgVO(result.getData().orgId, 0, result.getData().orgName));
                            pmTeamFilterView.setTitleListData(linkOrgVOS);
                            // A positive org id marks the team filter as chosen and highlights it
                            // with the org name. The arrow direction follows whether the team
                            // panel is currently open.
                            if (orgId > 0) {
                                selectOrgId = true;
                                tvTeamFilter.setText(result.getData().orgName);
                                setFilterTextViewStyle(tvTeamFilter, orgId > 0, pmTeamFilterView.getVisibility() == View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            tvTeamFilter.setVisibility(View.GONE);
                        }
                    });
        } else {
            topOrgId = AbUserCenter.getUser().getTopOrgId();
            orgId = AbUserCenter.getUser().getTopOrgId();
            getOrgMemberList(orgId);
            List<LinkOrgVO> linkOrgVOS = new ArrayList<>();
            linkOrgVOS.add(new LinkOrgVO(AbUserCenter.getUser().getTopOrgId(), 0, AbUserCenter.getUser().getCompanyName()));
            pmTeamFilterView.setTitleListData(linkOrgVOS);
            getOrgList(AbUserCenter.getUser().getTopOrgId());
        }
        getCityList();
        getSetting();
    }

    /**
     * Loads the organisation tree under the given top org into the team filter panel. On success,
     * even with empty data, it marks org data as loaded and starts the statistics request. On
     * error the team button is hidden and initOrgDataSuccess stays false, so the next refreshData
     * retries initData.
     */
    private void getOrgList(long topOrgId) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getOrgList(topOrgId), bindToLifecycleDestroy(), new
                NetSubscriber<ArrayList<LinkOrgVO>>() {
                    @Override
                    public void onNext(KKHttpResult<ArrayList<LinkOrgVO>> result) {
                        initOrgDataSuccess = true;
                        if (result == null || result.getData() == null) {
                            tvTeamFilter.setVisibility(View.GONE);
                        } else {
                            pmTeamFilterView.setOrgListDatas(result.getData());
                        }
                        getStatisticsData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        tvTeamFilter.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the members of an organisation into the member filter. A synthetic "全部" member with id
     * 0 goes in front, and that entry is preselected in the filter view. selectItemMember is not
     * changed here, so requests still use whatever was last confirmed. On failure the member
     * button keeps its previous visibility.
     */
    private void getOrgMemberList(long topOrgId) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getOrgMemberList(topOrgId), bindToLifecycleDestroy(), new
                NetSubscriber<List<LinkOrgMember>>() {
                    @Override
                    public void onNext(KKHttpResult<List<LinkOrgMember>> result) {
                        if (result != null && result.getData() != null) {
                            result.getData().add(0, new LinkOrgMember(0, "全部"));
                            if (memberOptionList == null) {
                                memberOptionList = new ArrayList<>();
                            }
                            memberOptionList.clear();
                            for (LinkOrgMember member : result.getData()) {
                                memberOptionList.add(new OptionItem(member.getRealName(), member.getId()));
                            }
                            tvTeamMemberFilter.setVisibility(View.VISIBLE);
                            orgMemberFilter.setInitData(memberOptionList,"团队成员(多选)");
                            List<OptionItem> selectList = new ArrayList<>();
                            selectList.add(memberOptionList.get(0));
                            orgMemberFilter.setSelectOptionItems(selectList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Resets paging and reloads. If the org list has never loaded, it restarts the whole chain
     * through initData instead, because statistics need a resolved orgId.
     */
    private void refreshData() {
        pageNum = 1;
        if (initOrgDataSuccess) {
            getStatisticsData();
        } else {
            initData();
        }
    }

    /**
     * Requests dashboard totals and status labels with the current filters, then the project list
     * for the selected status. Member ids skip value 0: the list is null when nothing is selected,
     * and empty when only "全部" is selected. The city is sent as null when cityId is 0, districts
     * as null when all are selected, and properties as null when none are chosen.
     */
    private void getStatisticsData() {
        List<Long> longList = null;
        if (selectItemMember != null && selectItemMember.size() > 0) {
            longList = new ArrayList<>();
            for (OptionItem item : selectItemMember) {
                if (item.getValue() != 0) {
                    longList.add(Long.valueOf(item.getValue()));
                }
            }
        }

        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getProjectStatistics(orgId, businessType,
                projectLevel, followStatus, cityId == 0 ? null : cityId, isAllDistrict() ? null : districtId,
                getAllProperty(), longList), bindToLifecycleDestroy(), new NetSubscriber<ProjectDashboardVO>() {
            @Override
            public void onNext(KKHttpResult<ProjectDashboardVO> result) {
                // Ends the pull-to-refresh animation on success and on error, so the header never
                // stays spinning.
                smartRefreshLayout.finishRefresh();
                if (result == null || result.getData() == null) {
                    abEmptyViewHelper.setEmtyViewData("暂无项目", R.drawable.notepad_emptystates);
                } else {
                    tvTotal.setText(String.valueOf(result.getData().projectCount));
                    // Growth badges show "+n" only when the growth is nonzero. Otherwise they
                    // become INVISIBLE rather than GONE, so the layout keeps their space.
                    if (result.getData().projectRaisedCount != 0) {
                        tvTotalIncrease.setVisibility(View.VISIBLE);
                        tvTotalIncrease.setText("+" + result.getData().projectRaisedCount);
                    } else {
                        tvTotalIncrease.setVisibility(View.INVISIBLE);
                    }
                    tvSaleNum.setText(NumberUtils.getStringWithSplitTwoDecimal(result.getData().projectSoldCount));
                    if (result.getData().projectSoldRaisedCount != 0) {
                        tvSaleIncrease.setVisibility(View.VISIBLE);
                        tvSaleIncrease.setText("+" + NumberUtils.getStringWithSplitTwoDecimal(result.getData().projectSoldRaisedCount));
                    } else {
                        tvSaleIncrease.setVisibility(View.INVISIBLE);
                    }

                    // The product value and its growth are divided by 10000 before formatting. For
                    // example, 250000 is shown through NumberUtils as 25.00-style output from
                    // 25.0.
                    tvValue.setText(NumberUtils.getStringWithSplitTwoDecimal(result.getData().productValue / 10000d));
                    if (result.getData().productValueRaised / 10000d != 0) {
                        tvValueIncrease.setText("+" + NumberUtils.getStringWithSplitTwoDecimal(result.getData().productValueRaised / 10000d));
                        tvValueIncrease.setVisibility(View.VISIBLE);
                    } else {
                        tvValueIncrease.setVisibility(View.INVISIBLE);
                    }

                }
                // Tabs are rebuilt from every response. When the response has no labels, the tab
                // strip stays empty and no list request is made, so the grid keeps its previous
                // content.
                pmTabAdapter.clear();
                statusLabelDTOList = (result == null || result.getData() == null)
                        ? null : result.getData().projectManageStatusLabelDTOS;
                if (statusLabelDTOList != null && statusLabelDTOList.size() > 0) {
                    pmTabAdapter.addAll(statusLabelDTOList);
                    // The first load selects the first label's status. Later reloads keep the
                    // status the user chose.
                    if (selectStatus == -1) {
                        selectStatus = statusLabelDTOList.get(0).status;
                    }
                    getProjectList(pageNum, selectStatus);
                }
            }

            @Override
            public void onError(Throwable e) {
                smartRefreshLayout.finishRefresh();
                super.onError(e);
                abEmptyViewHelper.setEmtyViewData("暂无项目", R.drawable.notepad_emptystates);
            }
        });
    }

    /**
     * Fetches one page of projects for the given status with every current filter and the sort
     * order, and records that status as selected. The pageNum parameter is the page requested;
     * PMFragment.this.pageNum is the shared counter. Page 1 replaces the adapter contents and
     * later pages append. A page shorter than PAGE_SIZE ends paging.
     */
    private void getProjectList(int pageNum, int status) {
        selectStatus = status;
        List<Long> longList = null;
        if (selectItemMember != null && selectItemMember.size() > 0) {
            longList = new ArrayList<>();
            for (OptionItem item : selectItemMember) {
                if (item.getValue() != 0) {
                    longList.add(Long.valueOf(item.getValue()));
                }
            }
        }
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getProjectList(status,
                orgId, businessType, projectLevel, followStatus, orderBy, cityId == 0 ? null : cityId,
                isAllDistrict() ? null : districtId, getAllProperty(), pageNum, PAGE_SIZE, longList),
                bindToLifecycleDestroy(), new NetSubscriber<PageWrapList<ProjectItemVO>>() {
                    @Override
                    public void onNext(KKHttpResult<PageWrapList<ProjectItemVO>> result) {
                        smartRefreshLayout.finishLoadMore();
                        // Any list response restores header collapsing and refresh, which
                        // updateFilterTextViewStyle turns off while a filter panel is open.
                        setTopLayoutScroll(true);
                        // An empty first page swaps the grid for the empty layout and stops
                        // load-more. An empty later page changes nothing beyond ending the
                        // load-more animation.
                        if (result == null || result.getData() == null || result.getData().getList().size() == 0) {
                            if (pageNum == 1) {
                                recyclerList.setVisibility(View.GONE);
                                rlEmptyLayout.setVisibility(View.VISIBLE);
                                smartRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            if (pageNum == 1) {
                                recyclerList.setVisibility(View.VISIBLE);
                                rlEmptyLayout.setVisibility(View.GONE);
                                pmAdapter.replaceAll(result.getData().getList());
                            } else {
                                pmAdapter.addAll(result.getData().getList());
                            }
                            // For example, with PAGE_SIZE 20, a page of 20 keeps load-more on with
                            // "正在加载", and a page of 7 turns it off with "已加载全部内容".
                            if (result.getData().getList().size() < PAGE_SIZE) {
                                smartRefreshLayout.setEnableLoadMore(false);
                                allDataFooterView.setText("已加载全部内容");
                            } else {
                                smartRefreshLayout.setEnableLoadMore(true);
                                allDataFooterView.setText("正在加载");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        smartRefreshLayout.finishLoadMore();
                        // Rolls the counter back after a failed load-more so the same page is
                        // asked for again. For example, a failed page 3 returns the counter to 2,
                        // and the next load-more requests 3. The counter is only rolled back if it
                        // still equals the failed page, so a reset to 1 that happened meanwhile is
                        // not undone.
                        if (pageNum > 1 && PMFragment.this.pageNum == pageNum) {
                            PMFragment.this.pageNum--;
                        }
                    }

                    @Override
                    public void commonCall(Throwable e) {
                        super.commonCall(e);
                        if (pmAdapter.getItemCount() > 0) {
                            recyclerBuild.addFootView(allDataFooterView);
                        } else {
                            recyclerBuild.removeFooterView(allDataFooterView);
                        }
                        if (pageNum == 1)
                            recyclerList.scrollToPosition(0);
                    }
                });
    }

    /**
     * Loads the regions that have projects into the shared regions list and shows the city filter
     * button. The list is replaced in place because the region popup keeps reading the same list
     * object.
     */
    private void getCityList() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().listProjectManagementDistrict(), bindToLifecycleDestroy(), new
                NetSubscriber<List<Region>>() {
                    @Override
                    public void onNext(KKHttpResult<List<Region>> result) {
                        if (null == result.getData())
                            return;

                        regions.clear();
                        regions.addAll(result.getData());
                        setSimulatedRegion();
                        tvCityFilter.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Loads the options for the multi filter panel; a null payload leaves the panel as it was.
     */
    private void getSetting() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getProjectSearchItem(), bindToLifecycleDestroy(), new
                NetSubscriber<ProjectSearchItem>() {
                    @Override
                    public void onNext(KKHttpResult<ProjectSearchItem> result) {
                        if (null == result.getData())
                            return;
                        pMMulFilterView.setSetting(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    /**
     * Wires the header, tabs, refresh layout, filter buttons and the four filter panels. Each
     * panel callback stores its choice, resets paging when the choice changed, reloads through
     * refreshData and then restyles the filter buttons.
     */
    @Override
    protected void setListener() {
        ivProjectDailyPaper.setOnClickListener(this);
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The tab strip counts as pinned when its window y equals the title bar height
                // plus the status bar height. Only that exact position gives it the blue
                // background and top styling; any other offset restores white.
                int[] location = new int[2];
                rcyTab.getLocationInWindow(location);
                if (location[1] == getResources().getDimension(R.dimen.sys_title_height) + ScreenUtil.getStatusBarHeight(getActivity())) {
                    pmTabAdapter.setTop(true);
                    rcyTab.setBackgroundColor(getResources().getColor(R.color.cl_5291de));
                } else {
                    pmTabAdapter.setTop(false);
                    rcyTab.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        pmTabAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Guards against positions outside the current labels, which can happen if the
                // tabs were rebuilt between layout and click.
                if (statusLabelDTOList == null || position < 0 || position > statusLabelDTOList.size() - 1) {
                    return;
                }
                pmTabAdapter.setSelectPosition(position);
                pageNum = 1;
                if (statusLabelDTOList.get(position).status == 1) {
                    tvStatusFilter.setVisibility(View.VISIBLE);
                } else {
                    tvStatusFilter.setVisibility(View.GONE);
                    if (followStatus != 0) {
                        followStatus = 0;
                        pmStatusFilterView.clear();
                        tvStatusFilter.setText("跟进状态");
                        updateFilterTextViewStyle();
                        getStatisticsData();
                    }
                }
                pmStatusFilterView.setVisibility(View.GONE);
                pMMulFilterView.setVisibility(View.GONE);
                pmTeamFilterView.setVisibility(View.GONE);
                getProjectList(pageNum, statusLabelDTOList.get(position).status);
                // Scrolls the tab strip so the tapped tab ends up centred; see scrollToMiddleW.
                scrollToMiddleW(view, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        tvCityFilter.setOnClickListener(this);
        tvTeamFilter.setOnClickListener(this);
        tvMulFilter.setOnClickListener(this);
        tvStatusFilter.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tvTeamMemberFilter.setOnClickListener(this);

        pmTeamFilterView.setCallBack(new PMTeamFilterView.CallBack() {
            @Override
            public void callBack(Long id, String topOrgName, boolean change) {
                if (change) {
                    orgId = id;
                    selectOrgId = true;
                    tvTeamFilter.setText(topOrgName);
                    selectItemMember.clear();
                    orgMemberFilter.setSelectOptionItems(selectItemMember);
                    tvTeamMemberFilter.setText("全部");
                    orgMemberFilter.setInitData(null,"团队成员");
                    getOrgMemberList(orgId);
                    refreshData();
                }
                setFilterTextViewStyle(tvTeamFilter, orgId > 0, false);
                updateFilterTextViewStyle();
            }
        });
        pMMulFilterView.setCallBack(new PMMulFilterView.CallBack() {
            @Override
            public void callBack(List<OptionItem> propertyItems, List<OptionItem> businessItems, List<OptionItem> levelItems, boolean change) {
                if (change) {
                    pageNum = 1;
                    if (propertyItems != null && propertyItems.size() > 0) {
                        selectPropertys.clear();
                        selectPropertys.addAll(propertyItems);
                    } else {
                        selectPropertys.clear();
                    }
                    if (businessItems != null && businessItems.size() > 0) {
                        businessType = businessItems.get(0).getValue();
                    } else {
                        businessType = 0;
                    }
                    if (levelItems != null && levelItems.size() > 0) {
                        if (levelItems.get(0).getStringValue() != null && levelItems.get(0).getStringValue().equals("全部")) {
                            projectLevel = null;
                        } else {
                            projectLevel = levelItems.get(0).getStringValue();
                        }
                    } else {
                        projectLevel = null;
                    }
                    refreshData();
                }
                updateFilterTextViewStyle();
            }
        });

        pmStatusFilterView.setCallBack(new PMBizTypeFilterView.CallBack() {
            @Override
            public void callBack(OptionItem optionItem, boolean isSure) {
                if (optionItem == null) {
                    return;
                }
                if (isSure) {
                    pageNum = 1;
                    followStatus = optionItem.getValue();
                    tvStatusFilter.setText(optionItem.getText());
                    refreshData();
                }
                updateFilterTextViewStyle();
            }
        });
        orgMemberFilter.setCallback(new MulListFilteView.Callback() {
            @Override
            public void onHideView(List<OptionItem> optionItems, boolean b) {
                orgMemberFilter.setVisibility(View.GONE);
                if (b) {
                    pageNum = 1;
                    if (selectItemMember == null) {
                        selectItemMember = new ArrayList<>();
                    }
                    if (optionItems != null) {
                        selectItemMember.clear();
                        selectItemMember.addAll(optionItems);
                    } else {
                        selectItemMember.clear();
                    }

                    StringBuilder sb = new StringBuilder();
                    if (optionItems != null && optionItems.size() > 0) {
                        for (OptionItem item : optionItems) {
                            sb.append(item.getText());
                        }
                    }
                    tvTeamMemberFilter.setText(TextUtils.isEmpty(sb.toString()) ? "全部" : sb.toString());
                    refreshData();
                }
                orgMemberFilter.setSelectOptionItems(selectItemMember);
                updateFilterTextViewStyle();
            }
        });

    }

    /**
     * Created anew on each tap of the order button; the item click listener reads it to dismiss
     * the popup.
     */
    IMButtomPopup buttomPhotoPopup;

    /**
     * Routes clicks from the daily-paper icon and the filter buttons. The GrowingIO agent records
     * each click first. Each filter button toggles its own panel and hides the others, so at most
     * one panel is open, and then the buttons are restyled. The city button closes every panel and
     * opens the region popup instead.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.tvCityFilter) {
            pmStatusFilterView.setVisibility(View.GONE);
            pMMulFilterView.setVisibility(View.GONE);
            pmTeamFilterView.setVisibility(View.GONE);
            orgMemberFilter.setVisibility(View.GONE);
            updateFilterTextViewStyle();
            showRegionChoosePop();
        } else if (v.getId() == R.id.tvTeamFilter) {
            pmTeamFilterView.setVisibility(pmTeamFilterView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (pmTeamFilterView.getVisibility() == View.GONE) {
                // onHidden is only called when a toggle closes the team panel; closing it from
                // another button just hides it.
                pmTeamFilterView.onHidden();
            }
            pmStatusFilterView.setVisibility(View.GONE);
            pMMulFilterView.setVisibility(View.GONE);
            orgMemberFilter.setVisibility(View.GONE);
            updateFilterTextViewStyle();
        } else if (v.getId() == R.id.tvTeamMemberFilter) {
            orgMemberFilter.setVisibility(orgMemberFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            pmStatusFilterView.setVisibility(View.GONE);
            pmTeamFilterView.setVisibility(View.GONE);
            pMMulFilterView.setVisibility(View.GONE);
            updateFilterTextViewStyle();
        } else if (v.getId() == R.id.tvStatusFilter) {
            pmStatusFilterView.setVisibility(pmStatusFilterView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            pMMulFilterView.setVisibility(View.GONE);
            pmTeamFilterView.setVisibility(View.GONE);
            orgMemberFilter.setVisibility(View.GONE);
            updateFilterTextViewStyle();
        } else if (v.getId() == R.id.tvMulFilter) {
            pMMulFilterView.setVisibility(pMMulFilterView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            pmStatusFilterView.setVisibility(View.GONE);
            pmTeamFilterView.setVisibility(View.GONE);
            orgMemberFilter.setVisibility(View.GONE);
            updateFilterTextViewStyle();
        } else if (v.getId() == R.id.tvOrder) {
            // A picked sort item's mItemValue becomes orderBy, the order icon is updated, and page
            // 1 of the current tab is reloaded. Statistics are not requested, because sorting does
            // not change the counts.
            IMButtomPopup.OnPopupItemOnClickListener onPopupItemOnClickListener = new IMButtomPopup
                    .OnPopupItemOnClickListener() {
                @Override
                public void onPopupItemClick(IMActionPopupItem iMActionPopupItem, int i) {
                    orderBy = iMActionPopupItem.mItemValue;
                    buttomPhotoPopup.dismiss();
                    setOrderTextViewDrawable();
                    pageNum = 1;
                    getProjectList(pageNum, selectStatus);
                }
            };
            // The Activity cast requires mContext to be the host activity.
            buttomPhotoPopup = new IMButtomPopup(((Activity) mContext), -1, -1, onPopupItemOnClickListener);

            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>默认排序</font>"), Boolean
                    .valueOf(false), 1, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>项目等级从高到低</font>"), Boolean
                    .valueOf(false), 6, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>项目等级从低到高</font>"), Boolean
                    .valueOf(false), 7, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>货值从高到低</font>"), Boolean
                    .valueOf(false), 2, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>货值从低到高</font>"), Boolean
                    .valueOf(false), 3, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>跟进次数从高到低</font>"), Boolean
                    .valueOf(false), 4, false));
            buttomPhotoPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>跟进次数从低到高</font>"), Boolean
                    .valueOf(false), 5, false));
            buttomPhotoPopup.setCancleBtn(Html.fromHtml("<font color =#333333>取消</font>"));
            buttomPhotoPopup.setLimitHeight(false);
            buttomPhotoPopup.showPop(((Activity) mContext));
        } else if (v.getId() == R.id.ivProjectDailyPaper) {
            DailyPagerActivity.launch(getActivity());
        }
    }

    /**
     * Sort code 1 gets the neutral icon and codes 2 and 4 get the descending icon. Every other
     * code, including 3, 5, 6 and 7, gets the ascending icon.
     */
    private void setOrderTextViewDrawable() {
        Drawable drawable = null;
        if (orderBy == 1) {
            drawable = getResources().getDrawable(R.drawable.ico_orderby);
        } else if (orderBy == 2 || orderBy == 4) {
            drawable = getResources().getDrawable(R.drawable.ico_orderbydesc);
        } else {
            drawable = getResources().getDrawable(R.drawable.ico_orderbyasc);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
        // minimum size is set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvOrder.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Recomputes every filter button's highlight and arrow from the current state. The team button
     * needs both an explicit pick and a positive id. The multi button lights up for a level, a
     * business type or any property. The member button needs a selection whose first entry is not
     * "全部". While any panel is open, the daily-paper icon is hidden and header scrolling and
     * refresh are turned off.
     */
    private void updateFilterTextViewStyle() {

        setFilterTextViewStyle(tvTeamFilter, selectOrgId && orgId > 0, pmTeamFilterView.getVisibility() == View.VISIBLE);
        setFilterTextViewStyle(tvMulFilter, !TextUtils.isEmpty(projectLevel) || businessType > 0 || !isAllProperty(), pMMulFilterView.getVisibility() == View.VISIBLE);
        setFilterTextViewStyle(tvStatusFilter, followStatus > 0, pmStatusFilterView.getVisibility() == View.VISIBLE);
        setFilterTextViewStyle(tvTeamMemberFilter, selectItemMember != null && (selectItemMember.size() > 0 && selectItemMember.get(0).getValue() != 0), orgMemberFilter.getVisibility() == View.VISIBLE);
        boolean print = pmTeamFilterView.getVisibility() == View.VISIBLE || pMMulFilterView.getVisibility() == View.VISIBLE || pmStatusFilterView.getVisibility() == View.VISIBLE || orgMemberFilter.getVisibility() == View.VISIBLE;
        ivProjectDailyPaper.setVisibility(print ? View.GONE : View.VISIBLE);

        setTopLayoutScroll(!print);

    }

    /**
     * highLight chooses blue or gray background and text. isUp shows an up arrow while the panel
     * is open and a down arrow otherwise.
     */
    private void setFilterTextViewStyle(TextView textView, boolean highLight, boolean isUp) {
        if (highLight) {

            textView.setBackgroundResource(R.drawable.pm_filter_blue);
            textView.setTextColor(getResources().getColor(R.color.cl_5291de));
        } else {
            textView.setBackgroundResource(R.drawable.pm_filter_gray);
            textView.setTextColor(getResources().getColor(R.color.cl_666666));
        }

        Drawable drawable = null;
        if (isUp) {
            drawable = getResources().getDrawable(R.drawable.screen_gray_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.screen_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Advances the page before requesting. If the request fails, getProjectList's onError rolls
     * the counter back.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNum++;
        getProjectList(pageNum, selectStatus);
    }


    /**
     * Pull-to-refresh reloads statistics, which in turn reloads page 1 of the selected tab.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        getStatisticsData();
    }

    /**
     * Scrolls the tab strip so the tapped tab sits in the middle of the visible strip. For
     * example, with a visible width of 1000, a tab width of 200 and a tab left of 600, itemMovePix
     * is 800. The scroll is then 600 - 400 = 200, which puts the tab at 400–600. Subtracting the
     * first visible position turns the adapter position into a child index, so this only works for
     * a tab that is currently laid out.
     */
    private void scrollToMiddleW(View view, int position) {
        int width = view.getWidth();
        Rect visibleRect = new Rect();
        rcyTab.getGlobalVisibleRect(visibleRect);

        int windowRecyclerWidth = visibleRect.right - visibleRect.left;
        int itemMovePix = (windowRecyclerWidth - width);

        LinearLayoutManager layoutManager = (LinearLayoutManager) rcyTab.getLayoutManager();
        int firstCompleteVisiPosotion = layoutManager.findFirstVisibleItemPosition(); //可视范围的首位的位置
        View choosedChildAt = rcyTab.getChildAt(position - firstCompleteVisiPosotion);
        int left = choosedChildAt.getLeft();
        int scrollDx = left - (itemMovePix / 2);
        rcyTab.smoothScrollBy(scrollDx, 0);
    }

    /**
     * true lets the top summary scroll away and snap back collapsed, and enables refresh and
     * over-scroll drag. false leaves only exit-until-collapsed and disables both, so gestures
     * inside an open filter panel don't move the header or trigger a refresh. The layout params
     * must be set again for the new flags to apply.
     */
    private void setTopLayoutScroll(boolean b) {
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) llTopLayout.getLayoutParams();
        if (b) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableOverScrollDrag(true);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams
                    .SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
        } else {
            smartRefreshLayout.setEnableOverScrollDrag(false);
            smartRefreshLayout.setEnableRefresh(false);
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        llTopLayout.setLayoutParams(params);
    }

    public long getTopOrgId() {
        return topOrgId;
    }

    /**
     * Reuses one region popup. While it is open the city button shows an up arrow, and on dismiss
     * the arrow goes back down, with highlight depending on whether a city is chosen. On submit, a
     * positive region id becomes cityId and the button shows that region's name. Otherwise the
     * city is cleared and the button reads "城市". The district list is replaced in place, and then
     * the data is refreshed.
     */
    private void showRegionChoosePop() {
        if (secondRegionChoosePop == null) {
            secondRegionChoosePop = new SecondRegionChoosePop(mContext);
        }
        setFilterTextViewStyle(tvCityFilter, cityId > 0, true);
        secondRegionChoosePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setFilterTextViewStyle(tvCityFilter, cityId > 0, false);
            }
        });
        secondRegionChoosePop.showAsDropDown(tvCityFilter);
        secondRegionChoosePop.resetDataToPlate(regions, cityId, districtId, new SecondRegionChoosePop.CallBack() {
            @Override
            public void submit(@Nullable Long selectRegionId, @Nullable List<Long> selectDistrictIds) {
                if (null != selectRegionId && selectRegionId > 0) {
                    cityId = selectRegionId;
                    Region region = Region.findRegion(regions, selectRegionId);
                    tvCityFilter.setText(region.getDistrictName());
                } else {
                    cityId = 0;
                    tvCityFilter.setText("城市");
                }
                if (selectDistrictIds != null && selectDistrictIds.size() > 0) {
                    districtId.clear();
                    districtId.addAll(selectDistrictIds);
                } else {
                    districtId.clear();
                }
                updateFilterTextViewStyle();
                refreshData();
            }
        });
    }

    /**
     * Treats a null or empty list, or one whose first id is 0, as all districts.
     */
    private boolean isAllDistrict() {
        return districtId == null || districtId.size() == 0 || districtId.get(0) == 0;
    }

    private boolean isAllProperty() {
        List<String> propertys = getAllProperty();
        return propertys == null || propertys.size() == 0;
    }

    /**
     * Builds the property names to send, leaving out "全部". Returns null rather than an empty list
     * when nothing is left, so the request carries no property filter, and isAllProperty reports
     * true.
     */
    private List<String> getAllProperty() {
        if (selectPropertys != null && selectPropertys.size() > 0) {
            List<String> propertys = new ArrayList<>();
            for (OptionItem item : selectPropertys) {
                if (item.getText() != null && !item.getText().equals("全部")) {
                    propertys.add(item.getText());
                }
            }
            if (propertys.size() > 0) {
                return propertys;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 设置模拟区域
     */
    private void setSimulatedRegion() {
        Region.setSimulatedRegion(regions, 2);
    }
}
