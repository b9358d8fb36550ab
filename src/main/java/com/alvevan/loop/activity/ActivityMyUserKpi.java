/*
 * Shows the user's own performance figures as one list whose header is a KPI summary view and
 * whose rows come from a grid adapter, both filled by a single network request. initView must run
 * before initData, because the response callback writes into the adapter and header layout that
 * initView creates. When the response carries data, prepareData is called on it first, then its
 * list goes to the adapter and the whole object binds the header. A null body leaves both views
 * empty.
 */
package com.alvevan.loop.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.MyGroupGridAdapter;
import com.alvevan.loop.bean.get.ContractDtoContractBaseInfo;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ownview.MyInfoGroupAchiLayout;

/**
 * 描述：个人KPI
 */
public class ActivityMyUserKpi extends CBaseActivity {

    //KPI
    private MyInfoGroupAchiLayout mMyInfoGroupAchiLayout ;
    private RecyclerView rcv_group_grid;
    private MyGroupGridAdapter mMyGroupGridAdapter;
    /**
     * Last response body, assigned in onNext even when null, but only read further when the null
     * check passes.
     */
    private ContractDtoContractBaseInfo mContractDtoContractBaseInfo;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle("我的业绩");
    }

    @Override
       protected void loadViewLayout() {
        setContentView(R.layout.act_myuserkpi);
    }


    @Override
    protected void initView() {
        /**
         * 设置KPI
         */
        mMyInfoGroupAchiLayout = new MyInfoGroupAchiLayout();
        // The layout builds its own view tree here so its root can be attached as the list header
        // below.
        mMyInfoGroupAchiLayout.createView(this);
        rcv_group_grid = (RecyclerView) findView(R.id.rcv_group_grid);
        mMyGroupGridAdapter = new MyGroupGridAdapter(this);
        RecyclerBuild recyclerBuild = new RecyclerBuild(rcv_group_grid).setLinerLayout(true).bindAdapter(mMyGroupGridAdapter,true);
        recyclerBuild.setItemSpace(1);
        recyclerBuild.addHeadView(mMyInfoGroupAchiLayout.getRootView());
        // Read after addHeadView, so the count passed to the adapter includes the KPI header just
        // added.
        mMyGroupGridAdapter.setHeadCount(recyclerBuild.getHeaderSize());
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initData() {
        /**
         * KPI
         */
        getKPIUSERKPI();
    }

    /**
     * KPI数据
     */
    private void getKPIUSERKPI() {
        // The subscription is tied to the destroy lifecycle event, so the callback does not run
        // after the screen is destroyed; netWorkLoading is handed to the subscriber for the
        // request.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance()
                .getKPIUSERKPI()
                .doOnSubscribe(this),bindToLifecycleDestroy(),new NetSubscriber<ContractDtoContractBaseInfo>(netWorkLoading){
            @Override
            public void onNext(KKHttpResult<ContractDtoContractBaseInfo> result) {
                mContractDtoContractBaseInfo = result.getData();
                if(AbPreconditions.checkNotNullRetureBoolean(mContractDtoContractBaseInfo)){
                    // Runs before getData and initView read the object, so both see the prepared
                    // values.
                    mContractDtoContractBaseInfo.prepareData();//制作数据

                    /**
                     * 读多个数据
                     */
                    mMyGroupGridAdapter.addAll(mContractDtoContractBaseInfo.getData());

                    /**
                     * 个人KPI
                     */
                    mMyInfoGroupAchiLayout.initView(mContractDtoContractBaseInfo);
                }
            }
        });
    }


}
