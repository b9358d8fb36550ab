/*
 * A search screen that filters a list of BrandVO handed in by the caller and returns the one the
 * user taps. launch stores the list under "userBrokerList" and starts this screen with request
 * code 228; initData reads it back, and setListener wires text changes, the clear icon, cancel and
 * the keyboard search key. Each path either clears the results or sets key and calls search, which
 * rebuilds the adapter from entries whose name contains key. A tap puts the chosen item under
 * "resultData", sets RESULT_OK and closes, so the caller reads it in onActivityResult.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.DevelopersAdapter;
import com.alvevan.loop.bean.get.BrandVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 描述：搜索（采集开发人）
 */
@Deprecated
public class ActivitySearchDevelop extends DialogBaseActivity {
    private EditText et_search;
    private ImageView iv_delete;
    private RecyclerView recycler_search;
    private DevelopersAdapter adapter;
    private TextView tv_cancel;
    /**
     * Current search text, always assigned before search is called, since search reads it rather
     * than taking a parameter.
     */
    private String key;
    /**
     * Full list passed in through launch; search filters this list and never changes it.
     */
    private ArrayList<BrandVO> mUserBrokerVOList;

    /**
     * The caller must handle request code 228 and read the chosen BrandVO from the "resultData"
     * extra.
     */
    public static void launch(Activity activity, ArrayList<BrandVO> data){
        Intent intent = new Intent(activity, ActivitySearchDevelop.class);
        intent.putExtra("userBrokerList", data);
        activity.startActivityForResult(intent, 228);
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
        recycler_search = findView(R.id.recycler_search);
        recycler_search.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        et_search.setHint(R.string.hint_search_developer);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        // Read under the same key that launch writes.
        mUserBrokerVOList = (ArrayList<BrandVO>) getIntent().getSerializableExtra("userBrokerList");
        adapter = new DevelopersAdapter(this);
        adapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent data = new Intent();
                // Position indexes the adapter's current, already filtered list, so the returned
                // item is the one shown in that row.
                data.putExtra("resultData", (Serializable) adapter.getDatas().get(position));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler_search.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // Debounce waits for 150 ms without a change, so quickly typing "abc" triggers one search
        // instead of three. RxJava's debounce emits on a background scheduler, so observeOn moves
        // the result back to the main thread before the adapter is touched; compose stops the
        // stream when the screen is destroyed.
        RxTextView.textChanges(et_search).debounce(150, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycleDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // Empty text clears the list rather than searching, because contains("")
                        // would match every named entry.
                        if (charSequence != null && charSequence.length() > 0) {
                            key = charSequence.toString();
                            search();
                        } else {
                            key = "";
                            adapter.clear();
                        }
                    }
                });

        //x
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clearing the text fires the textChanges stream above, which takes its empty
                // branch and clears the results.
                et_search.setText("");
            }
        });
        //取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        //回车键
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key runs search at once on non-empty text instead of waiting
                // for the debounce.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!AbStringUtils.isEmpty(v.getText().toString())) {
                        if (et_search.getText().toString().length() <= 0) {
                            key = "";
                            adapter.clear();
                        } else {
                            key = et_search.getText().toString();
                            search();
                        }
                    }
                    return true;
                }
                // Returning true for every action consumes all editor actions, not only the search
                // key.
                return true;
            }
        });
    }

    private void search(){
        ArrayList<BrandVO> brandVOS = new ArrayList<>();
        // Matching is a case-sensitive substring test, and entries with a null or empty name are
        // skipped; with key "Li", "Lin" matches but "lin" does not.
        for(BrandVO contactVO : mUserBrokerVOList){
            if(!TextUtils.isEmpty(contactVO.getName())){
                if (contactVO.getName().contains(key)) {
                    brandVOS.add(contactVO);
                }
            }
        }
        // The whole adapter content is replaced on each search, so rows always reflect only the
        // current key.
        adapter.replaceAll(brandVOS);
    }
}
