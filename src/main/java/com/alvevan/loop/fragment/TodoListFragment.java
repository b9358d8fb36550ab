/*
 * Shows a paged to-do list with pull-to-refresh and load-more, topped by a fixed
 * interaction-message entry and an optional entry for the user's other accounts. Every refresh
 * first requests the to-do and help counts, writes the like, comment and @ counts into the
 * interaction entry, and only then loads page 1, so the entry shows current numbers. To-do
 * notifications from the event bus add to a counter shown in a slide-in banner; tapping it,
 * pulling down, resuming or unhiding the fragment resets paging and the counter. A listener for
 * other accounts, registered only while resumed, adds, updates or removes the other-account entry
 * in the adapter.
 */
package com.alvevan.loop.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.control.fragment.CBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.repository.param.BaseNetListBean;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.ListAllDataFooterView;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.alvevan.loop.R;
import com.alvevan.loop.activity.mulaccount.MulAccountUtils;
import com.alvevan.loop.adapter.TodoListAdapter;
import com.alvevan.loop.bean.OtherTenantTodo;
import com.alvevan.loop.bean.get.ProjectTodoVO;
import com.alvevan.loop.bean.get.TodoAndHelpCountVO;
import com.alvevan.loop.guide.GuideHelper;
import com.alvevan.loop.guide.GuideModel;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.TodoHelper;
import com.alvevan.loop.widget.CommonSmartRefreshHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TodoListFragment extends CBaseFragment implements OnRefreshLoadMoreListener {

    /**
     * The refresh layout's finish, load-more toggle and listener calls drive its header and footer
     * states.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llNewMsgAlert;
    private TextView tvNewMsgCount;
    /**
     * Footer added once the last page has loaded, and removed again while more pages may follow.
     */
    private ListAllDataFooterView allDataFooterView;
    private RecyclerBuild recyclerBuild;
    private TodoListAdapter todoListAdapter;
    /**
     * Created once in initData and put back at the top of each page 1, so its counts carry across
     * refreshes.
     */
    private ProjectTodoVO interactTodoVO;
    /**
     * Null while the other accounts have nothing to show; otherwise reused and updated in place by
     * the listener.
     */
    private ProjectTodoVO otherTenantTodoVO;
    /**
     * Last non-null value the listener received, kept so a later null callback still rebuilds the
     * entry from it.
     */
    private OtherTenantTodo otherTenantTodo;

    private RelativeLayout rlHeadBar;
    /**
     * One-based page index. Load-more raises it before the request, and a failed request lowers it
     * again.
     */
    private int pageNum = 1;
    /**
     * Used as the request size and to detect the last page: a page shorter than this ends loading.
     */
    private int pageSize = 20;
    /**
     * Mirrors onHiddenChanged. onResume and onReceive use it to skip refreshing and the banner
     * while hidden.
     */
    private boolean hidden;
    /**
     * Notifications received since the last refresh. It also grows while hidden, so the banner
     * shows the full total once visible.
     */
    private int newMsgCount;

    /**
     * Passes the head-bar choice through the arguments Bundle, so it survives fragment
     * re-creation, unlike a constructor parameter.
     */
    public static TodoListFragment getInstance(boolean hideHeadBar) {
        TodoListFragment todoListFragment = new TodoListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hideHeadBar", hideHeadBar);
        todoListFragment.setArguments(bundle);
        return todoListFragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_todo_list;
    }

    @Override
    protected void initView(View rootView) {
        smartRefreshLayout = findView(rootView, R.id.smartRefreshLayout);
        recyclerView = findView(rootView, R.id.recyclerView);
        llNewMsgAlert = findView(rootView, R.id.llNewMsgAlert);
        tvNewMsgCount = findView(rootView, R.id.tvNewMsgCount);
        rlHeadBar = findView(rootView, R.id.rlHeadBar);
        // Pads the head bar by the status-bar height before its visibility is decided.
        StatusBarUtil.setStatusPadding(getActivity(), rlHeadBar);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The head bar is hidden when the key is missing, and also when there are no arguments
            // at all. Only an explicit false shows it.
            if (bundle.getBoolean("hideHeadBar", true)) {
                rlHeadBar.setVisibility(View.GONE);
            } else {
                rlHeadBar.setVisibility(View.VISIBLE);
            }
        } else {
            rlHeadBar.setVisibility(View.GONE);
        }
        allDataFooterView = new ListAllDataFooterView(getContext());
        todoListAdapter = new TodoListAdapter(getActivity());
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .bindAdapter(todoListAdapter, true);

        smartRefreshLayout.setRefreshHeader(new CommonSmartRefreshHeader(getActivity()));
    }

    @Override
    protected void initData() {
        // Fixed entry for interaction messages (@, comments, likes), always shown at the top
        interactTodoVO = new ProjectTodoVO();
        // Type -1 marks this entry so it is never taken for a server item. The other-account entry
        // uses -2.
        interactTodoVO.type = -1;
        interactTodoVO.typeShow = "互动消息";
        interactTodoVO.content = "@、评论、赞";
        llNewMsgAlert.setVisibility(View.GONE);
        // Starts the counts request, which then loads page 1, so the first list appears after the
        // counts arrive.
        getTodoCount();
    }

    /**
     * Loads page pageNum and either replaces the adapter data (page 1) or appends to it. The
     * subscription is tied to the destroy lifecycle, so it does not outlive the fragment.
     */
    private void getData() {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getTodoList(pageNum,
                pageSize), bindToLifecycleDestroy(), new NetSubscriber<BaseNetListBean<ProjectTodoVO>>() {
            @Override
            public void onNext(KKHttpResult<BaseNetListBean<ProjectTodoVO>> result) {
                // Both finish calls run whichever gesture started the load, so neither indicator
                // keeps spinning.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (result != null && result.getData() != null && result.getData().getItems() != null) {
                    // The size is taken before the fixed entries are inserted, so the last-page
                    // test counts only server items.
                    int size = result.getData().getItems().size();
                    if (pageNum == 1) {
                        // The other-account entry is inserted at 0 after this one, so the order is
                        // other accounts, interaction messages, then server items. The server's
                        // list object is changed in place.
                        result.getData().getItems().add(0, interactTodoVO);
                        if (otherTenantTodoVO != null) {
                            result.getData().getItems().add(0, otherTenantTodoVO);
                        }
                        todoListAdapter.replaceAll(result.getData().getItems());
                    } else {
                        todoListAdapter.addAll(result.getData().getItems());
                    }
                    // For example, with pageSize 20, a page of 12 items disables load-more and
                    // adds the footer. A full page of 20 removes the footer and re-enables it.
                    if (size < pageSize) {
                        smartRefreshLayout.setEnableLoadMore(false);
                        recyclerBuild.addFootView(allDataFooterView);
                    } else {
                        recyclerBuild.removeFooterView(allDataFooterView);
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again. Page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Calls MulAccountUtils.refresh, then requests the counts. Both the success and error paths go
     * on to getData, so the list loads even if the counts fail.
     */
    private void getTodoCount() {
        MulAccountUtils.refresh();

        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getTodoAndHelpCount(), bindToLifecycleDestroy(), new NetSubscriber<TodoAndHelpCountVO>() {
            @Override
            public void onNext(KKHttpResult<TodoAndHelpCountVO> result) {
                smartRefreshLayout.finishRefresh();
                // Hides the banner again, since counts fetched now already include the
                // notifications that raised it.
                llNewMsgAlert.setVisibility(View.GONE);
                if (result.getData() != null) {
                    interactTodoVO.likeNum = result.getData().likeTodoCount;
                    interactTodoVO.commentNum = result.getData().commentTodoCount;
                    interactTodoVO.atNum = result.getData().atTodoCount;
                    TodoHelper.refreshTodo(result.getData().todoCount);
                }
                getData();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getData();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Tapping the banner jumps to the top and does a full refresh that also posts the
        // count-refresh event.
        if (v.getId() == R.id.llNewMsgAlert) {
            recyclerView.scrollToPosition(0);
            refreshData(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Becoming visible reloads without the count event and then tries to show the guide for
        // to-do items.
        if (!hidden) {
            refreshData(false);
            showGuide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refreshData(false);
        }
        // The listener is registered only between resume and pause, so other-account updates reach
        // the adapter only while the fragment is in the foreground.
        MulAccountUtils.register(lis, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MulAccountUtils.register(lis, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again in case destruction happens without a preceding pause.
        MulAccountUtils.register(lis, false);
    }

    @Override
    protected void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // Counts every to-do notification, visible or not. For example, three while hidden give a
        // count of 3, but the banner appears only at the next notification received while visible.
        if (baseResponse.getWhat() == ITranCode.PM_RECEIVE_TODO_NOTIFY) {
            newMsgCount++;
            if (!hidden) {
                showNewMsgAlert();
            }
        }
    }

    private void showNewMsgAlert() {
        tvNewMsgCount.setText("收到 " + newMsgCount + " 条新消息");
        // The slide-in animation plays only when the banner goes from hidden to shown. Later
        // notifications just update the text.
        if (llNewMsgAlert.getVisibility() == View.GONE) {
            llNewMsgAlert.setVisibility(View.VISIBLE);
            Animation topIn = AnimationUtils.loadAnimation(getContext(), R.anim.top_in);
            llNewMsgAlert.startAnimation(topIn);
        }
    }

    @Override
    protected void setListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        llNewMsgAlert.setOnClickListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Advances before requesting. getData's error path restores the value if the request
        // fails.
        pageNum++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData(true);
    }

    /**
     * Resets paging, the notification counter and the banner, scrolls to the top, and reloads
     * counts and then page 1. With refreshTodo true it also posts PM_REFRESH_TODO_COUNT on the
     * default EventBus.
     */
    private void refreshData(boolean refreshTodo) {
        pageNum = 1;
        newMsgCount = 0;
        llNewMsgAlert.setVisibility(View.GONE);
        recyclerView.scrollToPosition(0);
        getTodoCount();
        if (refreshTodo) {
            BaseResponse refreshTodoUI = new BaseResponse();
            refreshTodoUI.setWhat(ITranCode.PM_REFRESH_TODO_COUNT);
            EventBus.getDefault().post(refreshTodoUI);
        }
    }

    // Adds, updates or removes the list entry for messages received by the user's other accounts
    private MulAccountUtils.OtherAccountTodoLis lis = new MulAccountUtils.OtherAccountTodoLis() {
        @Override
        public void success(OtherTenantTodo otherTenantTodo) {
            // A null argument keeps the previously stored value, so the entry is rebuilt from the
            // last known data.
            if (otherTenantTodo != null) {
                TodoListFragment.this.otherTenantTodo = otherTenantTodo;
            }
            // The entry is dropped when there is no stored value, the count is zero or negative,
            // or the details list is null or empty.
            if (TodoListFragment.this.otherTenantTodo == null || TodoListFragment.this.otherTenantTodo.getCount() <= 0 || TodoListFragment.this.otherTenantTodo.getDetails() == null || TodoListFragment.this.otherTenantTodo.getDetails().size() <= 0) {
                otherTenantTodoVO = null;
            } else {
                if (otherTenantTodoVO == null) {
                    otherTenantTodoVO = new ProjectTodoVO();
                }
                otherTenantTodoVO.type = -2;
                otherTenantTodoVO.typeShow = "其他账号";
                otherTenantTodoVO.content = "你的其他账号收到" + TodoListFragment.this.otherTenantTodo.getCount() + "条消息，请及时查看";
                // The count is stored in atNum, which the adapter loop below compares to decide
                // whether the shown entry changed.
                otherTenantTodoVO.atNum = TodoListFragment.this.otherTenantTodo.getCount();
            }
            if (todoListAdapter != null && otherTenantTodoVO != null) {
                // Only the first type -2 item is touched. It is rewritten and redrawn when its
                // atNum differs, and the method returns either way, so no second entry is ever
                // inserted.
                for (ProjectTodoVO todoVO : todoListAdapter.getDatas()) {
                    if (todoVO.type == -2) {
                        if (todoVO.atNum != otherTenantTodoVO.atNum) {
                            todoVO.typeShow = otherTenantTodoVO.typeShow;
                            todoVO.content = otherTenantTodoVO.content;
                            todoVO.atNum = otherTenantTodoVO.atNum;
                            todoListAdapter.notifyDataSetChanged();
                        }
                        return;
                    }
                }
                // No other-account item was found in the list, so one is placed at the top.
                todoListAdapter.add(0, otherTenantTodoVO);
            } else if (todoListAdapter != null) {
                // With no entry to show, the first type -2 item found is removed and the loop
                // stops, since removing while iterating further is not done.
                for (ProjectTodoVO todoVO : todoListAdapter.getDatas()) {
                    if (todoVO.type == -2) {
                        todoListAdapter.remove(todoVO);
                        return;
                    }
                }
            }
        }
    };

    // Points the guide at the first visible item of type 21, 22 or 23
    private void showGuide() {
        if (recyclerView == null) {
            return;
        }
        // Runs after the next layout pass, so visible positions and item views exist when they are
        // read.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The guide is skipped unless at least two children are laid out.
                    if (linearLayoutManager == null || linearLayoutManager.getChildCount() <= 1) {
                        return;
                    }
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastVisibleItemPosition();
                    if (first < 0 || last < 0) {
                        return;
                    }
                    int index = -1;
                    // Scans from the first visible position up to, but not including, the last
                    // one, stopping at the first item of type 21, 22 or 23.
                    for (int i = first; i < last; i++) {
                        ProjectTodoVO todoVO = todoListAdapter.getItem(i);
                        if (todoVO.type == 21 || todoVO.type == 22 || todoVO.type == 23) {
                            index = i;
                            break;
                        }
                    }

                    List<GuideModel> modelList = new ArrayList<>();
                    if (index >= 0 && recyclerView.getLayoutManager() != null) {
                        View view = recyclerView.getLayoutManager().findViewByPosition(index);
                        Rect rect = new Rect();
                        // The guide is shown only if that item's view is attached and part of it
                        // is on screen. Its on-screen rect is passed to the guide as the highlight
                        // area.
                        if (view != null && view.getGlobalVisibleRect(rect)) {
                            GuideModel guideModel = new GuideModel(view, R.string.guide_tip_todo_item);
                            guideModel.setRect(rect);
                            guideModel.setNextText(R.string.guide_tip_next_text);
                            modelList.add(guideModel);
                            GuideHelper.getInstance().showCommonGuide(getActivity(), modelList, getVersion());
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading the layout or items is logged, and no guide is
                    // shown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Key made from the class name plus a fixed suffix, passed to the guide helper with the guide
     * models.
     */
    private String getVersion() {
        return this.getClass().getName() + "Guide1.2.1";
    }
}
