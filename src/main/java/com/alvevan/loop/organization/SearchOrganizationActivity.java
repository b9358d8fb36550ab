/*
 * A search screen for colleagues in the organization. Text typed into the box is debounced and
 * passed to search(), which sends the keyword to LinkHttpApi.getOrgSearch and shows the returned
 * users in a SelectUserAdapter list, with an empty-state view when nothing matches. Tapping a
 * result either returns that user to the caller (selection mode) or opens it through
 * BrokerMainJumpHelper. The listeners share the fields key and linkOrgUserVOs. initData and
 * setListener use the views found in initView, so initView must run before them.
 */
package com.alvevan.loop.organization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.kakao.club.vo.LinkOrgUserVO;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.organization.bean.TopsPageInfoSearchUserVO;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 功能：搜索组织架构同事
 */
public class SearchOrganizationActivity extends DialogBaseActivity {
    /**
     * Intent extra key. When it is true, tapping a result hands the user back to the caller
     * instead of opening a page.
     */
    public static final String ISSELECTED = "isSelected";
    /**
     * Intent extra key for an optional hint in the search box. The hint is applied only when the
     * text is non-empty.
     */
    public static final String SEARCHHINTTEXT = "searchHintText";

    /**
     * Key of the result bundle that holds the chosen LinkOrgUserVO as a Serializable.
     */
    public static final String RESULT_DATA = "resultData";
    /**
     * 搜索框
     */
    private EditText et_search;
    /**
     * 搜索框中清除图标
     */
    private ImageView iv_delete;
    /**
     * 取消按钮
     */
    private TextView tv_cancel;
    /**
     * Container of the search box. It gets a rounded background in initView.
     */
    private RelativeLayout rl_input;
    /**
     * 搜索结果列表
     */
    private RecyclerView recycler_search;
    /**
     * 搜索结果列表适配器
     */
    private SelectUserAdapter adapter;

    private AbEmptyViewHelper abEmptyViewHelper;
    /**
     * The list from the last successful response. onItemClick looks up rows in it by adapter
     * position, so it has to match what the adapter shows.
     */
    ArrayList<LinkOrgUserVO> linkOrgUserVOs;
    /**
     * 搜索关键字
     */
    private String key;
    /**
     * Read from the ISSELECTED extra in initData. A missing extra leaves it false.
     */
    private boolean isSelected = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchOrganizationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the selection mode given by the caller, without waiting for a result.
     */
    public static void launch(Context context, boolean isSelected) {
        Intent intent = new Intent(context, SearchOrganizationActivity.class);
        intent.putExtra(ISSELECTED, isSelected);
        context.startActivity(intent);
    }

    /**
     * Always turns on selection mode. The caller gets RESULT_OK and the user under RESULT_DATA in
     * onActivityResult.
     */
    public static void launchForResult(Activity activity, String searchHintText, int requestCode) {
        Intent intent = new Intent(activity, SearchOrganizationActivity.class);
        intent.putExtra(ISSELECTED, true);
        intent.putExtra(SEARCHHINTTEXT, searchHintText);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.search_contact_activitiy);
    }

    @Override
    protected void initView() {
        et_search = findView(R.id.et_search);
        iv_delete = findView(R.id.iv_delete);
        tv_cancel = findView(R.id.tv_cancel);
        rl_input = findView(R.id.rl_input);
        recycler_search = findView(R.id.recycler_search);
        recycler_search.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        abEmptyViewHelper = new AbEmptyViewHelper(recycler_search, this);
        abEmptyViewHelper.setEmtyViewData("没有搜到你要的结果", R.drawable.search_emptystates);
        // Builds a rectangle with corner radius 5 in the light grey colour and uses it as the
        // input background.
        GradientDrawable gradientDrawable = new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE).setCornerRadii(5).setBackgroundColor(R.color.cl_F7F7F7).build();
        rl_input.setBackground(gradientDrawable);
        // Makes the status bar translucent, then switches it to light mode so its icons stay
        // readable on the light background.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        isSelected = getIntent().getBooleanExtra(ISSELECTED, false);
        adapter = new SelectUserAdapter(this);
        recycler_search.setAdapter(adapter);
        String searchHintText = getIntent().getStringExtra(SEARCHHINTTEXT);
        if (!TextUtils.isEmpty(searchHintText)) {
            et_search.setHint(searchHintText);
        }
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks up the tapped row in the cached response list rather than in the adapter.
                LinkOrgUserVO linkOrgUserVO = linkOrgUserVOs.get(position);
                // Users without a token can be neither selected nor opened. A toast that includes
                // the app name explains why.
                if (linkOrgUserVO == null || TextUtils.isEmpty(linkOrgUserVO.getUserToken())) {
                    AbToast.show(String.format("该人员未开通%s账号", getResources().getString(R.string.app_name)));
                    return;
                }
                if (isSelected) {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(RESULT_DATA, linkOrgUserVO);
                    intent.putExtras(mBundle);
                    // Sets RESULT_OK with the user bundle, then finishes, so control returns to
                    // the activity that called launchForResult.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                BrokerMainJumpHelper.start(SearchOrganizationActivity.this, linkOrgUserVO);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    protected void setListener() {
        //监听搜索框变化
        RxTextView.textChanges(et_search).debounce(150, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycleDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    // Because of the 150 ms debounce, typing "abc" quickly sends one search for
                    // "abc", not one per character.
                    @Override
                    public void call(CharSequence charSequence) {
                        // Empty text clears the key and the list locally without sending a
                        // request.
                        if (charSequence != null && charSequence.length() > 0) {
                            key = charSequence.toString();
                            search();
                        } else {
                            key = "";
                            adapter.clear();
                        }
                    }
                });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text fires a change event, and the text watcher then resets key and
                // the list.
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
        /* 键盘回车事件     **/
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search. It runs right away, without
                // the debounce delay.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keys = v.getText().toString();
                    if (!AbStringUtils.isEmpty(keys)) {
                        if (et_search.getText().toString().length() <= 0) {
                            key = "";
                            adapter.clear();
                        } else {
                            key = et_search.getText().toString();
                            search();
                        }
                    }
                }
                // Returns true for every action id, so the editor never handles the enter key
                // itself.
                return true;
            }
        });

    }

    private void search() {
        // Sets the keyword before the request so that rows rebound by the adapter highlight the
        // current key.
        adapter.setKeyWords(key);
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getOrgSearch(key), bindToLifecycleDestroy(), new NetSubscriber<TopsPageInfoSearchUserVO>() {
            @Override
            public void onNext(KKHttpResult<TopsPageInfoSearchUserVO> kkHttpResult) {
                // The box may have been emptied while the request was in flight. In that case the
                // list is cleared instead of showing stale results.
                if (TextUtils.isEmpty(key)) {
                    adapter.clear();
                } else {
                    // A missing result or missing data leaves the current list and empty view as
                    // they are.
                    if (kkHttpResult == null || kkHttpResult.getData() == null) {
                        return;
                    }
                    // Passes the list to the empty-view helper, which decides whether to show the
                    // "no results" state.
                    abEmptyViewHelper.endRefreshOnSuccess(true, kkHttpResult.getData().getList(), null);
                    linkOrgUserVOs = kkHttpResult.getData().getList();
                    if (linkOrgUserVOs != null && linkOrgUserVOs.size() > 0) {
                        adapter.replaceAll(linkOrgUserVOs);
                    } else {
                        adapter.clear();
                    }

                }

            }

            @Override
            public void onError(Throwable t) {
                // Errors are passed on to NetSubscriber's default handling.
                super.onError(t);
            }
        });
    }


}
