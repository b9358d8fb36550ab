/*
 * Filters a contact list handed in through the launching Intent and shows the matches. There is no
 * network call: search() walks the in-memory list each time the key changes. The key comes from a
 * debounced text-change stream or from the keyboard's search action, and both paths write the
 * shared field key before calling search(). An empty query clears the adapter instead of listing
 * every contact.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.ContactAdapter;
import com.alvevan.loop.bean.get.UserBrokerVO;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The dialog-styled screen lists only matches and never the full list, so an empty query always
 * shows nothing.
 */
public class SearchContactActivity extends DialogBaseActivity {
    private EditText et_search;
    private ImageView iv_delete;
    private TextView tv_cancel;
    private RecyclerView recycler_search;
    private ContactAdapter adapter;
    /**
     * Source list read once in initData; it stays null when the extra is absent, and search() then
     * does nothing.
     */
    private ArrayList<UserBrokerVO> mUserBrokerVOList;
    /**
     * Current query, shared by both input paths; search() reads it instead of taking a parameter,
     * so it must be set before every call.
     */
    private String key;

    /**
     * Starts the screen directly; the extra keys must match the ones initData reads back.
     */
    public static void launch(Context context, ArrayList<UserBrokerVO> userBrokerVOS, boolean selectAble) {
        Intent intent = new Intent(context, SearchContactActivity.class);
        intent.putExtra("userBrokerList", userBrokerVOS);
        intent.putExtra("selectAble", selectAble);
        context.startActivity(intent);
    }

    /**
     * Builds the same Intent as launch without starting it, so the caller chooses how to start the
     * screen.
     */
    public static Intent getLaunchIntent(Context context, ArrayList<UserBrokerVO> userBrokerVOS, boolean selectAble) {
        Intent intent = new Intent(context, SearchContactActivity.class);
        intent.putExtra("userBrokerList", userBrokerVOS);
        intent.putExtra("selectAble", selectAble);
        return intent;
    }


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.search_contact_activitiy);
    }

    @Override
    protected void initView() {
        et_search = (EditText) findView(R.id.et_search);
        iv_delete = (ImageView) findView(R.id.iv_delete);
        tv_cancel = (TextView) findView(R.id.tv_cancel);
        recycler_search = (RecyclerView) findView(R.id.recycler_search);
        recycler_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        // The list travels as a Serializable extra; the cast is unchecked, so every element must
        // be a UserBrokerVO.
        mUserBrokerVOList = (ArrayList<UserBrokerVO>) getIntent().getSerializableExtra("userBrokerList");
        boolean selectAble = getIntent().getBooleanExtra("selectAble", false);
        adapter = new ContactAdapter(this);
        adapter.setSearch(true);
        // selectAble defaults to false when the extra is missing; search mode and the selectable
        // flag are set on the adapter before any data reaches it.
        adapter.setSelectAble(selectAble);
        recycler_search.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // Keystrokes within 150 ms collapse into one emission, and the stream is unsubscribed when
        // the screen is destroyed. observeOn moves the result back to the main thread because
        // debounce emits off it, and the adapter must only be touched there.
        RxTextView.textChanges(et_search)
                .debounce(150, TimeUnit.MILLISECONDS)
                .compose(this.<CharSequence>bindToLifecycleDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // Non-empty text filters the list; empty text resets key to "" and clears
                        // the results, which also covers the delete button setting the text to "".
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
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                et_search.setText("");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH; other editor actions and blank text are
                // ignored.
                if (i == 3 && !AbStringUtils.isEmpty(textView.getText().toString())) {
                    if (et_search.getText().toString().length() <= 0) {
                        key = "";
                        adapter.clear();
                    } else {
                        key = et_search.getText().toString();
                        search();
                    }
                }
                // Returns true for every action, so the editor's default handling is skipped even
                // when no search ran.
                return true;
            }
        });
    }

    private void search() {
        if (mUserBrokerVOList == null) {
            return;
        }
        ArrayList<UserBrokerVO> result = new ArrayList<>();
        for (UserBrokerVO userBrokerVO : mUserBrokerVOList) {
            // Matching is a case-sensitive substring test on the name first, then the phone. The
            // else-if adds a contact at most once, even when both fields match. Example: key "138"
            // keeps a contact whose phone is "13800001111" even if the name doesn't contain it.
            if (!TextUtils.isEmpty(userBrokerVO.getBrokerName()) &&
                    userBrokerVO.getBrokerName().contains(key)) {
                result.add(userBrokerVO);
            } else if (!TextUtils.isEmpty(userBrokerVO.getBrokerPhone())
                    && userBrokerVO.getBrokerPhone().contains(key)) {
                result.add(userBrokerVO);
            }
        }
        // The whole adapter content is swapped each time, so a shorter key never leaves stale rows
        // behind.
        this.adapter.replaceAll(result);
    }
}
