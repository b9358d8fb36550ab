/*
 * Shows one daily report note list in the frameLayout container, chosen by the readType extra. It
 * is either a team list over the passed org list or an unread list for the first org in it. The
 * list and an optional date range come from the launch intent. initView must run before initData
 * because initData writes to the title view. The back icon finishes the activity.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.fragment.DailyPagerNoteListFragment;
import com.alvevan.loop.organization.bean.LinkOrgVO;

import java.util.ArrayList;

/**
 * 日报页面(此处是进入详情页面)
 */
public class DailyPagerDetailActivity extends CBaseActivity {
    private ImageView ivBack;
    private TextView tvTitle;
    private ArrayList<LinkOrgVO> manageTreeVOList;
    private String beginTime;
    private String endTime;
    //0 其它 2 未读
    private int readType;

    /**
     * Sends no dates, so initData leaves beginTime and endTime null.
     */
    public static void launch(Context context, ArrayList<LinkOrgVO> manageTreeVOList,int readType) {
        Intent intent = new Intent(context, DailyPagerDetailActivity.class);
        intent.putParcelableArrayListExtra("manageTreeVOList", manageTreeVOList);
        intent.putExtra("readType",readType);
        context.startActivity(intent);
    }
    /**
     * Always puts both date extras, even null ones, so initData's hasExtra checks pass and it
     * takes whatever was sent.
     */
    public static void launch(Context context, ArrayList<LinkOrgVO> manageTreeVOList,int readType,String beginTime,String endTime) {
        Intent intent = new Intent(context, DailyPagerDetailActivity.class);
        intent.putParcelableArrayListExtra("manageTreeVOList", manageTreeVOList);
        intent.putExtra("readType",readType);
        intent.putExtra("beginTime",beginTime);
        intent.putExtra("endTime",endTime);
        context.startActivity(intent);
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.daily_pager_detail_activity);
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        StatusBarUtil.setTranslucentForImageViewInFragment(this,  0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            manageTreeVOList = getIntent().getParcelableArrayListExtra("manageTreeVOList");
            readType = getIntent().getIntExtra("readType", 0);
            // Dates are taken only as a pair; if just one extra is present, both stay null.
            if(getIntent().hasExtra("beginTime")&& getIntent().hasExtra("endTime")){
                beginTime=getIntent().getStringExtra("beginTime");
                endTime=getIntent().getStringExtra("endTime");
            }
            Log.d("RN","2 beginTime:"+beginTime+"endTime:"+endTime);
        }
        // Nothing is shown when the list extra is missing.
        if (manageTreeVOList != null) {
            DailyPagerNoteListFragment dailyPagerNoteListFragment=null;
            if (readType == 0) {
                tvTitle.setText("团队日报");
               dailyPagerNoteListFragment=DailyPagerNoteListFragment.newInstanceTeam(manageTreeVOList,beginTime,endTime);
            }else if (readType == 2) {
                tvTitle.setText("未读");
                // The unread list needs only the org id of the first entry in the list.
                dailyPagerNoteListFragment=DailyPagerNoteListFragment.newInstanceUnRead(manageTreeVOList.get(0).getOrgId(),beginTime,endTime);
            }
            // Any readType other than 0 or 2 leaves the fragment null, so no transaction runs and
            // the title keeps its layout text.
            if (dailyPagerNoteListFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                FragmentTransaction addTransaction = transaction.add(R.id.frameLayout, dailyPagerNoteListFragment);
                VdsAgent.onFragmentTransactionAdd(transaction, R.id.frameLayout, dailyPagerNoteListFragment, addTransaction);
                FragmentTransaction showTransaction = addTransaction.show(dailyPagerNoteListFragment);
                VdsAgent.onFragmentShow(addTransaction, dailyPagerNoteListFragment, showTransaction);
                // add and show are chained on one transaction and committed once.
                showTransaction.commit();
            }
        }

    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }
}
