/*
 * Abstract search screen with a keyword box, clear and cancel buttons, and a load-more list whose
 * adapter and querying subclasses supply through initAdapter, doQuery and loadMore. initData
 * builds the adapter through initRecyclerBuild, and the text watcher added in setListener relies
 * on that adapter. Emptying the box clears the adapter and hides the list; typing shows it again.
 * When getIsSerachRealTime returns true, each edit calls doQuery with reLoad false. Otherwise only
 * the keyboard's search action calls doQuery, with reLoad true and only for non-blank text.
 */
package com.alvevan.loop.activity;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.alvevan.loop.R;

/**
 * @Description: 公共搜索componets
 *
 */
public abstract class SearchActivity extends CBaseActivity implements OnLoadMoreListener {


    public EditText edt_keyword;
    private ImageView iv_delete;
    protected RelativeLayout rlContanier;
    private TextView tv_cancel;
    protected RecyclerView xRecyclerView;
    protected AbEmptyViewHelper abEmptyViewHelper;
    protected MultiItemTypeRecyclerAdapter adapter;
    protected RecyclerBuild mRecyclerBuild;
    protected SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout rl_input;
    /**
     * Held only through its getter and setter; nothing else in this class reads or writes it.
     */
    private String queryStr = "";

    public String getQueryStr() {
        return queryStr;
    }

    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_app_search);
    }

    @Override
    protected void initView() {
        rl_input = findViewById(R.id.rl_input);
        rlContanier = findViewById(R.id.rlContanier);
        edt_keyword = findViewById(R.id.edt_keyword);
        iv_delete = findViewById(R.id.iv_delete);
        tv_cancel = findViewById(R.id.tv_cancel);
        xRecyclerView = findViewById(R.id.xRecyclerView);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh is off; only load-more stays enabled, and it reaches the subclass
        // through onLoadMore and loadMore.
        smartRefreshLayout.setEnableRefresh(false);
        abEmptyViewHelper = new AbEmptyViewHelper(smartRefreshLayout, this);
        abEmptyViewHelper.setEmtyViewData("没有搜到你要的结果",R.drawable.search_emptystates);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        // The status bar is made translucent just above, so the top padding adds its height plus
        // 8dp to keep the search row below it.
        rlContanier.setPadding(0, ScreenUtil.getStatusBarHeight(this) + ScreenUtil.dip2px(8),0,ScreenUtil.dip2px(8));
        tv_cancel.setPadding(0, ScreenUtil.getStatusBarHeight(this) /2 + ScreenUtil.dip2px(4),0,0);
        // getIsSerachRealTime is consulted here during initView, so a subclass override must
        // answer correctly before initData has run.
        setImeOptions();
    }

    @Override
    protected void initData() {
        GradientDrawable build = new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE).setCornerRadii(5).setBackgroundColor(R.color.cl_F7F7F7).build();
        rl_input.setBackground(build);
        initRecyclerBuild();

    }

    @Override
    protected void setListener() {
        iv_delete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        setEditTextWatch();
    }

    /**
     * The adapter comes from the subclass; mRecyclerBuild attaches it to xRecyclerView in a list
     * layout with 15dp item spacing.
     */
    protected void initRecyclerBuild() {
        adapter = initAdapter();

        mRecyclerBuild = new RecyclerBuild(xRecyclerView)
                .setLinerLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(15), -1, -1);
    }

    private void setImeOptions() {

        //设置回车键盘样式
        if (!getIsSerachRealTime()) {
            edt_keyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            edt_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes every editor action, and a search with blank text
                    // does nothing.
                    switch (actionId) {

                        case EditorInfo.IME_ACTION_SEARCH:
                            if (!AbStringUtils.isEmpty(v.getText().toString())) {
                                doQuery(v.getText().toString(), true);
                            }
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
        }else{
            edt_keyword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

    }

    protected void setEditTextWatch() {
        edt_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: the old results are dropped and the list
                // is hidden.
                if (AbStringUtils.isEmpty(edt_keyword.getText().toString().trim())) {
                    adapter.clear();
                    smartRefreshLayout.setVisibility(View.GONE);
                } else {
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    if (getIsSerachRealTime()) {
                        // The untrimmed text is passed on; reLoad false means no reloading query
                        // is requested.
                        doQuery(edt_keyword.getText().toString(), false);
                    }
                }
            }
        });
    }

    @Override
    public boolean hideKeyboardWhenTouchNoEditText() {
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing the text fires afterTextChanged, which empties the adapter and hides
                // the list.
                edt_keyword.getText().clear();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    public abstract MultiItemTypeRecyclerAdapter initAdapter();

    public abstract void doQuery(String keyWord, boolean reLoad);

    public abstract void loadMore();

    /**
     * The default false means searching only through the keyboard's search action, which
     * setImeOptions sets up.
     */
    public boolean getIsSerachRealTime() {
        return false;
    }
}
