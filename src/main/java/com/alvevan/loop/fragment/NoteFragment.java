/*
 * Shows a paged, pull-to-refresh list of notes that can be narrowed by a date range, a tag and a
 * note type, and starts the flows to add a note or open a daily report. Creation arguments carry
 * the caller type, an optional user token and an optional date range; initView turns them into
 * fields, and lazyLoad loads the tag list and the first page. Every filter change, refresh, bus
 * event and load-more goes through getNoteList, which reads the shared filter and paging fields to
 * build the request and then replaces or appends to the adapter's items. The three filter panels
 * share one header: opening one closes the others, and setTvFilterStatus redraws each header label
 * from its panel's visibility and whether its filter is active.
 */
package com.alvevan.loop.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.PrivilegeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.repository.param.FollowListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.AddNoteActivity;
import com.alvevan.loop.activity.DailyPagerActivity;
import com.alvevan.loop.activity.ProjectFollowDetailActivity;
import com.alvevan.loop.adapter.NoteListAdapter;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.NoteItemVO;
import com.alvevan.loop.bean.get.NoteTemplateVO;
import com.alvevan.loop.bean.get.UserTemplateVO;
import com.alvevan.loop.guide.GuideHelper;
import com.alvevan.loop.guide.GuideModel;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.BaseFilterView;
import com.alvevan.loop.widget.DateFilterView;
import com.alvevan.loop.widget.ListFilteView;
import com.alvevan.loop.widget.OptionFilteView;
import com.alvevan.loop.widget.projectmanagement.ChoiceNoteTempalte;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoteFragment extends CBaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Argument key for the caller type, read back in initView with FROM_HOME as the default.
     */
    private static final String KEY_TYPE = "type";
    /**
     * Argument key for the user token; when it is absent, initView leaves userToken null and that
     * null is passed on to the list request.
     */
    private static final String KEY_ID = "userToken";

    public static final int FROM_HOME = 1;
    public static final int FROM_OTHER_PEOPLE = 2;
    /**
     * Value of the synthetic first tag option built in getNoteTagList; a selected tag equal to it
     * means no tag filter, so getNoteList sends a null tag.
     */
    private static final String ALL_TAG_CODE = "all";
    
    private TextView tvDateFilter;

    private RecyclerBuild recyclerBuild;
    private TextView tvTemplateFilter;
    private TextView tvNoteTypeFilter;
    private RecyclerView recyclerView;
    private NoteListAdapter noteListAdapter;

    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout rlEmptyContanier;

    private OptionFilteView noteTypeFilterView;
    private DateFilterView dateFilterView;
    private ListFilteView templateFilterView;
    /**
     * Currently chosen tag option; null until the tag list arrives, which is why several checks
     * test it for null before reading its value.
     */
    private OptionItem selectTag;
    private FrameLayout fmEditLayout;
    @FromType
    private int fromType = FROM_HOME;
    /**
     * Start and end of the date filter; the filter counts as active only when both are non-null.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Page size is fixed at 10; pageNum is 1-based and reset to 1 by every refresh.
     */
    private int pageSize = 10;
    private int pageNum = 1;

    private ImageView ivAdd;

    private ListAllDataFooterView tvAll;
    //记事模板
    private ChoiceNoteTempalte choiceNoteTempalte;

    /**
     * Raw tag names from the server; the tag filter header does nothing while this is null or
     * empty.
     */
    private List<String> tagList;
    /**
     * Placeholder until initData replaces it with the first option's value; a negative value marks
     * the type filter as inactive in the header.
     */
    private int noteType = -100;
    private RelativeLayout rlHeadBar;
    /**
     * Note ids returned with the latest page; passed to the adapter and to the detail screen.
     */
    private List<String> followIdList;
    /**
     * Last tapped note, kept so a delete event can remove that same item from the adapter.
     */
    private NoteItemVO currentSelectItem;
    private ImageView ivProjectDailyPaper;
    private String userToken;


    /**
     * Builds the fragment's arguments. A null token and empty date strings are left out of the
     * bundle, so initView sees them as absent; dates are expected as yyyy-MM-dd text, the format
     * initView parses them with.
     */
    public static NoteFragment getInstance(int type,String userToken,String beginDate,String endDate) {
        NoteFragment noteFragment = new NoteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        if (userToken != null){
            bundle.putString(KEY_ID, userToken);
        }
        if (!TextUtils.isEmpty(beginDate)){
            bundle.putString("beginTime",beginDate);
        }
        if (!TextUtils.isEmpty(endDate)){
            bundle.putString("endTime",endDate);
        }
        noteFragment.setArguments(bundle);
        return noteFragment;

    }

    @Override
    protected int loadView() {
        return R.layout.fragment_note;
    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromType = arguments.getInt(KEY_TYPE, FROM_HOME);
            userToken = arguments.getString(KEY_ID, null);

            String beginTime = arguments.getString("beginTime",null);
            String endTime = arguments.getString("endTime",null);
            // The range is applied only when both ends are given; a lone begin or end date is
            // ignored and the list starts unfiltered by date.
            if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)){
                startDate = AbDateUtil.getDateByFormat(beginTime, "yyyy-MM-dd");
                endDate = AbDateUtil.getDateByFormat(endTime, "yyyy-MM-dd");
            }
        }



        ivAdd = (ImageView) findView(view, R.id.ivAdd);
        tvDateFilter = (TextView) findView(view, R.id.tvDateFilter);
        tvNoteTypeFilter = (TextView) findView(view, R.id.tvNoteTypeFilter);
        tvTemplateFilter = (TextView) findView(view, R.id.tvTemplateFilter);

        smartRefreshLayout = (SmartRefreshLayout) findView(view, R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findView(view, R.id.recyclerView);
        fmEditLayout = (FrameLayout) findView(view, R.id.fmEditLayout);
        rlEmptyContanier = (RelativeLayout) findView(view, R.id.rlEmptyContanier);
        rlHeadBar = (RelativeLayout) findView(view, R.id.rlHeadBar);
        // Pads the header bar by the status bar height so its content sits below the status bar.
        StatusBarUtil.setStatusPadding(getActivity(), rlHeadBar);

        dateFilterView = (DateFilterView) findView(view, R.id.dateFilterView);
        templateFilterView = (ListFilteView) findView(view, R.id.templateFilterView);
        noteTypeFilterView = (OptionFilteView) findView(view, R.id.noteTypeFilterView);

        ivProjectDailyPaper = (ImageView) findView(view, R.id.ivProjectDailyPaper);
        noteListAdapter = new NoteListAdapter(getContext(), false, true);
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .bindAdapter(noteListAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // The tapped item is stored before opening details so a later delete event
                        // refers to it.
                        currentSelectItem = noteListAdapter.getItem(position);
                        ProjectFollowDetailActivity.start(getActivity(), currentSelectItem.id, true,followIdList);
                    }
                });
        // Notes shown for another person hide both the header bar and the daily report button.
        if (fromType == FROM_OTHER_PEOPLE) {
            ivProjectDailyPaper.setVisibility(View.GONE);
            rlHeadBar.setVisibility(View.GONE);
        } else {
            rlHeadBar.setVisibility(View.VISIBLE);
            // The daily report button is hidden when either privilege is held and shown only when
            // neither is.
            if (PrivilegeUtils.checkPrivilege("tops-cube:project:view") || PrivilegeUtils.checkPrivilege("tops-cube:building:distribution")){
                ivProjectDailyPaper.setVisibility(View.GONE);
            }else {
                ivProjectDailyPaper.setVisibility(View.VISIBLE);
            }
        }

        // Colours the date header at start-up so a range passed in the arguments shows as active.
        setTvFilterStatus(tvDateFilter, dateFilterView, startDate != null&&endDate!=null);


    }
    
    @Override
    public void onReceive(BaseResponse response) {
        super.onReceive(response);
        // After a note is added the list reloads from page 1 without a loading dialog.
        if (response.getWhat() == ITranCode.PM_ADD_FOLLOW_SUCCESS) {//新增事项成功
            getNoteList(true, false);
        } else if (response.getWhat() == ITranCode.PM_DELETE_FOLLOW_SUCCESS) {//删除记事
            // A delete event removes the locally stored item rather than reloading; only when that
            // empties the list is page 1 requested again, which lets the empty view appear.
            noteListAdapter.remove(currentSelectItem);
            if (noteListAdapter.getItemCount() == 0) {
                getNoteList(true, false);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The tag and list requests are started together and not ordered; the list request sends
        // no tag while selectTag is still null.
        getNoteTagList();
        getNoteList(true, true);

    }

    @Override
    protected void initData() {
        noteTypeFilterView.setInitData(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getNoteSceneType()), "记事类型");
        // The type filter starts on the first option returned by the option list, so that option's
        // value becomes the initial noteType.
        noteType = ProjectOptionUtils.getOptionList(ProjectOptionUtils.getNoteSceneType()).get(0).getValue();
    }

    @Override
    protected void retryLoad() {
        super.retryLoad();
        getNoteList(true, true);
    }

    /**
     * 获取用户记事模板，只有一个时直接进入新增记事，否则弹出模板选择
     */
    private void getUserNoteTempleOnly() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getUserNoteTemplate(1), bindToLifecycleDestroy(), new NetSubscriber<UserTemplateVO>() {
            @Override
            public void onNext(KKHttpResult<UserTemplateVO> httpResult) {
                if (httpResult != null && httpResult.getData() != null && AbPreconditions.checkNotEmptyList(httpResult.getData().allTemplates)) {
                    if (httpResult.getData().allTemplates.size() == 1) {//只有一个记事事项直接跳转到新增记事事项页面
                        skipToAddNoteActivity(httpResult.getData().allTemplates.get(0));
                    } else {
                        showChoiceTemplateView(httpResult.getData());
                    }
                } else {
                    ToastUtils.showMessage(getActivity(), "没有记事模板");
                }
            }
        });

    }

    @Override
    protected void setListener() {
        ivAdd.setOnClickListener(this);
        tvDateFilter.setOnClickListener(this);
        tvNoteTypeFilter.setOnClickListener(this);
        tvTemplateFilter.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        ivProjectDailyPaper.setOnClickListener(this);

        dateFilterView.setCallback(new DateFilterView.Callback() {
            @Override
            public void onHideView(Date begin, Date end, boolean change) {
                if (change) {
                    startDate = begin;
                    endDate = end;
                    getNoteList(true, true);
                }
                dateFilterView.setVisibility(View.GONE);
                setTvFilterStatus(tvDateFilter, dateFilterView, begin != null&&end !=null);
            }
        });

        templateFilterView.setCallback(new ListFilteView.Callback() {
            @Override
            public void onHideView(OptionItem optionItem, boolean change) {
                if (change) {
                    selectTag = optionItem;
                    getNoteList(true, true);
                }
                templateFilterView.setVisibility(View.GONE);
                // The tag header stays highlighted for any tag other than the all option.
                setTvFilterStatus(tvTemplateFilter, templateFilterView, !optionItem.getStringValue().equals(ALL_TAG_CODE));
            }
        });

        noteTypeFilterView.setCallback(new OptionFilteView.Callback() {
            @Override
            public void onHideView(OptionItem item, boolean change) {
                if (change) {
                    // A negative option value resets the header text to the panel title instead of
                    // the option text.
                    if (item.getValue() < 0){
                        tvNoteTypeFilter.setText(noteTypeFilterView.getTitle());
                    }else {
                        tvNoteTypeFilter.setText(item.getText());
                    }
                    noteType = item.getValue();
                    getNoteList(true, true);
                }
                noteTypeFilterView.setVisibility(View.GONE);
                // The type filter counts as active for any value of zero or more.
                setTvFilterStatus(tvNoteTypeFilter, noteTypeFilterView, noteType >= 0);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        super.onClick(view);
        // Each header click toggles its own panel, hides the other two, syncs the panel with the
        // current filter, then recolours all three headers so the open one shows as highlighted.
        if (R.id.tvDateFilter == view.getId()) {
            noteTypeFilterView.setVisibility(View.GONE);
            templateFilterView.setVisibility(View.GONE);
            dateFilterView.setVisibility(dateFilterView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            dateFilterView.setFilterDate(startDate, endDate);
            setTvFilterStatus(tvDateFilter, dateFilterView, startDate != null && endDate != null);
            setTvFilterStatus(tvTemplateFilter, templateFilterView, selectTag != null && !selectTag.getStringValue().equals(ALL_TAG_CODE));
            setTvFilterStatus(tvNoteTypeFilter, noteTypeFilterView, noteType >= 0);
        } else if (view.getId() == R.id.tvTemplateFilter) {
            // The tag panel cannot open before a non-empty tag list has loaded; that load also
            // sets selectTag, so the unguarded read below has a value.
            if (!AbPreconditions.checkNotEmptyList(tagList)){
                return;
            }
            templateFilterView.setVisibility(templateFilterView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            noteTypeFilterView.setVisibility(View.GONE);
            dateFilterView.setVisibility(View.GONE);
            templateFilterView.setSelectItem(selectTag);
            setTvFilterStatus(tvTemplateFilter, templateFilterView, !selectTag.getStringValue().equals(ALL_TAG_CODE));
            setTvFilterStatus(tvDateFilter, dateFilterView, startDate != null && endDate != null);
            setTvFilterStatus(tvNoteTypeFilter, noteTypeFilterView, noteType >= 0);
        } else if (view.getId() == R.id.tvNoteTypeFilter) {
            noteTypeFilterView.setVisibility(noteTypeFilterView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            dateFilterView.setVisibility(View.GONE);
            templateFilterView.setVisibility(View.GONE);
            noteTypeFilterView.setSelectId(noteType);
            setTvFilterStatus(tvTemplateFilter, templateFilterView, selectTag != null && !selectTag.getStringValue().equals(ALL_TAG_CODE));
            setTvFilterStatus(tvNoteTypeFilter, noteTypeFilterView, noteType >= 0);
            setTvFilterStatus(tvDateFilter, dateFilterView, startDate != null && endDate != null);
        } else if (view.getId() == R.id.ivAdd) {
            getUserNoteTempleOnly();
        }else if (view.getId() == R.id.ivProjectDailyPaper) {
            DailyPagerActivity.launch(getActivity());
        }
    }

    /**
     * The chooser view is created and added to the edit layout only once, then refilled with
     * recent and all templates and animated in on each call.
     */
    private void showChoiceTemplateView(UserTemplateVO userTemplateVO) {
        if (choiceNoteTempalte == null) {
            choiceNoteTempalte = new ChoiceNoteTempalte(getContext());
            choiceNoteTempalte.setCallBack(new ChoiceNoteTempalte.CallBack() {
                @Override
                public void showAddNoteView(NoteTemplateVO noteTemplateVO) {
                    skipToAddNoteActivity(noteTemplateVO);
                }
            });
            fmEditLayout.addView(choiceNoteTempalte);
        }
        choiceNoteTempalte.setData(userTemplateVO.recentTemplates, userTemplateVO.allTemplates);
        choiceNoteTempalte.startAnim(true);
    }

    private void skipToAddNoteActivity(NoteTemplateVO selectedTemplateVO) {
        // Opens the add screen with the chosen template, -1 as the id argument and null as the
        // last argument.
        AddNoteActivity.launch(getContext(), selectedTemplateVO,-1l,null);
    }

    //获取记事列表
    private void getNoteList(boolean isRefresh, boolean showLoading) {
        if (isRefresh) {
            pageNum = 1;
            recyclerView.scrollToPosition(0);
        }
        // Dates go out as yyyy-MM-dd HH:mm:ss text; a date parsed from yyyy-MM-dd arguments is
        // sent as that day at 00:00:00.
        String startTime = AbDateUtil.getStringByFormat(startDate, "yyyy-MM-dd HH:mm:ss");
        String endTime = AbDateUtil.getStringByFormat(endDate, "yyyy-MM-dd HH:mm:ss");
        String tag = selectTag != null && !selectTag.getStringValue().equals(ALL_TAG_CODE) ? selectTag.getStringValue() : null;
        // Only a positive noteType is sent; zero or a negative value sends null.
        Integer type = noteType > 0 ? Integer.valueOf(noteType) : null;

        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMineNoteList(type, startTime, endTime, tag, pageSize, pageNum, userToken),
                bindToLifecycleDestroy(), new NetSubscriber<FollowListBean<NoteItemVO>>(getContext(), showLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<FollowListBean<NoteItemVO>> httpResult) {
                // Both refresh and load-more indicators are closed on every result, since either
                // could have triggered the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (httpResult != null && httpResult.getData() != null && AbPreconditions.checkNotEmptyList(httpResult.getData().getItems())) {
                    rlEmptyContanier.setVisibility(View.GONE);
                    if (tvAll != null) {
                        // The all-loaded footer is removed before deciding again, so a refresh
                        // that finds more pages does not keep it.
                        recyclerBuild.removeFooterView(tvAll);
                    }
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    if (pageNum == 1) {
                        noteListAdapter.replaceAll(httpResult.getData().getItems());
                    } else {
                        noteListAdapter.addAll(httpResult.getData().getItems());
                    }
                    // Paging ends when the adapter holds the server count. Example: count 23 gives
                    // 10 items after page 1 and 20 after page 2, so load-more stays on; page 3
                    // adds 3, 23 is not above 23, and the footer is shown.
                    if (httpResult.getData().getCount() > noteListAdapter.getItemCount()) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        loadAllData();
                    }
                    followIdList = httpResult.getData().getIdList();
                    noteListAdapter.setFollowIdList(followIdList);
                } else if (pageNum == 1){
                    smartRefreshLayout.setVisibility(View.GONE);
                    rlEmptyContanier.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // A failed load-more steps pageNum back so the next load-more requests the same
                // page again: a failure on page 3 returns it to 2, and the next pull increments it
                // to 3. A failed page 1 stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    //获取记事模板标签
    private void getNoteTagList() {
        // Any non-null result rebuilds the tag options with the all option first, even when the
        // tag list is empty, and resets the selection to that all option.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getNoteTagList(null), bindToLifecycleDestroy(), new NetSubscriber<List<String>>() {
            @Override
            public void onNext(KKHttpResult<List<String>> httpResult) {
                if (httpResult != null) {
                    tagList = httpResult.getData();
                    List<OptionItem> data = new ArrayList<>();
                    data.add(new OptionItem("全部", ALL_TAG_CODE));
                    if (AbPreconditions.checkNotEmptyList(tagList)) {
                        for (String tagName : tagList) {
                            data.add(new OptionItem(tagName, tagName));
                        }
                    }
                    templateFilterView.setInitData(data, "跟进事项");
                    selectTag = data.get(0);
                    templateFilterView.setSelectItem(selectTag);
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request; onError undoes this if the request
        // fails.
        pageNum++;
        getNoteList(false, false);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // getNoteList also resets pageNum when isRefresh is true, so page 1 is requested either
        // way.
        pageNum = 1;
        getNoteList(true, false);
    }

    /**
     * Disables load-more and adds the footer, creating it only once and reusing it across later
     * pages and refreshes.
     */
    private void loadAllData() {
        smartRefreshLayout.setEnableLoadMore(false);
        if (tvAll == null) {
            tvAll = new ListAllDataFooterView(getContext());
        }
        recyclerBuild.addFootView(tvAll);
    }

    /**
     * An open panel gives its header the highlight colour and an up arrow; a closed one gets a
     * down arrow and either the active colour or the plain grey, depending on isSelect.
     */
    private void setTvFilterStatus(TextView textView, BaseFilterView baseFilterView, boolean isSelect) {
        Drawable drawable;
        if (baseFilterView.getVisibility() == View.VISIBLE) {
            textView.setTextColor(getResources().getColor(R.color.c_5391de));
            drawable = getResources().getDrawable(R.drawable.screen_gray_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.screen_down);
            if (isSelect) {
                textView.setTextColor(getResources().getColor(R.color.cl_ff801a));
            } else {
                textView.setTextColor(getResources().getColor(R.color.c_666666));
            }
        }
        // Bounds are set explicitly because setCompoundDrawables draws a drawable only within the
        // bounds it already has.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Tracks the last onHiddenChanged value so setUserVisibleHint does not show the guide while
     * the fragment is hidden.
     */
    private boolean hidden;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            showGuide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!hidden && isVisibleToUser) {
            showGuide();
        }
    }
    /**
     * The guide is shown only when the add button exists and is visible, and is posted 300 ms
     * later on that button.
     */
    private void showGuide() {
        if (ivAdd != null && ivAdd.getVisibility() == View.VISIBLE) {
            ivAdd.postDelayed(() -> GuideHelper.getInstance().showTipGuide(getActivity(),
                    new GuideModel(ivAdd, R.string.guide_tip_add_note), getVersion()), 300);
        }
    }
    private String getVersion() {
        // Builds the key passed to GuideHelper from the class name and a fixed suffix, for example
        // com.alvevan.loop.fragment.NoteFragmentGuide1.2.1.
        return getClass().getName() + "Guide1.2.1";
    }

    /**
     * Source-retained, so it only lets tools check that fromType holds one of the two constants;
     * nothing enforces it at run time.
     */
    @IntDef({FROM_HOME, FROM_OTHER_PEOPLE})
    @Retention(RetentionPolicy.SOURCE)
    @interface FromType {

    }

}
