/*
 * Searches the projects of one organization by keyword and shows them in a paged grid with two
 * columns; tapping a card opens that project's detail screen. doQuery and loadMore share pageNum:
 * doQuery resets it to 1, and loadMore raises it before asking for the next 20 items. A first-page
 * answer replaces the list and later pages append to it. A failed later page lowers pageNum again,
 * so the next loadMore asks for the same page.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.adapter.PMAdapter;
import com.alvevan.loop.bean.get.PageWrapList;
import com.alvevan.loop.bean.get.ProjectItemVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

/**
 * 搜索项目
 */

public class SearchPMActivity extends SearchActivity {

    /**
     * The organization id travels as the orgId extra, which initRecyclerBuild reads back; without
     * it the search runs with orgId 0.
     */
    public static void launch(Context context, long orgId) {
        Intent intent = new Intent(context, SearchPMActivity.class);
        intent.putExtra("orgId", orgId);
        context.startActivity(intent);
    }

    private long orgId;
    @Override
    protected void initRecyclerBuild() {
        adapter = initAdapter();
        orgId = getIntent().getLongExtra("orgId", 0);
        mRecyclerBuild = new RecyclerBuild(xRecyclerView)
                .setGridLayout(2)
                .setItemSpace(ScreenUtil.dip2px(10))
                .bindAdapter(adapter, true);

        mRecyclerBuild.setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                // The click position is used directly as the index into the adapter's items.
                ProjectItemVO bean = ((PMAdapter)SearchPMActivity.this.adapter).getItem(position);
                ProjectDetailActivity.launch(SearchPMActivity.this, bean.projectManagementId );
            }
        });
        smartRefreshLayout.setPadding(ScreenUtil.dip2px(10), 0, ScreenUtil.dip2px(10), 0);
    }

    @Override
    public void doQuery(String keyword, boolean isShowLoading) {
        // A new keyword always starts again from the first page, so its results replace the old
        // list instead of being appended.
        pageNum = 1;
        getData(keyword, isShowLoading);
    }

    private int pageNum =1;
    private void getData(String keyword, boolean isShowLoading){
        // Asks for page pageNum with 20 items for the current orgId. The request is bound to the
        // activity's destroy event, and the loading view is passed only when isShowLoading is set.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getProjectListByKeyWords(keyword, orgId, pageNum, 20),bindToLifecycleDestroy(), new NetSubscriber<PageWrapList<ProjectItemVO>>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<PageWrapList<ProjectItemVO>> result) {
                // A late answer for a keyword no longer in the box is dropped.
                if (!keyword.equals(edt_keyword.getText().toString())) {
                    return;
                }
                smartRefreshLayout.finishLoadMore();
                // Passes pageNum == 1 as the first-page flag, and a null list when the response
                // carries no data.
                abEmptyViewHelper.endRefreshOnSuccess(pageNum == 1, result.getData()==null?null:result.getData().getList(), null);
                // An empty or missing page stops here. On page 1 the whole list area is hidden,
                // for example when a keyword matches nothing; on later pages the items already
                // loaded stay in place.
                if (result.getData()==null||result.getData().getList().size()==0){
                    if (pageNum == 1) {
                        smartRefreshLayout.setVisibility(View.GONE);
                    }
                    return;
                }

                if (pageNum == 1) {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    abEmptyViewHelper.hideEmptyView();
                    adapter.replaceAll(result.getData().getList());
                } else {
                    adapter.addAll(result.getData().getList());

                }
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Undoes the increment made by loadMore. For example, a failed page 3 leaves
                // pageNum at 2, so the next loadMore asks for page 3 again; page 1 is never
                // lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void loadMore() {
        // The counter goes up before fetching. The keyword is read from the search box, not kept
        // from doQuery, so the next page follows the text as it is now.
        pageNum++;
        getData(edt_keyword.getText().toString(), false);
    }

    @Override
    public MultiItemTypeRecyclerAdapter initAdapter() {
       return new PMAdapter(this);
    }

    @Override
    public boolean getIsSerachRealTime() {
        return true;
    }


}
