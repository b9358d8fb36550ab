/*
 * Lets the user filter, entirely in memory, a contact list handed in by the caller. launch stores
 * the list as an extra, initData reads it back under the same key and attaches a search-mode
 * ContactSellAdapter, and setListener wires text changes and the keyboard search key to search().
 * search() rebuilds the adapter contents from the current key. An empty query clears the results
 * instead of showing every contact.
 */
package com.alvevan.loop.activity;

import android.content.Context;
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
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.ContactSellAdapter;
import com.alvevan.loop.bean.get.SocialNetworkVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@Deprecated
public class SearchSellContactActivity extends DialogBaseActivity {
    private EditText et_search;
    private ImageView iv_delete;
    private TextView tv_cancel;
    private RecyclerView recycler_search;
    private ContactSellAdapter adapter;
    /**
     * Full unfiltered list from the launching intent; search() only reads it, so the filtered
     * subset exists only inside the adapter.
     */
    private ArrayList<SocialNetworkVO> mUserBrokerVOList;
    /**
     * Current query, set by both listeners before search() runs, because search() reads this field
     * rather than taking a parameter.
     */
    private String key;

    /**
     * The extra key "userBrokerList" must stay identical to the one read in initData, or the list
     * arrives as null.
     */
    public static void launch(Context context, ArrayList<SocialNetworkVO> userBrokerVOList) {
        Intent intent = new Intent(context, SearchSellContactActivity.class);
        intent.putExtra("userBrokerList", userBrokerVOList);
        context.startActivity(intent);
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
        recycler_search.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        mUserBrokerVOList = (ArrayList<SocialNetworkVO>) getIntent().getSerializableExtra("userBrokerList");
        adapter = new ContactSellAdapter(this);
        adapter.setSearch(true);
        recycler_search.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // Debouncing by 150 ms turns fast typing into one search after a pause. Debounce delivers
        // on a background scheduler, so results are moved back to the main thread before the
        // adapter is touched, and the subscription ends when the activity is destroyed.
        RxTextView.textChanges(et_search)
                .debounce(150, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycleDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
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
                // Clearing the field goes through the text-change stream above, which then resets
                // key and clears the adapter.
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
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only the search action is acted on, and pressing search on an empty field does
                // nothing; returning true for every action stops the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!AbStringUtils.isEmpty(view.getText().toString())) {
                        if (et_search.getText().toString().length() > 0) {
                            key = et_search.getText().toString();
                            search();
                        } else {
                            key = "";
                            adapter.clear();
                        }

                    }
                }
                return true;
            }
        });
    }

    /**
     * A contact matches when its name, phone or wechat field contains key as a case-sensitive
     * substring. The else-if chain tests the fields in that order and adds each contact at most
     * once. With key "12", a contact named "Ann" with phone "5551234" is added through the phone
     * branch, and its wechat is never checked.
     */
    private void search() {
        ArrayList<SocialNetworkVO> traversalValue = new ArrayList<>();
        Iterator iterator = mUserBrokerVOList.iterator();
        while (iterator.hasNext()) {
            SocialNetworkVO bean = (SocialNetworkVO) iterator.next();
            // Each field is checked with TextUtils.isEmpty first, so a null value never reaches
            // contains.
            if (!TextUtils.isEmpty(bean.getName()) && bean.getName().contains(key)) {
                traversalValue.add(bean);
            } else if (!TextUtils.isEmpty(bean.getPhone()) && bean.getPhone().contains(key)) {
                traversalValue.add(bean);
            } else if (!TextUtils.isEmpty(bean.getWechat()) && bean.getWechat().contains(key)) {
                traversalValue.add(bean);
            }
        }
        adapter.replaceAll(traversalValue);
    }
}
