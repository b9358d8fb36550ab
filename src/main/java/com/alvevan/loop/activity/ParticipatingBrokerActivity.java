/*
 * Shows a read-only list of participating brokers that the caller passes in, with no network
 * request. The static start method puts the list into the intent as a Serializable extra, and
 * initData reads it back under the same key. initData depends on the adapter and empty-view helper
 * built in initView, so it must run after initView. initData either fills the adapter or shows the
 * empty state, and puts the count in the header title. Tapping a row opens the detail screen for
 * that broker.
 */
package com.alvevan.loop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.ParticipatingBrokerAdapter;
import com.alvevan.loop.bean.get.NoteBrokerVO;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 参与经纪人页面
 */
public class ParticipatingBrokerActivity extends CBaseActivity {

    /**
     * Intent extra key shared by start (writer) and initData (reader); both sides must use the
     * same key or initData gets null.
     */
    private static String BROKER_LIST = "broker_list";

    private ParticipatingBrokerAdapter participatingBrokerAdapter;
    private RecyclerView recyclerView;
    private AbEmptyViewHelper abEmptyViewHelper;

    private List<NoteBrokerVO> brokerList;

    public static void start(Context context, List<NoteBrokerVO> brokerList) {
        Intent intent = new Intent(context, ParticipatingBrokerActivity.class);
        // The cast requires a List implementation that is Serializable (for example ArrayList);
        // any other list type throws ClassCastException here.
        intent.putExtra(BROKER_LIST, (Serializable) brokerList);

        // The context is cast to Activity, so start must be called with an Activity context or it
        // throws ClassCastException.
        ActivityManagerUtils.getManager().goTo((Activity) context, intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_participating_broker);
    }

    @Override
    protected void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        // The helper draws the empty-state text and image over recyclerView when endRefresh is
        // given no data.
        abEmptyViewHelper = new AbEmptyViewHelper(recyclerView, this);
        abEmptyViewHelper.setEmtyViewData("暂无参与经纪人", R.drawable.empty_home);

        participatingBrokerAdapter = new ParticipatingBrokerAdapter(this);

        new RecyclerBuild(recyclerView)
                .setLinerLayout(true)
                .bindAdapter(participatingBrokerAdapter, true)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(56), -1, -1)
                .setOnItemClickLis(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF recyclerAdapter, RecyclerView.ViewHolder viewHolder, int position) {
                        // Opens the broker detail screen with the adapter's item at the tapped
                        // position.
                        ActBrokerDetail.launchFromJoinPerson(ParticipatingBrokerActivity.this, participatingBrokerAdapter.getItem(position));
                    }
                });
    }

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        // The header bar is created after the super call, and initData later sets the title on
        // this instance.
        headerBar = new HeaderBar(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        brokerList = (List<NoteBrokerVO>) getIntent().getSerializableExtra(BROKER_LIST);

        // A null list and an empty list both take the empty-view branch, so the adapter is never
        // given null.
        if (brokerList != null && brokerList.size() > 0) {
            participatingBrokerAdapter.replaceAll(brokerList);
        } else {
            abEmptyViewHelper.endRefresh(brokerList, null, null);
        }
        if (brokerList != null && brokerList.size() > 0) {
            // The title gets the count in parentheses, so three brokers give the title text
            // followed by "(3)"; with no brokers the plain title is used.
            headerBar.setTitle(getString(R.string.title_participate_broker) + "(" + brokerList.size() + ")");
        } else {
            headerBar.setTitle(getString(R.string.title_participate_broker));
        }
    }
}
