/*
 * Shows a pull-to-refresh list of customers fetched for one building and lets the user tick
 * several of them before sending a recommendation request. Tapping a row flips its selected flag
 * and adds or removes its kid in a shared list. The request button checks that list, joins the ids
 * with commas and posts them. On a success code it broadcasts an event through TViewWatcher and
 * closes the screen. Paging uses the inherited page and pageNum fields, and requestData reloads
 * without the loading dialog.
 */
package com.kakao.topsales.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topsales.R;
import com.kakao.topsales.adapter.DefineCustomerAdapter;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.vo.DefineCustomer;
import com.kakao.topsales.vo.DefineCustomerList;
import com.kakao.topsales.vo.DefineListParam;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityRequestRecommend extends ActivityAbsIPullToReView {
    public static final String BUILDING_KID = "buildingKid";

    /**
     * Read from the launch intent in initData and sent with every list request; it stays 0 when
     * the extra is absent.
     */
    private int buildingKid;

    /**
     * 待定客户选中客户ID集合
     */
    private List<String> CustomerKids = new ArrayList<>();

    /**
     * Inner ListView of the pull-to-refresh widget; the adapter and the item click listener are
     * attached here rather than on the wrapper.
     */
    private ListView defineListView;

    /**
     * Entry point that puts buildingKid into the intent under BUILDING_KID, which initData reads
     * back.
     */
    public static void launch(Activity activity, int buildingKid) {
        Intent intent = new Intent(activity, ActivityRequestRecommend.class);
        intent.putExtra(BUILDING_KID, buildingKid);
        activity.startActivity(intent);
    }

    @Override
    public void requestData() {
        // Refresh and paging reload without the loading dialog; only the first load in initData
        // shows it.
        getCustomerDefine(false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_request_recommend);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        headBar = (HeadBar) findViewById(R.id.title_head);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        defineListView = pullToRefreshListView.getRefreshableView();
        // The adapter field comes from the base class, so the item click handler and the list
        // refresh both act on this instance.
        adapter = new DefineCustomerAdapter(context, handler, true);
        defineListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(R.string.kk_request_recommend);
        if (getIntent() != null && getIntent().hasExtra(BUILDING_KID)) {
            buildingKid = getIntent().getIntExtra(BUILDING_KID, 0);
        }
        // Runs after buildingKid is read, so the first request already filters by the launched
        // building.
        getCustomerDefine(true);
    }

    @Override
    protected void setListener() {
        this.findViewById(R.id.btn_request).setOnClickListener(this);
        defineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Toggles the row's flag and keeps CustomerKids in step, so the list holds exactly
                // the kids shown as selected; remove deletes only the first equal string.
                DefineCustomer customer = (DefineCustomer) parent.getAdapter().getItem(position);
                if (customer.isListSelected()) {
                    customer.setListSelected(false);
                    CustomerKids.remove(customer.getKid() + "");
                } else {
                    customer.setListSelected(true);
                    CustomerKids.add(customer.getKid() + "");
                }
                // Redraws rows so the changed selected flag is shown.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the request button is routed here, since setListener registers this activity for
        // that id alone.
        if (v.getId() == R.id.btn_request) {
            verify();
        }
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {

    }

    @Override
    protected void processLogic() {

    }

    /**
     * 验证
     */
    private void verify() {
        // Stops with a toast when nothing is selected, so no empty id string is sent.
        if (CustomerKids.size() < 1) {
            ToastUtils.showMessage(context, "请至少选择一个客户");
            return;
        }
        // Joins ids with a trailing comma that is cut off below, e.g. ["12","34"] gives "12,34,"
        // and then "12,34".
        StringBuffer kids = new StringBuffer();
        for (int i = 0; i < CustomerKids.size(); i++) {
            kids.append(CustomerKids.get(i) + ",");
        }

        if (kids.length() > 1) {
            doRequestRecommend(kids.substring(0, kids.length() - 1));
        }
    }

    /**
     * 获取客户定义列表
     *
     * @param isShowLoading 加载中提示框是否显示
     */
    private void getCustomerDefine(boolean isShowLoading) {
        DefineListParam param = new DefineListParam();
        param.setBuildingKid(buildingKid);
        param.setPageIndex(page);
        param.setPageSize(pageNum);
        // Fixed list type and empty keywords, so only the building, page and tenant narrow the
        // query.
        param.setType(4);
        param.setKeywords("");
        param.setAgentId(AbUserCenter.getUser().getTenantId());
        // Bound to the lifecycle so the subscription ends when the activity is destroyed; the
        // loading view is passed only when isShowLoading is true.
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerCustomerWaitAllListPageV1(param), bindToLifecycleDestroy(), new NetSubscriber<DefineCustomerList>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onNext(KKHttpResult<DefineCustomerList> kkHttpResult) {
                // Records reach the list only when handleResult accepts the result and the code is
                // 0; otherwise null is passed.
                if (handleResult(kkHttpResult)) {
                    List<DefineCustomer> definedCustomerList = null;
                    if (kkHttpResult.getCode() == 0) {
                        DefineCustomerList defineCustomerList = kkHttpResult.getData();
                        if (defineCustomerList != null) {
                            definedCustomerList = defineCustomerList.getRecords();
                        }
                    }
                    // Records may be null here when the code is not 0 or the data is missing.
                    listViewNotifyDataSetChanged(definedCustomerList);
                } else {
                    listViewNotifyDataSetChanged(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The list is updated with null before the default error handling runs.
                listViewNotifyDataSetChanged(null);
                super.onError(e);
            }
        });
    }

    /**
     * 请求推荐
     *
     * @param kids 定义客户选中的ids
     */
    private void doRequestRecommend(String kids) {
        // The kids value is the comma-joined string from verify, and buildingKid is sent as the
        // literal "0", not the field.
        HashMap params = new HashMap<>();
        params.put("kids", kids + "");
        params.put("buildingKid", "0");
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().OutflowApply(params), bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
            @Override
            public void onNext(KKHttpResult<Object> kkHttpResult) {
                // Nothing is done on a non-zero code; the screen stays open with the current
                // selection.
                if (kkHttpResult.getCode() == 0) {
                    AbToast.show(getResources().getString(R.string.kk_request_recommend_successful));
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                    baseResponse.setCmd(ITranCode.ACT_DEFINE_REQUEST_RECOMMEND);
                    // Tells listeners of ACT_DEFINE_CUSTOMER that a recommendation was requested,
                    // before this screen finishes.
                    TViewWatcher.newInstance().notifyAll(baseResponse);
                    ActivityRequestRecommend.this.finish();
                }
            }
        });
    }

}
