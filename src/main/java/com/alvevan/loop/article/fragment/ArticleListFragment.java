/*
 * Shows a paged, pull-to-refresh list of published articles for one column, whose id and type
 * arrive as fragment arguments written by getInstance. initView reads those arguments, then builds
 * the refresh helper, the empty-view helper, the adapter and the RecyclerView. initData depends on
 * mPullRefreshHelper, which initView creates, and it requests the first page. Pull-to-refresh,
 * load-more and the empty-view click all go through getCollege with a page number taken from the
 * helper. The subscriber either replaces or appends adapter rows, and it attaches a shared footer
 * view once a page comes back short.
 */
package com.alvevan.loop.article.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.support.httpconfigue.baseapimanage.BaseApiManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.alvevan.loop.R;
import com.alvevan.loop.article.adapter.ArticleListAdapter2;
import com.alvevan.loop.article.utils.ArticleColumnType;
import com.alvevan.loop.bean.WrapList;
import com.alvevan.loop.bean.article.ArticleItem;
import com.alvevan.loop.bean.article.ArticleSearch;
import com.alvevan.loop.bean.article.LabelBean;
import com.alvevan.loop.bean.article.NewsSearchResult;
import com.alvevan.loop.httpapi.ContentService;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own IPullRefreshLister, so the pull layout's refresh and load-more gestures land in
 * onRefresh and onLoadMore below.
 */
public class ArticleListFragment extends BaseFragment implements IPullRefreshLister {
    public KkPullLayout kkPullLayout;

    private RecyclerView xRecyclerView;
    private TextView tvSearch;
    private TextView mTvNewCount;

    /**
     * Argument keys shared by getInstance, which writes the values, and initBundle, which reads
     * them.
     */
    private final static String ARTICLE_ID = "columnId";
    private final static String ARTICLE_TYPE = "columnType";
    private final static String DATE = "yyyy/MM/dd HH:mm:ss";
    private final static int POSITION = 4;

    /**
     * Stays at the int default 0 when the fragment has no arguments at all. When arguments exist
     * but the key is missing, getInt also returns 0.
     */
    private int columnId;
    /**
     * Falls back to the Normal type only when arguments exist without this key. With no arguments
     * it stays 0.
     */
    private int columnType;
    /**
     * Read only in initData, so it must be set before the first load to decide whether that load
     * shows netWorkLoading.
     */
    private boolean firstShowDialog;
    private ArticleListAdapter2 articleListAdapter;
    private View footBottom;
    public PullRefreshHelper mPullRefreshHelper;
    public RecyclerBuild recyclerBuild;
    private AbEmptyViewHelper abEmptyViewHelper;
    private ObjectAnimator objectAnimator;
    /**
     * Assigned nowhere in this class.
     */
    private List<LabelBean> recommendLabel;

    public static ArticleListFragment getInstance(int columnId, int columnType) {
        ArticleListFragment articleListFragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARTICLE_ID, columnId);
        bundle.putInt(ARTICLE_TYPE, columnType);
        articleListFragment.setArguments(bundle);
        return articleListFragment;
    }

    @Override
    protected int loadView() {
        return R.layout.fragment_article_list;
    }

    private void initBundle() {
        if (getArguments() != null) {
            columnId = getArguments().getInt(ARTICLE_ID, 0);
            columnType = getArguments().getInt(ARTICLE_TYPE, ArticleColumnType.Normal.getValue());
        }
    }

    @Override
    protected void initView(View view) {
        // Must run before the adapter is configured, because the recommend flags set below depend
        // on columnType.
        initBundle();
        initFoot();
        kkPullLayout = (KkPullLayout) findView(view, R.id.kkPullLayout);
        xRecyclerView = (RecyclerView) findView(view, R.id.xRecyclerView);
        tvSearch = (TextView) findView(view, R.id.tv_search);
        mTvNewCount = (TextView) findView(view, R.id.tv_new_count);

        // Passing this makes the helper call back into onRefresh and onLoadMore. getCollege and
        // refreshUI read the page size and page numbers back from it.
        mPullRefreshHelper = new PullRefreshHelper(14, 1, this);
        mPullRefreshHelper.initRefreshView(kkPullLayout);

        abEmptyViewHelper = new AbEmptyViewHelper(kkPullLayout, getActivity());
        abEmptyViewHelper.setEmptyViewData(R.string.sys_empty, R.drawable.ic_null_data, getResources().getColor(R.color.sys_white));

        kkPullLayout.setHeadColor(getResources().getColor(R.color.transparent));
        articleListAdapter = new ArticleListAdapter2(getActivity());
        // A Recommend column hides the top tag and is flagged as the recommend column. Every other
        // type shows the top tag.
        articleListAdapter.setShowTopTag(ArticleColumnType.Recommend.getValue() != columnType);
        articleListAdapter.setRecommendColumn(ArticleColumnType.Recommend.getValue() == columnType);
        // Uses the same dimension for left and right item margins and 0 for top and bottom.
        recyclerBuild = new RecyclerBuild(xRecyclerView).setLinerLayout(true)
                .bindAdapter(articleListAdapter, true).setItemSpaceWithMargin(getResources().getDimensionPixelSize(R.dimen.article_item_left_right), getResources().getDimensionPixelSize(R.dimen.article_item_left_right), 0, 0, false);
    }

    private void initFoot() {
        // Inflated once with no parent and reused, so setBottomView attaches and detaches the same
        // view instance.
        footBottom = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom, null);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // getRecommendTopics has an empty body, so only the getCollege call fetches anything.
        getRecommendTopics();
        getCollege(firstShowDialog, mPullRefreshHelper.getInitPageNum());
    }

    public void setFirstShowDialog(boolean firstShowDialog) {
        this.firstShowDialog = firstShowDialog;
    }

    @Override
    public void onReceive(final BaseResponse response) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onLoadMore() {
        getCollege(false, mPullRefreshHelper.getLoadMorePageNum());
    }

    @Override
    public void onRefresh() {
        getCollege(false, mPullRefreshHelper.getInitPageNum());
    }

    /**
     * Requests one page of articles limited to this column. The column list holds exactly one id,
     * publish status is fixed at 1, and the page size comes from the helper.
     */
    private void getCollege(boolean showLoading, int pageIndex) {
        ArticleSearch articleSearch = new ArticleSearch();
        articleSearch.setPageIndex(pageIndex);
        articleSearch.setPageSize(mPullRefreshHelper.getPageSize());
        List<Integer> columnIds = new ArrayList<>();
        columnIds.add(columnId);
        articleSearch.setColumnIds(columnIds);
        articleSearch.setPublishStatus(1);
        // The loading indicator is passed only when showLoading is true. Refresh, load-more and
        // empty-view retries all pass false.
        NetSubscriber<WrapList<NewsSearchResult>> subscriber = new NetSubscriber<WrapList<NewsSearchResult>>(getActivity(), showLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<WrapList<NewsSearchResult>> result) {
                if (result != null) {
                    List<ArticleItem> list = NewsSearchResult.getArticleList(result.getData().getItems());
                    refreshUI(list, pageIndex);
                    refreshHead(result.getData().getCount());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more shows the end footer, while a failed first page removes it.
                // The helper is then told whether the failed page was the first one, with a null
                // list.
                setBottomView(pageIndex != mPullRefreshHelper.getInitPageNum());
                mPullRefreshHelper.listViewNotifyDataSetChanged(pageIndex == mPullRefreshHelper.getInitPageNum(), null, kkPullLayout);
            }

            @Override
            public void commonCall(Throwable e) {
                super.commonCall(e);
                // Hands the adapter's current rows to the empty-view helper, with emptyClick as
                // the retry action.
                abEmptyViewHelper.endRefresh(articleListAdapter.getDatas(), null, emptyClick);
            }
        };
        // The request is tied to the fragment through bindToLifecycleDestroy, so its subscription
        // is bound to the destroy event.
        BaseApiManager.getInstance().create(ContentService.class)
                .newsList(articleSearch)
                .compose(Transform.<WrapList<NewsSearchResult>>applyCommonTransform())
                .compose(this.<WrapList<NewsSearchResult>>bindToLifecycleDestroy())
                .subscribe(subscriber);
    }

    private View.OnClickListener emptyClick = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Reports the click to the GrowingIO SDK before doing the real work.
            VdsAgent.onClick(this, v);
            // Reloads the first page without a loading indicator.
            getCollege(false, mPullRefreshHelper.getInitPageNum());
        }
    };

    /**
     * Returns the timestamp stored for this column. When none is stored, it returns the current
     * time formatted with DATE.
     */
    private String getLastTime() {
        String lastTime = AbSharedUtil.getString(getTimeKey(), "");
        if (TextUtils.isEmpty(lastTime)) {
            lastTime = AbDateUtil.getCurrentDate(DATE);
        }
        return lastTime;
    }

    private void saveLastTime(String time) {
        AbSharedUtil.putString(getTimeKey(), time);
    }

    private String getTimeKey() {
        // The key includes the runtime class name and the column id. For example, an
        // ArticleListFragment on column 7 uses "ArticleListFragmentTimeAndId:7", and a subclass
        // would get its own key.
        return getClass().getSimpleName() + "TimeAndId" + ":" + columnId;
    }

    private void startAnim() {
        // Ignores a new call while the previous animation is still running, so repeated triggers
        // do not restart it.
        if (objectAnimator != null && objectAnimator.isRunning()) {
            return;
        }
        // Seven values spread evenly over the animation's progress: the view slides down from one
        // height above over the first sixth, holds at 0 for four sixths, and slides back up over
        // the last sixth. The height is read at call time.
        objectAnimator = ObjectAnimator.ofFloat(mTvNewCount, "translationY", -mTvNewCount.getHeight(), 0f, 0f, 0f, 0f, 0f, -mTvNewCount.getHeight());
        objectAnimator.setDuration(1500);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves the view invisible rather than gone, so it keeps its layout height for
                // the next run.
                mTvNewCount.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mTvNewCount.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.start();
    }

    private void refreshUI(List<ArticleItem> list, int pageIndex) {
        // The first page replaces every row, and any later page appends. The helper is told which
        // case occurred so it can end the right refresh state.
        if (pageIndex == mPullRefreshHelper.getInitPageNum()) {
            articleListAdapter.replaceAll(list);
            mPullRefreshHelper.listViewNotifyDataSetChanged(true, list, kkPullLayout);
            refreshRecommend();
        } else {
            articleListAdapter.addAll(list);
            mPullRefreshHelper.listViewNotifyDataSetChanged(false, list, kkPullLayout);
        }
        // A null list or a short page marks the end. With a page size of 14, a page of 9 shows the
        // footer and a full page of 14 does not.
        boolean bottom = list == null || list.size() < mPullRefreshHelper.getPageSize();
        setBottomView(bottom);
        // Hides the new-count banner after every successful load.
        mTvNewCount.setVisibility(View.GONE);
    }

    private void refreshRecommend() {

    }

    private void setBottomView(boolean isBottom) {
        // The footer appears only when the end is reached and the adapter holds rows, so an empty
        // list never shows it.
        if (isBottom && articleListAdapter.getItemCount() > 0) {
            recyclerBuild.addFootView(footBottom);
        } else {
            recyclerBuild.removeFooterView(footBottom);
        }
    }

    /**
     * Ignores count and always hides the search view. It is protected, so a subclass can override
     * it.
     */
    protected void refreshHead(int count) {
        tvSearch.setVisibility(View.GONE);
    }

    private void getRecommendTopics() {

    }

}
