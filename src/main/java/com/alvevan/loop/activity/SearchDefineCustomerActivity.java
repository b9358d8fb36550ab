/*
 * Searches on the server for customers of one project and process, using the keyword typed into
 * the shared search layout. projectId and process arrive through the launch Intent, and each
 * non-empty query sends them with the keyword for the first page of 50 records. Debounced text
 * changes and the keyboard search action both lead to search(key). A reply is applied only if its
 * keyword still equals the box text, so a slow answer for an older keyword cannot replace newer
 * results. An empty-view helper over the result area shows the empty state when a current query
 * finds nothing.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.DefineCustomerAdapter;
import com.alvevan.loop.bean.DefineCustomer;
import com.alvevan.loop.bean.DefineListParam;
import com.alvevan.loop.bean.DelayBuildingCustomerInfoList;
import com.alvevan.loop.httpapi.GatewayApi;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchDefineCustomerActivity extends DialogBaseActivity {
    private EditText et_search;
    private ImageView iv_delete;
    private TextView tv_cancel;
    private RecyclerView recycler_search;
    private DefineCustomerAdapter adapter;
    private String key;
    /**
     * Both default to 0 when the launch extras are missing, and they are sent unchanged as the
     * building id and type.
     */
    private int projectId, process;
    private AbEmptyViewHelper abEmptyViewHelper;
    private RelativeLayout llResult;

    public static void launch(Context context, int projectId, int process) {
        Intent intent = new Intent(context, SearchDefineCustomerActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("process", process);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        // Reuses the contact-search layout, which must also contain ll_result for the empty view.
        setContentView(R.layout.search_contact_activitiy);
    }

    @Override
    protected void initView() {
        et_search = (EditText) findView(R.id.et_search);
        iv_delete = (ImageView) findView(R.id.iv_delete);
        tv_cancel = (TextView) findView(R.id.tv_cancel);
        recycler_search = (RecyclerView) findView(R.id.recycler_search);
        recycler_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        llResult = (RelativeLayout) findViewById(R.id.ll_result);
        abEmptyViewHelper = new AbEmptyViewHelper(llResult, this);
        // The empty-state text and image appear when a current search ends with no rows.
        abEmptyViewHelper.setEmtyViewData("没有搜到你要的结果", R.drawable.search_emptystates);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        adapter = new DefineCustomerAdapter(this);
        recycler_search.setAdapter(adapter);
        if (getIntent() != null) {
            projectId = getIntent().getIntExtra("projectId", 0);
            process = getIntent().getIntExtra("process", 0);
        }
    }


    @Override
    protected void setListener() {
        // Keystrokes within 150 ms collapse into one request and the stream ends with the screen.
        // Results are handled on the main thread so the adapter and empty view can be updated.
        RxTextView.textChanges(et_search)
                .debounce(150, TimeUnit.MILLISECONDS)
                .compose(this.<CharSequence>bindToLifecycleDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        if (charSequence != null && charSequence.length() > 0) {
                            key = charSequence.toString();
                            search(key);
                        } else {
                            // Clearing the text empties the list and resets the empty-view helper
                            // with no list instead of querying.
                            key = "";
                            adapter.clear();
                            abEmptyViewHelper.endRefreshNotList(null, null);
                        }

                    }
                });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                et_search.setText("");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; the action is consumed even when nothing was
                // searched.
                if (i == 3 && !AbStringUtils.isEmpty(textView.getText().toString())) {
                    if (et_search.getText().toString().length() <= 0) {
                        key = "";
                        adapter.clear();
                        abEmptyViewHelper.endRefreshNotList(null, null);
                    } else {
                        key = et_search.getText().toString();
                        search(key);
                    }
                }
                return true;
            }
        });
    }

    /**
     * The parameter key shadows the field. The callbacks compare this request's own keyword with
     * the live text, not whatever the field holds later.
     */
    private void search(String key) {
        DefineListParam param = new DefineListParam();
        param.setBuildingKid(projectId);
        param.setPageIndex(1);
        // Only page 1 with 50 rows is requested; further matches are not loaded.
        param.setPageSize(50);
        param.setType(process);
        param.setKeywords(key);
        // The agent id comes from the logged-in user's tenant id.
        param.setAgentId(AbUserCenter.getUser().getTenantId());
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerPushCustomerListPageV1(param), bindToLifecycleDestroy(), new NetSubscriber<DelayBuildingCustomerInfoList>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<DelayBuildingCustomerInfoList> data) {
                if (data != null && data.getData() != null) {
                    List<DefineCustomer> delayBuildingCustomerInfos = data.getData().getRecords();
                    // Stale replies are dropped. Example: a request for "zh" returns after the
                    // user typed "zha"; "zh" != "zha", so the list keeps its rows.
                    if (key != null && key.equals(et_search.getText().toString())) {
                        adapter.replaceAll(delayBuildingCustomerInfos);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // A stale reply or a non-empty list ends with the adapter's current rows. Only a
                // current query that left the list empty passes null, which shows the empty state.
                if (key == null || !key.equals(et_search.getText().toString()) || adapter.getItemCount() > 0) {
                    abEmptyViewHelper.endRefresh(adapter.getDatas(), null, null);
                } else {
                    abEmptyViewHelper.endRefresh(null, null, null);
                }
            }
        });
    }


}
