/*
 * Shows one building's customers that await definition as a paged pull-to-refresh list, fetched
 * from the gateway with a list type and building kid taken from the fragment arguments. A long
 * press remembers the row in defineCustomer and customerKid and then opens one of two dialogs. One
 * re-recommends an outflow customer; the other marks a waiting customer valid or sends the user to
 * a reject-reason screen. A successful submit changes the adapter list in place and broadcasts an
 * event through TViewWatcher, and onReceive answers such events by reloading page 1. For types 0
 * and 1, a one-second runnable on the shared handler counts down each waiting row's timer and
 * drops expired rows until onDestroy stops it.
 */
package com.kakao.topsales.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topsales.R;
import com.kakao.topsales.activity.ActivityRejectReason;
import com.kakao.topsales.adapter.DefineCustomerAdapter;
import com.kakao.topsales.http.GatewayApi;
import com.kakao.topsales.utils.ActivityForResultCode;
import com.kakao.topsales.utils.TopSalesIntent;
import com.kakao.topsales.vo.DefineCustomer;
import com.kakao.topsales.vo.DefineCustomerList;
import com.kakao.topsales.vo.DefineListParam;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 定义客户
 */
public class FragmentDefine extends FragmentAbsIPullToReView {
    public static final String DEFINECUSTOMWE = "defineCustomer";
    private ListView defineListView;
    /**
     * List category sent as the request type; it also decides whether the countdown runs (0 or 1)
     * and which broadcasts make onReceive reload.
     */
    public int type = 0;
    /**
     * Row last long-pressed; doDefine removes this exact object from the adapter list and
     * defineDialog reads its building kid, so it is null until the first long press.
     */
    private DefineCustomer defineCustomer;
    /**
     * Kid of the long-pressed row, sent as a string in the "kid" or "kids" parameter of the submit
     * requests.
     */
    private int customerKid;
    private static final String BUILDING_KID = "buildingKid";
    /**
     * Stays 0 when no arguments bundle is present.
     */
    private int buildingKid;

    /**
     * Packs type and buildingKid into the arguments that initData reads back; a fragment built
     * without this factory falls back to type 0 and building kid 0.
     */
    public static FragmentDefine newInstance(int type, int buildingKid) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt(BUILDING_KID, buildingKid);
        FragmentDefine fragment = new FragmentDefine();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void requestData() {
        // Reloads without the loading overlay, using whatever page the inherited page field
        // currently holds.
        getCustomerDefine(false);
    }

    @Override
    public int loadView() {
        return R.layout.fragment_define;
    }

    @Override
    public void initView(View contentView) {
        // Assigns the inherited pullToRefreshListView and loadingLayout fields from this layout,
        // then wires the adapter to the inner ListView.
        pullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.pull_refresh_list);
        loadingLayout = (LoadingLayout) contentView.findViewById(R.id.loadLayout);
        defineListView = pullToRefreshListView.getRefreshableView();
        // The adapter receives the shared handler, the same one that drives the countdown
        // runnable.
        adapter = new DefineCustomerAdapter(context, handler);
        defineListView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        defineListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembers the row in both fields before any dialog opens, because the dialog
                // callbacks and the submit responses read them later.
                DefineCustomer defineCustomer = (DefineCustomer) parent.getAdapter().getItem(position);
                FragmentDefine.this.defineCustomer = defineCustomer;
                customerKid = defineCustomer.getKid();
                // The outflow check wins: an outflow row gets only the re-recommend dialog even if
                // it is also waiting. A row that is neither gets no dialog, yet returning true
                // still consumes the long press.
                if (defineCustomer.isF_IsOutflow()) {
                    requestRecommendDialog();
                } else {
                    if (defineCustomer.isF_IsWaitConfirm()) {
                        defineDialog();
                    }
                }
                return true;
            }
        });

        defineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the analytics agent before handling it.
                VdsAgent.onItemClick(this, parent, view, position, id);
                DefineCustomer defineCustomer = (DefineCustomer) parent.getAdapter().getItem(position);
                if (defineCustomer != null) {
                    // Opens the customer screen by kid; a null item does nothing.
                    TopSalesIntent.getInstance().openDefineCustomer(getActivity(), defineCustomer.getKid(), false);
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both reads default to 0 when the key is missing.
            type = bundle.getInt("type", 0);
            buildingKid = bundle.getInt(BUILDING_KID, 0);
        }
        // Image and message the base class shows when the list comes back empty.
        defaultImg = R.drawable.ico_no_data;
        defaultMsg = R.string.no_data;
        // The first load passes true so netWorkLoading is shown while it runs.
        getCustomerDefine(true);
        // Only types 0 and 1 start the countdown, with the first tick after 1000 ms; for other
        // types isrunning stays false.
        if (type == 0 || type == 1) {
            isrunning = true;
            handler.postDelayed(runnable, 1000);
        }
    }


    @Override
    public void onReceive(BaseResponse response) {
        // Events come from doDefine and doRequestRecommend, including this instance's own. A
        // re-recommend reloads types 0 and 4 and a define reloads types 0 and 1, each from page 1
        // with the loading overlay.
        if (response.getWhat() == ITranCode.ACT_DEFINE_CUSTOMER) {
            if (response.getCmd() == ITranCode.ACT_DEFINE_REQUEST_RECOMMEND) {
                if (type == 0 || 4 == type) {
                    page = 1;
                    getCustomerDefine(true);
                }
            } else if (response.getCmd() == ITranCode.ACT_DEFINE_CUSTOMER_DEFINE) {
                if (type == 0 || 1 == type) {
                    page = 1;
                    getCustomerDefine(true);
                }
            }
        }
    }

    /**
     * 有效/无效客户选择弹出框
     */
    private void defineDialog() {
        // Item order matters: index 0 means valid and index 1 means invalid in the click handler
        // below.
        final List<String> items = new ArrayList<String>();
        items.add(context.getResources().getString(R.string.kk_define_valid));
        items.add(context.getResources().getString(R.string.kk_define_invalid));
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(R.string.kk_define_title);
        final CustomDialog dialog = builder.createListDialog(items);
        builder.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Valid submits at once through doDefine(true). Invalid opens the reject-reason
                // screen with apply_type 20 and the customer kid under request code
                // REQUST_REJECT_REASON. onActivityResult here only calls super, so this fragment
                // sends nothing more on that path.
                if (position == 0) {
                    doDefine(true);
                } else {
                    Intent intent = new Intent(context, ActivityRejectReason.class);
                    intent.putExtra("apply_type", 20);
                    if (defineCustomer != null) {
                        // The building kid goes under the key "buidingKid" and is left out when no
                        // row has been remembered.
                        intent.putExtra("buidingKid", defineCustomer.getF_BuildingKid());
                    }
                    intent.putExtra("customerKid", customerKid);
                    ActivityManagerUtils.getManager().goFoResult(getActivity(), intent, ActivityForResultCode.REQUST_REJECT_REASON);
                }
                // Dismisses after either choice.
                dialog.dismiss();
            }
        });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * 重新推荐弹出框
     */
    private void requestRecommendDialog() {
        // Index 0 re-recommends; index 1 only closes the dialog.
        List<String> items = new ArrayList<String>();
        items.add(context.getResources().getString(R.string.kk_again_recommend));
        items.add(context.getResources().getString(R.string.kk_cancel));
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(R.string.kk_request_recommend_title);
        final CustomDialog dialog = builder.createListDialog(items);
        builder.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (position == 0) {
                    doRequestRecommend();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /*
     * 获取定义客户列表
     */
    private void getCustomerDefine(boolean loading) {
        // Builds the request from buildingKid, the inherited page and pageNum, and type, with
        // empty keywords and the current user's tenant id as agent id.
        final DefineListParam param = new DefineListParam();
        param.setBuildingKid(buildingKid);
        param.setPageIndex(page);
        param.setPageSize(pageNum);
        param.setType(type);
        param.setKeywords("");
        param.setAgentId(AbUserCenter.getUser().getTenantId());
        // bindToLifecycleDestroy ties the subscription to the fragment's destroy; the loading
        // indicator is passed only when loading is true.
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().GetBrokerCustomerWaitAllListPageV1(param)
                , bindToLifecycleDestroy(), new NetSubscriber<DefineCustomerList>(loading ? netWorkLoading : null) {
                    @Override
                    public void onNext(KKHttpResult<DefineCustomerList> kkHttpResult) {
                        // When handleResult rejects the response, null goes to the list update so
                        // it can settle its refresh and empty state.
                        if (!handleResult(kkHttpResult)) {
                            listViewNotifyDataSetChanged(null);
                            return;
                        }
                        List<DefineCustomer> customers = null;
                        // A non-zero code or null data leaves customers null, which reaches the
                        // list update the same way as an empty result.
                        if (kkHttpResult.getCode() == 0) {
                            DefineCustomerList list = kkHttpResult.getData();
                            if (list != null) {
                                customers = list.getRecords();
                            }
                        }
                        listViewNotifyDataSetChanged(customers);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Resets the list state with null before the base error handling runs.
                        listViewNotifyDataSetChanged(null);
                        super.onError(e);
                    }
                });
    }

    /**
     * 有效客户或者无效客户提交
     *
     * @param isConfirm 是否为有效客户
     */
    private void doDefine(final boolean isConfirm) {
        // Sends isConfirm with an empty remark, a fixed buildingKid of "0" and the remembered kid
        // as a string; in this class the method is only called with true.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("isConfirm", isConfirm);
        params.put("remark", "");
        params.put("buildingKid", "0");
        params.put("kid", customerKid + "");
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().ConfirmCustomerWaitV1(params, null),
                bindToLifecycleDestroy(), new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Object> objectKKHttpResult) {
                        // Only code 0 changes anything; any other code leaves the list as it is.
                        if (objectKKHttpResult.getCode() == 0) {
                            // List.remove(Object) matches by equals, so the remembered row object
                            // is removed without a reload.
                            adapter.getList().remove(defineCustomer);
                            adapter.notifyDataSetChanged();
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                            baseResponse.setCmd(ITranCode.ACT_DEFINE_CUSTOMER_DEFINE);
                            // The broadcast makes every listening fragment, this one included,
                            // reload page 1 if its type is 0 or 1.
                            TViewWatcher.newInstance().notifyAll(baseResponse);
                            ToastUtils.showMessage(context, context.getResources().getString(R.string.kk_define_successful));
                        }
                    }
                });
    }

    /**
     * 重新推荐提交
     */
    private void doRequestRecommend() {
        Map<String, Object> params = new HashMap<String, Object>();
        // A single kid is sent under the plural key "kids" as a string, with buildingKid fixed at
        // "0".
        params.put("kids", customerKid + "");
        params.put("buildingKid", "0");
        AbRxJavaUtils.toSubscribe(GatewayApi.getInstance().OutflowApply(params), bindToLifecycleDestroy(),
                new NetSubscriber<Object>(netWorkLoading) {
                    @Override
                    public void onNext(KKHttpResult<Object> kkHttpResult) {
                        if (kkHttpResult.getCode() == 0) {
                            // On success the row is flagged as re-pushed and kept in the list,
                            // unlike doDefine, which removes it.
                            defineCustomer.setF_IsAnewPush(true);
                            adapter.notifyDataSetChanged();
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setWhat(ITranCode.ACT_DEFINE_CUSTOMER);
                            baseResponse.setCmd(ITranCode.ACT_DEFINE_REQUEST_RECOMMEND);
                            TViewWatcher.newInstance().notifyAll(baseResponse);
                            ToastUtils.showMessage(context, context.getResources().getString(R.string.kk_request_recommend_successful));
                        }
                    }
                });
    }

    /**
     * Reschedules itself first while isrunning is true, so ticks that return early on a null list
     * keep the loop alive. Rows not waiting for confirmation and outflow rows are skipped. For the
     * rest, one second is taken off the parsed value and it is rewritten as mm:ss; a parsed value
     * of 65 gives 64 and the row shows "01:04".
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if (isrunning) {
                handler.postDelayed(runnable, 1 * 1000);
            } else {
                handler.removeCallbacks(runnable);
            }

            if (adapter.getList() == null) {
                return;
            }

            Iterator<DefineCustomer> iterator = adapter.getList().iterator();
            while (iterator.hasNext()) {
                DefineCustomer customer = iterator.next();
                if (!customer.isF_IsWaitConfirm()) {
                    continue;
                }
                if (!customer.isF_IsOutflow()) {
                    int allTimer = TimeUtils.getStringToSeconds(customer.getCountdownTime()) - 1;
                    if (allTimer < 0) {
                        // Rows whose countdown falls below zero are removed through the iterator,
                        // which avoids a ConcurrentModificationException while looping.
                        iterator.remove();
                    } else {
                        customer.setCountdownTime(timeShow(allTimer / 60) + ":" + timeShow(allTimer % 60));
                    }
                }
            }
            // Redraws once per tick, even when no row changed.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Set true in initData only for types 0 and 1 and cleared in onDestroy.
     */
    private boolean isrunning;

    @Override
    public void onDestroy() {
        // Both steps are needed: clearing the flag stops a tick from reposting, and
        // removeCallbacks drops the tick already queued.
        isrunning = false;
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Pads to two digits: 7 gives "07", a negative value gives "00", and 125 gives "125", so more
     * than 99 minutes prints three digits.
     */
    private String timeShow(int timePar) {
        if (timePar < 0) {
            return "00";
        }
        if (timePar < 10) {
            return "0" + timePar;
        }
        return timePar + "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
