package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.repository.param.FollowListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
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
import com.alvevan.loop.adapter.NoteListAdapter;
import com.alvevan.loop.bean.OptionItem;
import com.alvevan.loop.bean.get.NoteItemVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.ProjectOptionUtils;
import com.alvevan.loop.widget.BaseFilterView;
import com.alvevan.loop.widget.CommonSmartRefreshHeader;
import com.alvevan.loop.widget.DateFilterView;
import com.alvevan.loop.widget.ListFilteView;
import com.alvevan.loop.widget.OptionFilteView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

/**
 * @Description 跟进事项列表
 */
public class ProjectFollowListActivity extends CBaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Value of the "all" template option; when it is selected, no tag is sent to the server.
     */
    private final static String ALL_TAG_CODE = "all";

    private TextView tvTitle;
    private ImageView ivBack;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerBuild recyclerBuild;
    private NoteListAdapter noteListAdapter;
    private RelativeLayout rlEmptyContanier;
    private RelativeLayout rlFilterLayout;
    private TextView tvTemplateFilter;
    private TextView tvDateFilter;
    private TextView tvReadFilter;
    private DateFilterView dateFilterView;
    private ListFilteView templateFilterView;
    private OptionFilteView readFilterView;

    /**
     * "All data loaded" footer, created on first need and then reused; onNext removes it before
     * showing new data.
     */
    private ListAllDataFooterView tvAll;

    private long projectManagementId;
    /**
     * Last tapped note, remembered so that the delete-success event can remove it from the
     * adapter.
     */
    private NoteItemVO currentSelectItem;
    private Date beginDate;
    private Date endDate;
    /**
     * Raw tag names from the server; while null or empty, the template filter panel cannot be
     * opened.
     */
    private List<String> noteTagList;
    /**
     * Stays null until the tag list arrives, and getFollowList treats null like "all".
     */
    private OptionItem selectTag;
    private int pageSize = 20;
    /**
     * Pages are 1-based, 20 items each; onError moves pageNum back when a load-more fails.
     */
    private int pageNum = 1;
    private boolean todoUnread = false;
    /**
     * -1 means no read filter; getFollowList sends only values above 0.
     */
    private Integer readFlag = -1;

    /**
     * Id list from the latest successful response; it is handed to the adapter and the detail
     * screen, and is null until the first success.
     */
    private List<String> followIdList;

    public static void start(Context context, long projectManagementId, String projectName) {
        Intent intent = new Intent(context, ProjectFollowListActivity.class);
        intent.putExtra("projectManagementId", projectManagementId);
        intent.putExtra("projectName", projectName);
        context.startActivity(intent);
    }

    public static void start(Context context, long projectManagementId, String projectName, boolean todoUnread) {
        Intent intent = new Intent(context, ProjectFollowListActivity.class);
        intent.putExtra("projectManagementId", projectManagementId);
        intent.putExtra("projectName", projectName);
        intent.putExtra("todoUnread", todoUnread);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_note_list);
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rlEmptyContanier = (RelativeLayout) findViewById(R.id.rlEmptyContanier);
        tvTemplateFilter = (TextView) findViewById(R.id.tvTemplateFilter);
        tvDateFilter = (TextView) findViewById(R.id.tvDateFilter);
        tvReadFilter = (TextView) findViewById(R.id.tvReadFilter);
        rlFilterLayout = (RelativeLayout) findViewById(R.id.rlFilterLayout);
        dateFilterView = (DateFilterView) findViewById(R.id.dateFilterView);
        templateFilterView = (ListFilteView) findViewById(R.id.templateFilterView);
        readFilterView = (OptionFilteView) findViewById(R.id.readFilterView);

        smartRefreshLayout.setRefreshHeader(new CommonSmartRefreshHeader(this));

        noteListAdapter = new NoteListAdapter(this, true, false);
        recyclerBuild = new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(noteListAdapter, true)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF recyclerAdapter, RecyclerView.ViewHolder viewHolder, int position) {
                        // Remember the tapped item so that a later delete event can remove it.
                        currentSelectItem = noteListAdapter.getItem(position);
                        ProjectFollowDetailActivity.start(ProjectFollowListActivity.this, currentSelectItem.id, false, followIdList);
                    }
                });

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onReceive(BaseResponse event) {
        super.onReceive(event);
        switch (event.getWhat()) {
            // After a delete succeeds, remove the remembered note; if the list becomes empty,
            // reload page 1 without the loading dialog so the empty state or the remaining notes
            // appear.
            case ITranCode.PM_DELETE_FOLLOW_SUCCESS:
                noteListAdapter.remove(currentSelectItem);
                if (noteListAdapter.getItemCount() == 0) {
                    pageNum = 1;
                    getFollowList(true, false);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        projectManagementId = getIntent().getLongExtra("projectManagementId", 0);
        todoUnread = getIntent().getBooleanExtra("todoUnread", false);
        String projectName = getIntent().getStringExtra("projectName");
        tvTitle.setText(projectName);

        // Both requests start at once; selectTag is still null, so the first page is always
        // requested without a tag filter.
        getNoteTagList();
        getFollowList(true, true);

        if (todoUnread) {
            rlFilterLayout.setVisibility(View.GONE);
        }

        readFilterView.setInitData(ProjectOptionUtils.getOptionList(ProjectOptionUtils.getNoteReadType()), "阅读状态");
        // Pre-selects the read option matching readFlag, which starts at -1.
        readFilterView.setSelectId(readFlag);
    }

    /**
     * 获取跟进事项列表
     */
    private void getFollowList(boolean isRefresh, boolean isShowLoading) {
        // A refresh restarts at page 1 and scrolls to the top so the replaced list is shown from
        // its first row.
        if (isRefresh) {
            pageNum = 1;
            recyclerView.scrollToPosition(0);
        }

        Observable<KKHttpResult<FollowListBean<NoteItemVO>>> observable;

        if (todoUnread) {
            observable = LinkHttpApi.getInstance().getTodoFollowList(projectManagementId, pageSize, pageNum);
        } else {
            observable = LinkHttpApi.getInstance().getNoteList(projectManagementId,
                    AbDateUtil.getStringByFormat(beginDate, "yyyy-MM-dd HH:mm:ss"),
                    AbDateUtil.getStringByFormat(endDate, "yyyy-MM-dd HH:mm:ss"),
                    selectTag != null && !selectTag.getStringValue().equals(ALL_TAG_CODE) ? selectTag.getStringValue() : null,
                    readFlag != null && readFlag > 0 ? readFlag : null,
                    pageSize, pageNum);
        }

        // Snapshot of the page this request is for. If pageNum changes before the reply, the reply
        // is dropped. For example, load-more raises pageNum to 3, then the user refreshes and it
        // resets to 1; the page-3 reply sees 3 != 1 and is ignored.
        final int requestPage = pageNum;
        // The loading dialog appears only when isShowLoading is true; the subscription is tied to
        // the destroy lifecycle.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycleDestroy(), new NetSubscriber<FollowListBean<NoteItemVO>>(this, isShowLoading ? this.netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<FollowListBean<NoteItemVO>> httpData) {
                if (requestPage != pageNum) {
                    return;
                }
                // Both indicators are stopped because either a refresh or a load-more may have
                // sent this request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (httpData != null && httpData.getData() != null && AbPreconditions.checkNotEmptyList(httpData.getData().getItems())) {
                    // Removes the "all loaded" footer before new data arrives; loadAllData adds it
                    // again if nothing is left to load.
                    if (tvAll != null) {
                        recyclerBuild.removeFooterView(tvAll);
                    }
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    rlEmptyContanier.setVisibility(View.GONE);
                    // Page 1 replaces the adapter contents, and later pages append.
                    if (pageNum == 1) {
                        noteListAdapter.replaceAll(httpData.getData().getItems());
                    } else {
                        noteListAdapter.addAll(httpData.getData().getItems());
                    }
                    // Compares the server total with the items held. With a total of 45, two pages
                    // hold 40, so load-more stays enabled; after the third page the adapter holds
                    // 45, so loadAllData turns load-more off.
                    if (httpData.getData().getCount() > noteListAdapter.getItemCount()) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        loadAllData();
                    }

                    // Each successful response replaces the id list used by the adapter and the
                    // detail screen.
                    followIdList = httpData.getData().getIdList();
                    noteListAdapter.setFollowIdList(followIdList);
                } else {
                    // An empty reply for page 1 swaps the list for the empty container; for later
                    // pages the rows already shown stay as they are.
                    if (pageNum == 1) {
                        smartRefreshLayout.setVisibility(View.GONE);
                        rlEmptyContanier.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only the reply for the current page is handled. pageNum is moved back, so the
                // next load-more asks for the same page again; for example, a failed page 3 leaves
                // pageNum at 2, and the next load-more requests 3.
                if (requestPage == pageNum) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }
        });
    }

    /**
     * Marks the list as complete by disabling load-more and adding the footer at the end.
     */
    private void loadAllData() {
        smartRefreshLayout.setEnableLoadMore(false);
        if (tvAll == null) {
            tvAll = new ListAllDataFooterView(ProjectFollowListActivity.this);
        }
        recyclerBuild.addFootView(tvAll);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        tvDateFilter.setOnClickListener(this);
        tvReadFilter.setOnClickListener(this);
        tvTemplateFilter.setOnClickListener(this);

        // Each panel calls back when it closes; isSelect means the user confirmed a choice. Only
        // then is the new filter stored and page 1 reloaded with the dialog. The tab is always
        // reset to its closed style.
        dateFilterView.setCallback(new DateFilterView.Callback() {
            @Override
            public void onHideView(Date beginDate, Date endDate, boolean isSelect) {
                if (isSelect) {
                    ProjectFollowListActivity.this.beginDate = beginDate;
                    ProjectFollowListActivity.this.endDate = endDate;
                    getFollowList(true, true);
                }

                setTvFilterStatus(tvDateFilter, false);
            }
        });

        templateFilterView.setCallback(new ListFilteView.Callback() {
            @Override
            public void onHideView(OptionItem selectItem, boolean isSelect) {
                if (isSelect) {
                    selectTag = selectItem;
                    getFollowList(true, true);
                }
                setTvFilterStatus(tvTemplateFilter, false);
            }
        });

        readFilterView.setCallback(new OptionFilteView.Callback() {
            @Override
            public void onHideView(OptionItem selectItem, boolean isSelect) {
                if (isSelect) {
                    // A negative option value means no read filter, so the tab shows the panel
                    // title instead of the option text.
                    if (selectItem.getValue() < 0) {
                        tvReadFilter.setText(readFilterView.getTitle());
                    } else {
                        tvReadFilter.setText(selectItem.getText());
                    }

                    // The raw value is stored, including negatives; getFollowList sends it only
                    // when it is above 0.
                    readFlag = selectItem.getValue();

                    getFollowList(true, true);
                }
                setTvFilterStatus(tvReadFilter, false);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.ivBack) {
            finish();
        } else if (v.getId() == R.id.tvDateFilter) {
            // Toggles the tapped tab's panel and closes the other two, so at most one filter panel
            // is open at a time.
            setTvFilterStatus(tvDateFilter, dateFilterView.getVisibility() == View.VISIBLE ? false : true);
            setTvFilterStatus(tvReadFilter, false);
            setTvFilterStatus(tvTemplateFilter, false);
            readFilterView.setVisibility(View.GONE);
            templateFilterView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvTemplateFilter) {
            // The template panel stays closed until the tag list has loaded with at least one tag.
            if (!AbPreconditions.checkNotEmptyList(noteTagList)) {
                ToastUtils.showMessage(this, "没有记事模板");
                return;
            }
            setTvFilterStatus(tvTemplateFilter, templateFilterView.getVisibility() == View.VISIBLE ? false : true);
            setTvFilterStatus(tvReadFilter, false);
            setTvFilterStatus(tvDateFilter, false);
            readFilterView.setVisibility(View.GONE);
            dateFilterView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvReadFilter) {
            setTvFilterStatus(tvReadFilter, readFilterView.getVisibility() == View.VISIBLE ? false : true);
            setTvFilterStatus(tvTemplateFilter, false);
            setTvFilterStatus(tvDateFilter, false);
            dateFilterView.setVisibility(View.GONE);
            templateFilterView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the panel of the given tab and copies the current selection into it, then
     * styles the tab. An open panel gets blue text and an up arrow. A closed panel gets orange
     * text when its filter is active, otherwise gray, with a down arrow.
     */
    private void setTvFilterStatus(TextView tvFilter, boolean isShowFilterView) {
        BaseFilterView baseFilterView = null;
        boolean isSelect = false;
        if (tvFilter == tvDateFilter) {
            baseFilterView = dateFilterView;
            dateFilterView.setVisibility(isShowFilterView ? View.VISIBLE : View.GONE);
            dateFilterView.setFilterDate(beginDate, endDate);
            // The date filter counts as active only when both ends are set.
            isSelect = beginDate != null && endDate != null;
        } else if (tvFilter == tvReadFilter) {
            baseFilterView = readFilterView;
            readFilterView.setVisibility(isShowFilterView ? View.VISIBLE : View.GONE);
            readFilterView.setSelectId(readFlag);
            // Same rule as the request: a read filter is active only above 0.
            isSelect = readFlag != null && readFlag > 0;
        } else if (tvFilter == tvTemplateFilter) {
            baseFilterView = templateFilterView;
            templateFilterView.setVisibility(isShowFilterView ? View.VISIBLE : View.GONE);
            templateFilterView.setSelectItem(selectTag);
            isSelect = selectTag != null && !selectTag.getStringValue().equals(ALL_TAG_CODE);
        }

        Drawable drawable;
        if (baseFilterView.getVisibility() == View.VISIBLE) {
            tvFilter.setTextColor(getResources().getColor(R.color.c_5391de));
            drawable = getResources().getDrawable(R.drawable.screen_gray_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.screen_down);
            if (isSelect) {
                tvFilter.setTextColor(getResources().getColor(R.color.cl_ff801a));
            } else {
                tvFilter.setTextColor(getResources().getColor(R.color.c_666666));
            }
        }
        // setCompoundDrawables uses the drawable's bounds as given, so they must be set or the
        // arrow is not drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFilter.setCompoundDrawables(null, null, drawable, null);
    }

    private void getNoteTagList() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getNoteTagList(2), bindToLifecycleDestroy(), new NetSubscriber<List<String>>() {
            @Override
            public void onNext(KKHttpResult<List<String>> httpData) {
                if (httpData != null) {
                    noteTagList = httpData.getData();
                    List<OptionItem> templateFilterList = new ArrayList<>();
                    // "All" is inserted first, so index 0 is the default selection.
                    templateFilterList.add(new OptionItem("全部", ALL_TAG_CODE));
                    if (AbPreconditions.checkNotEmptyList(noteTagList)) {
                        for (String name : noteTagList) {
                            templateFilterList.add(new OptionItem(name, name));
                        }
                    }
                    templateFilterView.setInitData(templateFilterList, "跟进事项");

                    // Each tag response resets the selection to "all", even if a tag was chosen
                    // earlier.
                    selectTag = templateFilterList.get(0);
                    templateFilterView.setSelectItem(selectTag);
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advance to the next page before the request; onError moves it back if the request fails.
        pageNum++;
        getFollowList(false, false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 without the dialog, since the refresh header already
        // shows progress.
        pageNum = 1;
        getFollowList(true, false);
    }
}
