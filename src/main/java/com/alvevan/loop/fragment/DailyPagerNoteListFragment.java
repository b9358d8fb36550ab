/*
 * Shows a paged, pull-to-refresh list of notes in one of three modes (own, team or unread), with
 * four filter panels for team, read status, note type and date. A static factory stores the mode
 * and optional org data or time range in the arguments, and initData turns them into fields.
 * lazyLoad then requests the first page. Each confirmed filter callback changes a shared filter
 * field and reloads from page 1, while onLoadMore moves pageIndex forward. getFollowList picks the
 * endpoint by modeType and merges pages into the adapter. setTvFilterStatus keeps each filter
 * label's colour and arrow in step with its panel.
 */
package com.alvevan.loop.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.repository.param.FollowListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.ProjectFollowDetailActivity;
import com.alvevan.loop.adapter.NoteListAdapter;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.NoteItemVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.CommonSmartRefreshHeader;
import com.alvevan.loop.widget.DateFilterView;
import com.alvevan.loop.widget.OptionFilteView;
import com.alvevan.loop.widget.projectmanagement.PMTeamFilterView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * 列表页面
 * 因为子layout中有筛选view，在点击事件的处理中会有一些互斥逻辑。
 */

public class DailyPagerNoteListFragment extends CBaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Holds the loaded notes. It is cleared when page 1 arrives and appended to for later pages.
     */
    private NoteListAdapter noteListAdapter;
    private RecyclerBuild recyclerBuild;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout rlEmptyContanier;

    private TextView tvTeamFilter;
    private TextView tvReadFilter;
    private TextView tvDate;
    private TextView tvNoteTypeFilter;
    private LinearLayout llReadFilterText;
    private LinearLayout llTeamFilterText;
    private LinearLayout llNoteFilterText;

    private PMTeamFilterView pmTeamFilterView;
    private OptionFilteView readFilterView;
    private OptionFilteView noteTypeFilterView;
    private DateFilterView dateFilterView;
    /**
     * Footer shown once every note is loaded. It is created lazily, reused, and removed whenever a
     * new non-empty page arrives.
     */
    private ListAllDataFooterView tvAll;

    /**
     * One of the three MODE constants, read from the arguments in initData. It decides which
     * filter labels are shown and which request getFollowList sends. Without arguments it stays 0,
     * which is the own-notes mode.
     */
    private int modeType;

    public static final int MODE_TYPE_MINE_DAILY_PAGER=0;
    public static final int MODE_TYPE_TEAM_DAILY_PAGER=1;
    public static final int MODE_TYPE_UNREAD_DAILY_PAGER=2;

    /**
     * Org tree passed to the team factory. It is null in the other modes.
     */
    private ArrayList<LinkOrgVO> dailyManageTreeVOS;
    /**
     * 1-based page number. Pages hold 10 items each.
     */
    private int pageIndex = 1;
    /**
     * The two dates work only as a pair. The range is sent and shown only when both beginDate and
     * endDate are non-null.
     */
    private Date beginDate;
    private Date endDate;
    private IMButtomPopup checkFilterPop;
    /**
     * Read filter value. A negative value is sent as null, meaning no filter. Only a value above 0
     * colours the label as changed.
     */
    private int readType = 0;
    /**
     * Note type filter value, with the same negative and positive rules as readType.
     */
    private int noteType;
    /**
     * Last tapped note. It is removed from the adapter when a delete-success event arrives.
     */
    private NoteItemVO currentSelectItem;
    /**
     * Id list from the latest response. It is given to the adapter and passed to the detail screen
     * on item click.
     */
    private List<String> followIdList;

    /**
     * Org id chosen in initData. The team label is coloured as changed while orgId differs from
     * it.
     */
    private long defaultOrgId;
    private long orgId;

    /**
     * Unread mode for one org. No time range is given, so both dates stay null until the date
     * filter is used.
     */
    public static DailyPagerNoteListFragment newInstanceUnRead(long orgId) {
        DailyPagerNoteListFragment dailyPagerNoteListFragment = new DailyPagerNoteListFragment();
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putInt("modeType", MODE_TYPE_UNREAD_DAILY_PAGER);
        dailyPagerNoteListFragment.setArguments(args);
        return dailyPagerNoteListFragment;
    }

    /**
     * The time strings must match "yyyy-MM-dd HH:mm:ss", because initData parses them with that
     * format.
     */
    public static DailyPagerNoteListFragment newInstanceUnRead(long orgId, String beginTime,String endTime) {
        DailyPagerNoteListFragment dailyPagerNoteListFragment = new DailyPagerNoteListFragment();
        Bundle args = new Bundle();
        args.putLong("orgId", orgId);
        args.putInt("modeType", MODE_TYPE_UNREAD_DAILY_PAGER);
        args.putString("beginTime",beginTime);
        args.putString("endTime",endTime);
        dailyPagerNoteListFragment.setArguments(args);
        return dailyPagerNoteListFragment;
    }


    /**
     * Team mode. orgId and defaultOrgId are not passed here; initData derives them from the tree.
     */
    public static DailyPagerNoteListFragment newInstanceTeam(ArrayList<LinkOrgVO> dailyManageTreeVOS) {
        DailyPagerNoteListFragment dailyPagerNoteListFragment = new DailyPagerNoteListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("manageTreeVOList",  dailyManageTreeVOS);
        args.putInt("modeType", MODE_TYPE_TEAM_DAILY_PAGER);
        dailyPagerNoteListFragment.setArguments(args);
        return dailyPagerNoteListFragment;
    }


    public static DailyPagerNoteListFragment newInstanceTeam(ArrayList<LinkOrgVO> dailyManageTreeVOS, String beginTime,String endTime) {
        DailyPagerNoteListFragment dailyPagerNoteListFragment = new DailyPagerNoteListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("manageTreeVOList",  dailyManageTreeVOS);
        args.putInt("modeType", MODE_TYPE_TEAM_DAILY_PAGER);
        args.putString("beginTime",beginTime);
        args.putString("endTime",endTime);
        dailyPagerNoteListFragment.setArguments(args);
        return dailyPagerNoteListFragment;
    }

    /**
     * Own-notes mode. It carries only the mode, so no org id is sent with its request.
     */
    public static DailyPagerNoteListFragment newInstanceMine() {
        DailyPagerNoteListFragment dailyPagerNoteListFragment = new DailyPagerNoteListFragment();
        Bundle args = new Bundle();
        args.putInt("modeType",  MODE_TYPE_MINE_DAILY_PAGER);
        dailyPagerNoteListFragment.setArguments(args);
        return dailyPagerNoteListFragment;
    }



    @Override
    protected int loadView() {
        return R.layout.team_daily_pager_fragment;
    }

    /**
     * Binds the views, installs the refresh header and builds a linear list around the adapter.
     */
    @Override
    protected void initView(View currentView) {
        smartRefreshLayout = (SmartRefreshLayout) findView(currentView, R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new CommonSmartRefreshHeader(getActivity()));

        pmTeamFilterView = (PMTeamFilterView) findView(currentView, R.id.pmTeamFilterView);
        readFilterView = (OptionFilteView) findView(currentView, R.id.readFilterView);
        noteTypeFilterView = (OptionFilteView) findView(currentView, R.id.noteTypeFilterView);
        dateFilterView = (DateFilterView) findView(currentView, R.id.dateFilterView);
        recyclerView = (RecyclerView) findView(currentView, R.id.recyclerView);

        tvDate = (TextView) findView(currentView, R.id.tvDate);
        tvReadFilter = (TextView) findView(currentView, R.id.tvReadFilter);
        tvTeamFilter = (TextView) findView(currentView, R.id.tvTeamFilter);
        llReadFilterText = (LinearLayout) findView(currentView, R.id.llReadFilterText);
        llNoteFilterText = (LinearLayout) findView(currentView, R.id.llNoteFilterText);
        llTeamFilterText = (LinearLayout) findView(currentView, R.id.llTeamFilterText);
        tvNoteTypeFilter = (TextView) findView(currentView, R.id.tvNoteTypeFilter);
        noteListAdapter = new NoteListAdapter(getActivity(),false,false);

        recyclerBuild = new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(noteListAdapter, true).setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // The tapped item is stored so that a later delete-success event in onReceive can
                // remove it from the list.
                currentSelectItem = noteListAdapter.getItem(position);
                ProjectFollowDetailActivity.start(getContext(), currentSelectItem.id, true, followIdList);
            }
        });
        // This fragment receives both pull-to-refresh and load-more callbacks, and those drive
        // pageIndex.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        pmTeamFilterView.setListContanierBg(R.drawable.filter_gray_bg);
        rlEmptyContanier = (RelativeLayout) findView(currentView, R.id.rlEmptyContanier);
    }

    @Override
    protected void initData() {
        // Without arguments, modeType keeps its default and every date and org field stays unset.
        if(getArguments() != null){
            modeType =  getArguments().getInt("modeType");
            dailyManageTreeVOS = getArguments().getParcelableArrayList("manageTreeVOList");
            String beginTime = getArguments().getString("beginTime");
            String endTime = getArguments().getString("endTime");
            // A time string that is missing leaves its date null. If only one of the two is given,
            // no range is applied.
            if (beginTime!=null) {
                beginDate = AbDateUtil.getDateByFormat(beginTime, "yyyy-MM-dd HH:mm:ss");
            }

            if (endTime!=null) {
                endDate = AbDateUtil.getDateByFormat(endTime, "yyyy-MM-dd HH:mm:ss");
            }
            // With both dates set, this call keeps the date panel hidden and writes the range into
            // tvDate. It also colours tvDate as changed.
            if (beginDate!=null && endDate != null) {
                setTvFilterStatus(tvDate,false);
            }
            Log.d("RN","3 beginTime:" + beginTime + "endTime:" + endTime);
        }

        // The own mode hides both the team and read filters. The read filter is only shown by the
        // team branch.
        if(modeType ==  MODE_TYPE_MINE_DAILY_PAGER){
            llTeamFilterText.setVisibility(View.GONE);
            llReadFilterText.setVisibility(View.GONE);
        }else if(modeType ==  MODE_TYPE_TEAM_DAILY_PAGER){
            // The team filter appears only when the tree has at least one root.
            if(dailyManageTreeVOS!= null && dailyManageTreeVOS.size()>0) {
                llReadFilterText.setVisibility(View.VISIBLE);
                llTeamFilterText.setVisibility(View.VISIBLE);
                List<LinkOrgVO> orgVOS = new ArrayList<>();
                // With several roots, a synthetic "我的团队" entry with id 0 becomes the title and the
                // roots become the choices, so orgId and defaultOrgId are 0. With exactly one
                // root, that root is the title, its sub-orgs (if any) are the choices, and its own
                // id becomes the default.
                if (dailyManageTreeVOS.size() > 1) {
                    orgVOS.add(new LinkOrgVO(0L, 0L, "我的团队"));
                    pmTeamFilterView.setOrgListDatas(dailyManageTreeVOS);
                    orgId = 0;
                    defaultOrgId = 0;
                } else {
                    orgVOS.add(dailyManageTreeVOS.get(0));
                    if (AbPreconditions.checkNotEmptyList(dailyManageTreeVOS.get(0).getSubOrg())) {
                        pmTeamFilterView.setOrgListDatas(dailyManageTreeVOS.get(0).getSubOrg());
                    }
                    orgId = dailyManageTreeVOS.get(0).getOrgId();
                    defaultOrgId = dailyManageTreeVOS.get(0).getOrgId();
                }
                pmTeamFilterView.setTitleListData(orgVOS);
                pmTeamFilterView.setFirstOrgList(dailyManageTreeVOS);
            }else{
                llTeamFilterText.setVisibility(View.GONE);
            }
        }else if(modeType ==  MODE_TYPE_UNREAD_DAILY_PAGER){
            llTeamFilterText.setVisibility(View.GONE);
            llReadFilterText.setVisibility(View.GONE);
            // In unread mode the org id comes straight from the arguments. The team picker is
            // never used here.
            orgId = getArguments().getLong("orgId");
        }

        readFilterView.setInitData(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getNoteReadType()),"阅读状态");
        noteTypeFilterView.setInitData(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getNoteSceneType()),"记事类型");

        // The first option of each list becomes the starting filter, so the initial request
        // depends on the order those lists return.
        readType = ProjectOptionUtils.getOptionList(ProjectOptionUtils.getNoteReadType()).get(0).getValue();
        noteType = ProjectOptionUtils.getOptionList(ProjectOptionUtils.getNoteSceneType()).get(0).getValue();

        readFilterView.setSelectId(readType);
        noteTypeFilterView.setSelectId(noteType);

    }

    /**
     * Only the delete-success event is handled. It removes currentSelectItem without reloading the
     * list.
     */
    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        switch (response.getWhat()) {
            case ITranCode.PM_DELETE_FOLLOW_SUCCESS:
                noteListAdapter.remove(currentSelectItem);
                break;
        }
    }

    @Override
    protected void setListener() {
        tvTeamFilter.setOnClickListener(this);
        tvReadFilter.setOnClickListener(this);
        tvNoteTypeFilter.setOnClickListener(this);
        tvDate.setOnClickListener(this);

        // On confirm, the picked range is stored and page 1 is reloaded with the loading
        // indicator. Confirmed or not, the panel is then closed and the label restyled.
        dateFilterView.setCallback(new DateFilterView.Callback() {
            @Override
            public void onHideView(Date beginDate, Date endDate, boolean isConfirm) {
                if (isConfirm) {
                    DailyPagerNoteListFragment.this.beginDate = beginDate;
                    DailyPagerNoteListFragment.this.endDate = endDate;
                    getFollowList(true, true);
                }
                setTvFilterStatus(tvDate,false);
            }
        });

        pmTeamFilterView.setCallBack(new PMTeamFilterView.CallBack() {
            @Override
            public void callBack(Long selectedId, String selectedName, boolean isConfirm) {
                // A confirmed team choice replaces orgId and reloads from page 1. Picking
                // defaultOrgId again returns the label to its unchanged colour.
                if (isConfirm) {
                    orgId = selectedId;
                    getFollowList(true, true);
                }
                setTvFilterStatus(tvTeamFilter,false);
            }

        });

        readFilterView.setCallback(new OptionFilteView.Callback() {
            @Override
            public void onHideView(OptionItem optionItem, boolean isConfirm) {
                if (isConfirm) {
                    // A negative value means "all": the label falls back to the panel title
                    // instead of the option text.
                    if (optionItem.getValue() < 0) {
                        tvReadFilter.setText(readFilterView.getTitle());
                    } else {
                        tvReadFilter.setText(optionItem.getText());
                    }
                    readType = optionItem.getValue();
                    getFollowList(true, true);
                }
                // The panel is hidden here and also by setTvFilterStatus, which closes the panel
                // whenever isSelect is false.
                readFilterView.setVisibility(View.GONE);
                setTvFilterStatus(tvReadFilter,false);
            }
        });

        noteTypeFilterView.setCallback(new OptionFilteView.Callback() {
            @Override
            public void onHideView(OptionItem optionItem, boolean isConfirm) {
                if (isConfirm) {
                    // Same rule as the read filter: a negative note type restores the panel title
                    // as the label text.
                    if (optionItem.getValue() < 0) {
                        tvNoteTypeFilter.setText(noteTypeFilterView.getTitle());
                    } else {
                        tvNoteTypeFilter.setText(optionItem.getText());
                    }
                    noteType = optionItem.getValue();
                    getFollowList(true, true);
                }
                noteTypeFilterView.setVisibility(View.GONE);
                setTvFilterStatus(tvNoteTypeFilter,false);
            }
        });
    }

    /**
     * First data load, with the loading indicator, using the filters set up in initData.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        getFollowList(true, true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Instrumentation hook runs before the base click handling.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.tvTeamFilter) {
            showFilterView(tvTeamFilter);
        } else if (v.getId() == R.id.tvNoteTypeFilter) {
            showFilterView(tvNoteTypeFilter);
        } else if (v.getId() == R.id.tvReadFilter) {
            showFilterView(tvReadFilter);
        }else if (v.getId() == R.id.tvDate) {
            showFilterView(tvDate);
        }
    }

    /**
     * Toggles the panel of the clicked label and closes the other three, so at most one panel is
     * open after a click. For example, tapping tvDate opens the date panel if it was hidden and
     * closes it if it was showing. Team, note type and read panels are then forced to GONE and
     * their labels restyled.
     */
    private void showFilterView(View view) {
        if (view == tvDate) {
            setTvFilterStatus(tvDate,dateFilterView.getVisibility()!=View.VISIBLE);
        } else {
            setTvFilterStatus(tvDate,false);
            dateFilterView.setVisibility(View.GONE);
        }

        if (view == tvTeamFilter) {
            setTvFilterStatus(tvTeamFilter,pmTeamFilterView.getVisibility()!=View.VISIBLE);
        } else {
            setTvFilterStatus(tvTeamFilter,false);
            pmTeamFilterView.setVisibility(View.GONE);
        }

        if (view == tvNoteTypeFilter) {
            setTvFilterStatus(tvNoteTypeFilter,noteTypeFilterView.getVisibility()!=View.VISIBLE);
        } else {
            setTvFilterStatus(tvNoteTypeFilter,false);
            noteTypeFilterView.setVisibility(View.GONE);
        }

        if (view == tvReadFilter) {
            setTvFilterStatus(tvReadFilter,readFilterView.getVisibility()!=View.VISIBLE);
        } else {
            setTvFilterStatus(tvReadFilter,false);
            readFilterView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the panel tied to the label, then styles the label from the result. An open
     * panel gets blue text with an up arrow. A closed panel gets a down arrow, with orange text if
     * its filter differs from the default and grey text otherwise.
     */
    private void setTvFilterStatus(TextView textView, boolean isSelect) {
        boolean isChange = false;
        View visibleView = null;
        if (textView == tvTeamFilter) {
            pmTeamFilterView.setVisibility(isSelect?View.VISIBLE:View.GONE);
            // The team filter counts as changed only while the chosen org differs from the one set
            // in initData.
            isChange = defaultOrgId != orgId;
            visibleView = pmTeamFilterView;
        } else if (textView == tvReadFilter) {
            readFilterView.setVisibility(isSelect?View.VISIBLE:View.GONE);
            // Both 0 and negative read values count as unchanged.
            isChange = readType > 0;
            visibleView = readFilterView;
        } else if (textView == tvNoteTypeFilter) {
            noteTypeFilterView.setVisibility(isSelect?View.VISIBLE:View.GONE);
            isChange = noteType > 0;
            visibleView = noteTypeFilterView;
        }else if (textView == tvDate) {
            dateFilterView.setVisibility(isSelect?View.VISIBLE:View.GONE);
            // The date panel is given the current range each time, so it opens on the range
            // already in use, or on none.
            dateFilterView.setFilterDate(beginDate,endDate);
            isChange = beginDate!= null && endDate != null;
            visibleView = dateFilterView;
            if (beginDate!= null && endDate != null) {
                String beginStr = AbDateUtil.getStringByFormat(beginDate,"yyyy-MM-dd");
                String endStr = AbDateUtil.getStringByFormat(endDate,"yyyy-MM-dd");
                // For a single day the label shows one date. For different days it shows both
                // dates joined by "至".
                if (!beginStr.equals(endStr)) {
                    beginStr = beginStr+ "至" + endStr;
                }
                textView.setText(beginStr);
            }
        }
        // A TextView that matches none of the four labels gets no styling.
        if (visibleView == null) {
            return;
        }
        Drawable drawable;
        if (visibleView.getVisibility() == View.VISIBLE) {
            textView.setTextColor(getResources().getColor(R.color.c_5391de));
            drawable = getResources().getDrawable(R.drawable.screen_gray_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.screen_down);
            if (isChange) {
                textView.setTextColor(getResources().getColor(R.color.cl_ff801a));
            } else {
                textView.setTextColor(getResources().getColor(R.color.c_666666));
            }
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * isRefresh resets the list to page 1 and scrolls to the top. isShowLoading decides whether
     * the shared loading view is passed to the subscriber.
     */
    private void getFollowList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            pageIndex = 1;
            recyclerView.scrollToPosition(0);
        }

        String beginTimeStr = null;
        String endTimeStr = null;
        // The range is sent only as a pair of full datetime strings. Otherwise both parameters
        // stay null.
        if (beginDate != null && endDate != null) {
            beginTimeStr = AbDateUtil.getStringByFormat(beginDate, "yyyy-MM-dd HH:mm:ss");
            endTimeStr = AbDateUtil.getStringByFormat(endDate, "yyyy-MM-dd HH:mm:ss");
        }

        Observable<KKHttpResult<FollowListBean<NoteItemVO>>> noteList;
        // The team request sends orgId, note type and read type. The unread request sends orgId
        // and note type. The own request sends only note type. Negative filter values become null,
        // and the page size is always 10.
        if(modeType == MODE_TYPE_TEAM_DAILY_PAGER){
            noteList = LinkHttpApi.getInstance().getTeamFollowList(orgId, noteType < 0 ? null : noteType, readType < 0 ? null : readType, pageIndex, 10, beginTimeStr, endTimeStr);
        }else if(modeType == MODE_TYPE_UNREAD_DAILY_PAGER){
            noteList = LinkHttpApi.getInstance().getUnReadFollowList(orgId, noteType < 0 ? null : noteType, pageIndex, 10, beginTimeStr, endTimeStr);
        }else{
            noteList = LinkHttpApi.getInstance().getMineFollowList(noteType < 0 ? null : noteType, pageIndex, 10, beginTimeStr, endTimeStr);
        }

        // The subscription is tied to the fragment's destroy event.
        AbRxJavaUtils.toSubscribe(noteList, bindToLifecycleDestroy(), new NetSubscriber<FollowListBean<NoteItemVO>>(getContext(),
                isShowLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<FollowListBean<NoteItemVO>> result) {
                // Both refresh and load-more indicators are stopped before the result is checked,
                // because either gesture may have started this request.
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (result != null && result.getData() != null && result.getData().getItems().size() > 0) {
                    if (tvAll != null) {
                        recyclerBuild.removeFooterView(tvAll);
                    }

                    // Page 1 replaces the current notes; later pages add to them.
                    if (pageIndex == 1) {
                        noteListAdapter.clear();
                    }
                    rlEmptyContanier.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    noteListAdapter.addAll(result.getData().getItems());

                    // When the server count is no larger than the number of loaded notes, loading
                    // more is turned off and the footer is added. For example, with a count of 23,
                    // page 3 brings the adapter to 23 notes and ends paging.
                    if (result.getData().getCount() <= noteListAdapter.getItemCount()) {
                        loadAllData();
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }

                    // Each response replaces the id list, so the adapter and later item clicks use
                    // the latest one.
                    followIdList = result.getData().getIdList();
                    noteListAdapter.setFollowIdList(followIdList);

                } else {
                    // An empty first page shows the empty container. An empty later page leaves
                    // the loaded notes as they are.
                    if (pageIndex == 1) {
                        rlEmptyContanier.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, then both indicators are stopped so the gesture
                // does not stay stuck.
                super.onError(e);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                // A failed load-more page is requested again next time.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Turns off load-more and attaches the single reused footer. onNext removes that footer before
     * adding new data, so it is not attached twice.
     */
    private void loadAllData() {
        smartRefreshLayout.setEnableLoadMore(false);
        if (tvAll == null) {
            tvAll = new ListAllDataFooterView(getContext());
        }
        recyclerBuild.addFootView(tvAll);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. onError steps it back if that page fails.
        pageIndex++;
        getFollowList(false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload starts at page 1 without the loading view.
        pageIndex = 1;
        getFollowList(true, false);
    }
}
