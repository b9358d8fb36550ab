/*
 * Runs a search screen that shows either saved search history or results from a subclass on the
 * same RecyclerView, switching the bound adapter between them. Text typed in the field goes
 * through afterTextChanged, doSearch and query to the subclass's doQuery, while emptying the field
 * brings back the history stored by SearchHistoryDao under searchType. The history adapter is
 * wrapped with a header and a footer whose visibility follows whether any history exists, and
 * tapping the footer deletes all history of this type. The fields query and last hold the current
 * text and the trimmed text last sent, so a repeat of the same search is skipped.
 */
package com.kakao.secretary.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.secretary.R;
import com.kakao.secretary.adapter.SearchHistoryAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.dao.SearchHistoryDao;
import com.kakao.secretary.model.SearchHistoryBean;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;

import java.util.List;

public abstract class SearchActivity extends BaseActivity implements IPullRefreshLister {
    protected KkPullLayout mKkPullLayout;
    protected RecyclerView xRecyclerView;
    protected SearchHistoryAdapter searchHistoryAdapter;
    public MultiItemTypeRecyclerAdapter adapter;
    protected EditText edt_search;
    private TextView tv_cancel;
    /**
     * Raw text of the search field, set by the watcher before doSearch runs.
     */
    public String query;
    /**
     * Trimmed text of the last query sent; reset to an empty string when the field is cleared, so
     * the same text typed again is searched anew.
     */
    public String last;

    protected PullRefreshHelper mPullRefreshHelper;
    protected AbEmptyViewHelper abEmptyViewHelper;
    /**
     * One adapter wraps the subclass's result adapter and the other the history adapter with its
     * header and footer; bindAdapter swaps which one the list shows.
     */
    protected RecyclerAdapterWithHF mNetRecyclerAdapter, mHistoryRecyclerAdapter;
    protected RecyclerBuild mHistoryRecyclerBuild;
    private View headBaseView;
    private View footBaseView;
    /**
     * Filled from initSearchType in initView and used as the key for reading and deleting history
     * records.
     */
    public int searchType;
    /**
     * Read once, when PullRefreshHelper is built in initView, so a later setPageSize does not
     * reach that helper.
     */
    public int pageSize = 20;
    RecyclerAdapterWithHF.OnItemClickListener history = new RecyclerAdapterWithHF.OnItemClickListener() {
        @Override
        public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
            // Setting last first means the watcher fired by setText sees the text as already sent
            // (when it has no outer spaces), so only the explicit query call runs the search.
            last = searchHistoryAdapter.getDatas().get(position).getSearchBody();
            onItemClickResule(last);
        }
    };

    public void onItemClickResule(String s) {
        edt_search.setText(s);
        // Puts the cursor after the inserted text.
        edt_search.setSelection(edt_search.getText().length());
        query(s);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getQuery() {
        return query;
    }

    public String getLastQuery() {
        return last;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initView() {
        mKkPullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        xRecyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        edt_search = (EditText) findView(R.id.edt_search);
        tv_cancel = (TextView) findView(R.id.tv_cancel);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.c_5391de));
        searchType = initSearchType();
        mPullRefreshHelper = new PullRefreshHelper(pageSize, 1, this);
        mPullRefreshHelper.initRefreshView(mKkPullLayout);
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
        abEmptyViewHelper.setEmtyViewData(BaseLibConfig.getString(R.string.default_search_nothing), R.drawable.icon_requirement_empty);
        // Inflated without a parent; both views are attached only to the history list in
        // initRecycleView.
        headBaseView = LayoutInflater.from(this).inflate(R.layout.search_history_header, null);
        footBaseView = LayoutInflater.from(this).inflate(R.layout.search_history_bottom, null);
        // Routes footer taps to widgetClick, where they clear the history.
        AbViewUtil.setOnclickLis(footBaseView, this);
        // Runs after the helpers and the header and footer exist, because initRecycleView uses all
        // of them.
        initRecycleView();
        setEditTextWatch();

    }

    public void setEditTextWatch() {
        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field switches back to history; doSearch then sees the empty query and
                // clears last.
                if (s.length() == 0) {
                    getHistory();
                }
                query = s.toString();
                doSearch();
            }
        });
    }


    public void initRecycleView() {
        mPullRefreshHelper.resetPageNum();
        searchHistoryAdapter = new SearchHistoryAdapter(this);
        mHistoryRecyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(searchHistoryAdapter, true);
        // The default getHeadOtherView returns null, so the extra header goes in only when a
        // subclass supplies one, placed before the history header.
        if (AbPreconditions.checkNotNullRetureBoolean(getHeadOtherView()))
            mHistoryRecyclerBuild.addHeadView(getHeadOtherView());
        // Called after edt_search is found, so a subclass may use the field inside initAdapter.
        adapter = initAdapter();
        mNetRecyclerAdapter = new RecyclerAdapterWithHF(adapter);
        mHistoryRecyclerBuild.addHeadView(headBaseView)
                .addFootView(footBaseView).setOnItemClickLis(history);
        mHistoryRecyclerAdapter = mHistoryRecyclerBuild.getRecyclerAdapterWithHF();
        searchHistoryAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int id, ViewRecycleHolder holder) {
                // Converts the holder's adapter position into an index into the history data by
                // allowing for the header views.
                int pot = mHistoryRecyclerBuild.getRecyclerAdapterWithHF().getRealPosition(holder.getAdapterPosition());
                switch (id) {
                    case R.id.rl_remove:
                        // The row leaves the list only if the database delete reports success; if
                        // it was the last row, showEmptyView then hides the header and footer.
                        if (SearchHistoryDao.delete(searchHistoryAdapter.getDatas().get(pot))) {
                            searchHistoryAdapter.removeWithoutNotify(pot);
                            searchHistoryAdapter.notifyItemRemoved(pot);
                            showEmptyView(searchHistoryAdapter.getDatas(), null, null);
                        }
                        break;
                }
            }
        });
    }

    public abstract MultiItemTypeRecyclerAdapter initAdapter();

    public abstract int initSearchType();

    @Override
    protected void initData() {
        getHistory();
    }

    @Override
    protected void setListener() {
        tv_cancel.setOnClickListener(this);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // The footer clears every stored record of this searchType, then empties the list and
        // shows the empty state.
        if (v == footBaseView) {
            SearchHistoryDao.deleteAll(searchType);
            searchHistoryAdapter.clear();
            searchHistoryAdapter.notifyDataSetChanged();
            showEmptyView(searchHistoryAdapter.getDatas());
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    public abstract void doQuery(String query);

    /**
     * Skips empty text and text equal to the last sent query; anything else goes to query.
     */
    public void doSearch() {
        if (TextUtils.isEmpty(query)) {
            last = "";
            return;
        }
        // the same query is not sent again
        if (query.equals(last)) {
            return;
        }
        query(query);
    }


    @Override
    public void onRefresh() {
        mKkPullLayout.refreshComplete();
    }


    @Override
    public boolean hideKeyboardWhenTouchNoEditText() {
        return true;
    }

    public void query(String query) {
        // An empty query clears the field instead, which makes the watcher show history again.
        if (AbStringUtils.isEmpty(query)) {
            edt_search.getText().clear();
            return;
        }
        // Only last is trimmed while doQuery gets the raw text; for example " ab " stores last as
        // "ab".
        last = query.trim();
        bindAdapter(mNetRecyclerAdapter);
        doQuery(query);
    }

    /**
     * Binds the history adapter before filling it so the refreshed rows appear in the visible
     * list, then updates header, footer and empty view.
     */
    public void getHistory() {
        List<SearchHistoryBean> list = SearchHistoryDao.getSearchList(searchType);

        bindAdapter(mHistoryRecyclerAdapter);

        searchHistoryAdapter.replaceAll(list);
        showEmptyView(list);
    }

    protected void bindAdapter(RecyclerView.Adapter adapter) {
        mHistoryRecyclerBuild.bindAdapter(adapter, false);
    }

    protected void showEmptyView(List list) {
        // Header and footer show only when the list has items; the gray empty view shows only when
        // it has none.
        headBaseView.setVisibility(AbPreconditions.checkNotEmptyList(list) ? View.VISIBLE : View.GONE);
        footBaseView.setVisibility(AbPreconditions.checkNotEmptyList(list) ? View.VISIBLE : View.GONE);
        abEmptyViewHelper.showGrayView(!AbPreconditions.checkNotEmptyList(list));
    }

    public View getHeadOtherView() {
        return null;
    }

    /**
     * Same header and footer rule as the one-argument form, but the empty state is handled by the
     * helper's endRefresh.
     */
    protected void showEmptyView(List list, Throwable e, View.OnClickListener onClickListener) {
        headBaseView.setVisibility(AbPreconditions.checkNotEmptyList(list) ? View.VISIBLE : View.GONE);
        footBaseView.setVisibility(AbPreconditions.checkNotEmptyList(list) ? View.VISIBLE : View.GONE);
        abEmptyViewHelper.endRefresh(list, null, null);
    }
}
