/*
 * Shows the signed-in user's drafts as a paged list fetched from ContentService.listMine, with
 * pull-to-refresh and load-more driven by PullRefreshHelper through the onRefresh and onLoadMore
 * callbacks. Every fetch goes through getData, which sends successful pages to refreshUI, where
 * the first page replaces the adapter contents and later pages are appended. The screen has two
 * modes sharing the adapter, header bar and delete button: in normal mode a tap opens the draft in
 * EditNewsActivity; in select mode, entered by manager and left by cancelManager, a tap toggles
 * selection and refresh is disabled. Deleting the selected drafts posts a NEWS_REFRESH event, and
 * receiving that code reloads the first page.
 */
package com.alvevan.loop.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.article.adapter.DraftsAdapter;
import com.alvevan.loop.bean.WrapList;
import com.alvevan.loop.bean.article.NewsSearch;
import com.alvevan.loop.bean.article.NewsSearchResult;
import com.alvevan.loop.httpapi.ContentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DraftsActivity extends CBaseActivity implements IPullRefreshLister
{

    private KkPullLayout mKkPullLayout;
    private AbEmptyViewHelper abEmptyViewHelper;
    private RecyclerView mRecyclerView;
    private TextView mTvDelete;
    private RecyclerBuild recyclerBuild;
    private PullRefreshHelper mPullRefreshHelper;
    private DraftsAdapter mAdapter;

    /**
     * Inflated once in initFoot and kept, so setBottomView adds and removes this same instance
     * rather than stacking new footers.
     */
    private View footBottom;

    public static void launch(Activity activity)
    {
        activity.startActivity(new Intent(activity, DraftsActivity.class));
    }

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.act_article_drafts);
    }

    @Override
    public void initHeaderBar()
    {
        headerBar = new HeaderBar(this)
                .setTitle("草稿箱")
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true, getResources().getColor(R.color.sys_heard_bar))
                .setNavigationBackButton(R.drawable.btn_back)
                .setBackgroundColor(getResources().getColor(R.color.sys_white))
                .setTitleTextColor(getResources().getColor(R.color.cl_333333));
        // Only the colour is set here; the right-hand label and its click listener change later,
        // in cancelManager, manager and refreshUI.
        headerBar.getRightText().setTextColor(getResources().getColor(R.color.sys_blue));

    }

    @Override
    protected void initView()
    {

        mKkPullLayout = (KkPullLayout) findView(R.id.kkPullLayout);
        mRecyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mPullRefreshHelper = new PullRefreshHelper(50, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
        mKkPullLayout.setHeadColor(getResources().getColor(R.color.transparent));

        initFoot();

    }

    private void initFoot()
    {
        // Inflated with a null parent because RecyclerBuild attaches it as a footer later.
        footBottom = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom, null);
        TextView mTvContent = footBottom.findViewById(R.id.tv_content);
        mTvContent.setText("已加载全部内容");
    }

    @Override
    protected void initData()
    {

        mAdapter = new DraftsAdapter(this);

        recyclerBuild = new RecyclerBuild(mRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(mAdapter, true)
                .setItemSpaceWithMargin(ScreenUtil.dip2px(15), ScreenUtil.dip2px(15), 0, 0, false)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position)
                    {
                        // The adapter's select flag decides the action: in select mode the tap
                        // toggles the item in the selection and redraws the whole list so its
                        // marker updates; otherwise it opens the editor for that draft's id.
                        if (mAdapter.isSelectMode())
                        {
                            mAdapter.clickSelect(mAdapter.getItem(position));
                            mAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            EditNewsActivity.launch(DraftsActivity.this, mAdapter.getItem(position).getId());
                        }
                    }
                });

        abEmptyViewHelper.setEmptyViewData(R.string.sys_empty, R.drawable.bg_nopublish, getResources().getColor(R.color.sys_white));
        // Only this first load passes true, so only this request shows the loading indicator;
        // refresh, load-more and event-driven reloads pass false.
        getData(true, mPullRefreshHelper.getInitPageNum());

        // Puts the screen into normal mode, with the manage label and listener and the delete
        // button hidden. It dereferences mAdapter, so it has to come after the adapter is created
        // above.
        cancelManager();

    }

    @Override
    protected void setListener()
    {
        mTvDelete.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        // The base handling runs first; the only extra case here is the delete button, which is
        // visible only in select mode.
        super.onClick(v);
        if (v == mTvDelete)
        {
            showDeleteDialog();
        }
    }

    /**
     * Enters select mode. The earlier selection is cleared so no stale ticks remain,
     * pull-to-refresh is disabled so the list cannot be replaced while items are being picked, the
     * back button is hidden, and the right label turns into cancel, wired to cancelClick.
     */
    private void manager()
    {
        mAdapter.setSelectMode(true);
        mAdapter.clearSelect();
        mAdapter.notifyDataSetChanged();
        mPullRefreshHelper.setRreshEnable(false);
        headerBar.setNavigationBackButton(null, null);
        headerBar.setRightText("取消");
        mTvDelete.setVisibility(View.VISIBLE);
        headerBar.setRightTextClickListener(cancelClick);
    }

    private View.OnClickListener cancelClick = new View.OnClickListener()
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            cancelManager();
        }
    };

    /**
     * Leaves select mode and undoes each step of manager, swapping the right-hand listener back to
     * managerClick. It also runs after a successful delete.
     */
    private void cancelManager()
    {
        mAdapter.setSelectMode(false);
        mAdapter.clearSelect();
        mAdapter.notifyDataSetChanged();
        headerBar.setNavigationBackButton(R.drawable.btn_back);
        headerBar.setRightText("管理");
        mPullRefreshHelper.setRreshEnable(true);
        mTvDelete.setVisibility(View.GONE);
        headerBar.setRightTextClickListener(managerClick);
    }

    private View.OnClickListener managerClick = new View.OnClickListener()
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            manager();
        }
    };

    @Override
    public void onReceive(BaseResponse response)
    {
        super.onReceive(response);
        // Any other response code gets only the base handling; this one reloads page one without
        // the loading indicator.
        if (response.getWhat() == ITranCode.NEWS_REFRESH)
        {
            getData(false, mPullRefreshHelper.getInitPageNum());
        }
    }

    @Override
    public void onLoadMore()
    {
        getData(false, mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh()
    {
        getData(false, mPullRefreshHelper.getInitPageNum());
    }

    /**
     * The page size comes from the helper, so the size requested here matches the size refreshUI
     * compares against to spot the last page.
     */
    private void getData(boolean isLoading, final int pageIndex)
    {
        NewsSearch newsSearch = new NewsSearch();
        newsSearch.setPageSize(mPullRefreshHelper.getPageSize());
        newsSearch.setPageIndex(pageIndex);
        newsSearch.setRequestType("2");

        BaseApiManager.getInstance().create(ContentService.class)
                .listMine(newsSearch)
                .compose(Transform.<WrapList<NewsSearchResult>>applyCommonTransform())
                .compose(this.<KKHttpResult<WrapList<NewsSearchResult>>>bindToLifecycleDestroy())
                .subscribe(new NetSubscriber<WrapList<NewsSearchResult>>(this, isLoading ? netWorkLoading : null)
                {
                    @Override
                    public void onNext(KKHttpResult<WrapList<NewsSearchResult>> result)
                    {
                        if (result != null)
                        {
                            refreshUI(result.getData(), pageIndex);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        // After a failed load-more the footer stays if items exist, since the
                        // earlier pages are still shown; after a failed first-page load it is
                        // removed.
                        setBottomView(pageIndex != mPullRefreshHelper.getInitPageNum());
                        mPullRefreshHelper.listViewNotifyDataSetChanged(pageIndex == mPullRefreshHelper.getInitPageNum(), null, mKkPullLayout);
                    }

                    @Override
                    public void commonCall(Throwable e)
                    {
                        super.commonCall(e);
                        // Hands the adapter's current items and the error, which may be null, to
                        // the empty-view helper after the request ends.
                        abEmptyViewHelper.endRefresh(mAdapter.getDatas(), e, null);
                    }
                });
    }


    private void showDeleteDialog()
    {
        // Needs at least one selected draft; with none, only a toast appears and no dialog opens.
        if (mAdapter.getSelectList() != null && mAdapter.getSelectList().size() > 0)
        {
            final MaterialDialog materialDialog = new MaterialDialog(this);
            materialDialog.setTitle(R.string.sys_tips)
                    .setMessage("确认删除这些草稿嘛？")
                    .setPositiveButton(R.string.sys_affirm, new View.OnClickListener()
                    {
                        @Override
                        @Instrumented
                        public void onClick(View view)
                        {
                            VdsAgent.onClick(this, view);
                            // The dialog is dismissed before delete runs, so it is already closed
                            // when the request starts.
                            materialDialog.dismiss();
                            delete();
                        }
                    }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View view)
                {
                    VdsAgent.onClick(this, view);
                    materialDialog.dismiss();
                }
            });
            materialDialog.show();
        }
        else
        {
            AbToast.show("请选择");
        }

    }

    private void delete()
    {
        // The selection is checked again here because delete reads the adapter's selection
        // directly and does not rely on the dialog's check.
        if (mAdapter.getSelectList() != null && mAdapter.getSelectList().size() > 0)
        {
            // Collects the id of every selected draft, in selection order, and sends them as a
            // single array to deleteNews.
            List<Integer> ids = new ArrayList<>();
            for (NewsSearchResult item : mAdapter.getSelectList())
            {
                ids.add(item.getId());
            }
            Map<String, List<Integer>> map = new HashMap<>();
            map.put("ids", ids);
            BaseApiManager.getInstance().create(ContentService.class)
                    .deleteNews(ids.toArray(new Integer[ids.size()]))
                    .compose(Transform.<Boolean>applyCommonTransform())
                    .compose(this.<KKHttpResult<Boolean>>bindToLifecycleDestroy())
                    .subscribe(new NetSubscriber<Boolean>()
                    {
                        @Override
                        public void onNext(KKHttpResult<Boolean> result)
                        {
                            // Only an explicit true result counts as success; a null or false
                            // result leaves the screen in select mode with its selection intact.
                            if (result != null && Boolean.TRUE.equals(result.getData()))
                            {
                                BaseResponse response = new BaseResponse();
                                response.setWhat(ITranCode.NEWS_REFRESH);
                                // Posted on the default EventBus rather than reloading directly; a
                                // NEWS_REFRESH code reaching onReceive reloads the first page.
                                EventBus.getDefault().post(response);
                                cancelManager();
                            }
                        }
                    });
        }
        else
        {
            AbToast.show("请选择");
        }
    }

    private void refreshUI(WrapList<NewsSearchResult> data, int pageNum)
    {
        List<NewsSearchResult> list = data != null ? data.getItems() : null;
        // Page one replaces the contents, so a refresh also drops pages loaded earlier; any other
        // page is appended.
        if (pageNum == mPullRefreshHelper.getInitPageNum())
        {
            mAdapter.replaceAll(list);
            mPullRefreshHelper.listViewNotifyDataSetChanged(true, list, mKkPullLayout);
        }
        else
        {
            mAdapter.addAll(list);
            mPullRefreshHelper.listViewNotifyDataSetChanged(false, list, mKkPullLayout);
        }
        // A page counts as the last one when it is missing or shorter than the page size. For
        // example, with a page size of 50, a page of 12 items shows the footer, while a full page
        // of 50 leaves load-more open.
        setBottomView(list == null || list.size() < mPullRefreshHelper.getPageSize());
        // With no items the manage action is removed, because there is nothing to select. In
        // select mode the cancel label is left in place.
        if (mAdapter.getItemCount() == 0)
        {
            headerBar.setRightText("");
            headerBar.setRightTextClickListener(null);
        }
        else if (!mAdapter.isSelectMode())
        {
            headerBar.setRightText("管理");
            headerBar.setRightTextClickListener(managerClick);
        }
    }

    private void setBottomView(boolean isLastPage)
    {
        // The footer appears only on the last page when the list has at least one item, so an
        // empty list shows the empty view without the all-loaded footer.
        if (isLastPage && mAdapter.getItemCount() > 0)
        {
            recyclerBuild.addFootView(footBottom);
        }
        else
        {
            recyclerBuild.removeFooterView(footBottom);
        }
    }
}
