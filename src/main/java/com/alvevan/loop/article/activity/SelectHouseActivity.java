/*
 * Hosts a house list fragment in either select or browse mode, with the current choice held in the
 * MicroStoreSelectUtils singleton. launch passes the mode, a maximum count and preselected models.
 * loadViewLayout reads the mode and maximum before initView seeds the helper and embeds
 * StoreNewHouseFragment. A SELECT_HOUSE_REFRESH event refreshes the footer counters, confirm
 * returns the helper's list under RESULT, and onDestroy tears the helper down.
 */
package com.alvevan.loop.article.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.alvevan.loop.R;
import com.alvevan.loop.article.fragment.StoreNewHouseFragment;
import com.alvevan.loop.article.utils.MicroStoreSelectModel;
import com.alvevan.loop.article.utils.MicroStoreSelectUtils;

import java.io.Serializable;
import java.util.List;

public class SelectHouseActivity extends CBaseActivity {
    /**
     * Extra key under which selectComplete returns the chosen models to the caller's
     * onActivityResult.
     */
    public static final String RESULT = "result";
    public static void launch(Activity activity, boolean isSelect, int max, List<MicroStoreSelectModel> models, int requestCode) {
        Intent intent = new Intent(activity, SelectHouseActivity.class);
        intent.putExtra("isSelect", isSelect);
        intent.putExtra("maxNum", max);
        // The cast throws ClassCastException if the passed list type is not Serializable; a null
        // list passes and is read back as null.
        intent.putExtra("models", (Serializable) models);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final String HEADER_WHITE = "ffffff";
    private boolean isSelect = false;
    private int maxNum = 0;

    private StoreNewHouseFragment fragment;

    private LinearLayout mRlParent;
    private RelativeLayout mRlFoot;
    private TextView mTvSelectNum;
    private TextView mTvConfirm;
    private TextView mTvMaxNum;
    private RelativeLayout rlGotoSearch;

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setTitle("楼盘选择")
                .setLineVisibility(View.GONE)
                .setStatusBarTrans(true,getResources().getColor(R.color.sys_heard_bar))
                .setBackgroundColor(getResources().getColor(R.color.sys_white))
                .setTitleTextColor(getResources().getColor(R.color.cl_333333))
                .setStatusBarTrans(true);
    }

    @Override
    protected void loadViewLayout() {
        if(getIntent() != null) {
            // The defaults of 5 and true apply only when an extra is absent, e.g. when started
            // without launch.
            maxNum = getIntent().getIntExtra("maxNum", 5);
            isSelect = getIntent().getBooleanExtra("isSelect", true);
        }
        setContentView(R.layout.act_select_house);
    }

    @Override
    protected void initView() {
        mRlParent = (LinearLayout) findViewById(R.id.rl_parent);
        mRlFoot = (RelativeLayout) findViewById(R.id.rl_foot);
        mTvSelectNum = (TextView) findViewById(R.id.tv_select_num);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvMaxNum = (TextView) findViewById(R.id.tv_max_num);
        rlGotoSearch = (RelativeLayout) findViewById(R.id.rl_goto_search);

        // In select mode the footer is shown and the helper is seeded with the caller's
        // preselected models. refresh runs after seeding, so the counters include those models.
        if(isSelect) {
            mRlFoot.setVisibility(View.VISIBLE);
            List<MicroStoreSelectModel> models = (List<MicroStoreSelectModel>) getIntent().getSerializableExtra("models");
            MicroStoreSelectUtils.getInstance().onCreate(maxNum, models);
            refresh();
        } else {
            // Browse mode seeds the helper with the maximum and no models, and hides the footer so
            // no counter or confirm button appears.
            MicroStoreSelectUtils.getInstance().onCreate(maxNum, null);
            mRlFoot.setVisibility(View.GONE);
        }

        fragment = new StoreNewHouseFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaced = transaction.replace(R.id.fragment_container, fragment);
        // The analytics hook receives the transaction and its result before commit; the fragment
        // is attached to fragment_container only at commit.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fragment_container, fragment, replaced);
        replaced.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        mTvConfirm.setOnClickListener(this);
        rlGotoSearch.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if(v == mTvConfirm) {
            selectComplete();
        } else if(v == rlGotoSearch) {
            // Search is delegated to the hosted fragment, which is created in initView.
            fragment.startSearch();
        }
    }

    @Override
    protected void onDestroy() {
        // The singleton helper is torn down before the base destroy runs, ending its selection
        // state with this screen.
        MicroStoreSelectUtils.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
        super.onReceive(baseResponse);
        // selection count changed
        if(baseResponse.getWhat() == ITranCode.SELECT_HOUSE_REFRESH) {
            refresh();
        }

    }

    private void refresh() {
        // Shows the selected count and the remaining allowance; e.g. maxNum 5 with the helper
        // reporting 2 shows 2 selected and 3 remaining.
        mTvSelectNum.setText("已选" + MicroStoreSelectUtils.getInstance().getNum() + "个");
        mTvMaxNum.setText("剩下可关联" + (maxNum - MicroStoreSelectUtils.getInstance().getNum()) + "个楼盘");
    }

    private void selectComplete() {
        // Whatever the helper currently holds is returned with RESULT_OK, even when nothing was
        // picked.
        List<MicroStoreSelectModel> list = MicroStoreSelectUtils.getInstance().getMicroStoreSelectModels();
        Intent intent = new Intent();
        intent.putExtra(RESULT, (Serializable) list);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
