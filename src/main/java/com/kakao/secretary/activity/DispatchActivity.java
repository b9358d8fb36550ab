/*
 * Lets a user choose up to five brokers for one demand and dispatch the demand to them. On start
 * it asks the server whether the demand can be dispatched, and greys out the dispatch button if
 * not. It also loads the matched and specified brokers into two lists, where brokers already in
 * service are flagged and cannot be toggled. Selections in both lists plus in-service brokers
 * share one cap. The header's add action opens a broker search for the remaining slots, and its
 * result is merged into the specified list. Tapping dispatch re-checks eligibility, sends the
 * chosen ids, posts a list-refresh event and closes.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.FilterNewBrokerAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.model.BrokerInfoBean;
import com.kakao.secretary.model.MatchedBrokerDTO;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.repository.param.DispatchParams;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DispatchActivity extends BaseActivity {
    /**
     * onActivityResult acts only on results that carry this request code together with RESULT_OK.
     */
    public static final int REQUEST_BROKER_INFO = 1001;
    /**
     * Intent extra keys that start writes and init reads back.
     */
    private static String DEMAND_ID = "demand_id";
    private static String CUSTOMER_ID = "customer_id";

    public static String BROKER_INFO = "broker_info";
    private RecyclerView rv_filtered_brokers, rv_added_broker;
    private XiaoGuanButton btn_dispatch;
    private ImageView iv_refresh;
    private TextView tv_tip_no_broker;
    private RelativeLayout rl_bottom_button;
    private FilterNewBrokerAdapter filterBrokerAdapter;
    private FilterNewBrokerAdapter addedBrokerAdapter;
    private LinearLayout ll_added_broker;
    private RotateAnimation rotateAnimation;
    /**
     * Defaults to 0 when the extra is absent, and is sent with every server call this screen
     * makes.
     */
    private long demandId;
    private int customerId;
    /**
     * Cap on in-service brokers plus selected rows in both lists; the add action and both item
     * click handlers enforce it.
     */
    private static final int servicedMaxCount = 5;
    /**
     * Ids of brokers already serving this demand, replaced on each successful fetch and passed to
     * the search screen.
     */
    private ArrayList<Integer> servicedList = new ArrayList<>();


    /**
     * Packs the demand and customer ids as extras, which init reads back with 0 as the default.
     */
    public static void start(Activity activity, long demandId, int customerId) {
        Intent intent = new Intent(activity, DispatchActivity.class);
        intent.putExtra(DEMAND_ID, demandId);
        intent.putExtra(CUSTOMER_ID, customerId);
        ActivityManagerUtils.getManager().goTo(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch);
        // Views are bound before init because init attaches adapters, animation and listeners to
        // them.
        iv_refresh = findViewById(R.id.iv_refresh);
        rv_filtered_brokers = findViewById(R.id.rv_filtered_brokers);
        rv_added_broker = findViewById(R.id.rv_added_broker);
        btn_dispatch = findViewById(R.id.btn_dispatch);
        rl_bottom_button = findViewById(R.id.rl_bottom_button);
        tv_tip_no_broker = findViewById(R.id.tv_tip_no_broker);
        ll_added_broker = findViewById(R.id.ll_added_broker);
        init();
    }

    private void init() {
        demandId = getIntent().getLongExtra(DEMAND_ID, 0);
        customerId = getIntent().getIntExtra(CUSTOMER_ID, 0);
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.title_dispatch));
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de))
                .setStatusBarFollow(true);
        // The add action counts in-service, selected-matched and selected-specified brokers
        // together, so both lists and the server state share the same five slots.
        headerBar.setRightText(getString(R.string.title_add)).setRightTextClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int serviceSize = servicedList.size();
                int selectSize = filterBrokerAdapter.getSelectedSize();
                int addSize = addedBrokerAdapter.getSelectedSize();
                // The check "greater than max minus one" refuses the action once the total reaches
                // five. For example, 2 in service plus 2 selected plus 1 added makes 5 and shows
                // the toast. With 2 plus 2 plus 0 the total is 4, and the search opens allowing 5
                // - 4 = 1 more broker.
                if (serviceSize + selectSize + addSize > servicedMaxCount - 1) {
                    AbToast.show(getString(R.string.tip_broker_num));
                } else {
                    SearchBrokerActivity.startForResult(DispatchActivity.this,
                            servicedMaxCount - (serviceSize + selectSize + addSize),
                            servicedList, customerId);
                }
            }
        });
        // Two adapters of the same type: the first holds matched brokers and the second holds
        // specified brokers; dispatchOrder reads them into separate request fields.
        filterBrokerAdapter = new FilterNewBrokerAdapter(mContext);
        addedBrokerAdapter = new FilterNewBrokerAdapter(mContext);
        new RecyclerBuild(rv_filtered_brokers)
                .setLinerLayout(true)
                .bindAdapter(filterBrokerAdapter, false)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(15.f), -1, -1);
        new RecyclerBuild(rv_added_broker)
                .setLinerLayout(true)
                .bindAdapter(addedBrokerAdapter, false)
                .setItemSpaceWithMargin(AbScreenUtil.dip2px(15.f), -1, -1);
        // Refresh spinner: one full turn about the icon's centre every 500 ms, repeating until the
        // fetch callbacks cancel it.
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置循环
        rotateAnimation.setRepeatMode(Animation.RESTART);
        iv_refresh.setAnimation(rotateAnimation);

        // Both clicks are routed to onClick below by view id.
        btn_dispatch.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);

        // canDispatch(true) only restyles the button when the answer is false; the broker fetch
        // runs alongside it.
        canDispatch(true);
        getMatchedBrokers();
        filterBrokerAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Brokers with working status 2 cannot be chosen: a toast is shown and the row is
                // left unchanged.
                if (filterBrokerAdapter.getDatas().get(position).getWorkingStatus() == 2) {
                    AbToast.show("该管家已下班无法派单");
                    return;
                }
                // In-service rows are locked; dispatchOrder sends them anyway through
                // getServiceIds.
                if (filterBrokerAdapter.getDatas().get(position).isServiced()) {
                    return;
                }
                // Selecting is allowed only while the shared total is below the cap, and is
                // silently ignored otherwise; deselecting is always allowed.
                if (!filterBrokerAdapter.getDatas().get(position).isSelected()) {
                    int serviceSize = servicedList.size();
                    int selectSize = filterBrokerAdapter.getSelectedSize();
                    int addSize = addedBrokerAdapter.getSelectedSize();
                    if (serviceSize + selectSize + addSize < servicedMaxCount) {
                        filterBrokerAdapter.getDatas().get(position).setSelected(true);
                        filterBrokerAdapter.notifyItemChanged(position);
                    }
                } else {
                    filterBrokerAdapter.getDatas().get(position).setSelected(false);
                    filterBrokerAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Same rules for the specified list, and the cap again counts both adapters, so a pick
        // here uses a slot shared with the matched list.
        addedBrokerAdapter.setOnItemClickListener(new MultiItemTypeRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (addedBrokerAdapter.getDatas().get(position).getWorkingStatus() == 2) {
                    AbToast.show("该管家已下班无法派单");
                    return;
                }
                if (addedBrokerAdapter.getDatas().get(position).isServiced()) {
                    return;
                }
                if (!addedBrokerAdapter.getDatas().get(position).isSelected()) {
                    int serviceSize = servicedList.size();
                    int selectSize = filterBrokerAdapter.getSelectedSize();
                    int addSize = addedBrokerAdapter.getSelectedSize();
                    if (serviceSize + selectSize + addSize < servicedMaxCount) {
                        addedBrokerAdapter.getDatas().get(position).setSelected(true);
                        addedBrokerAdapter.notifyItemChanged(position);
                    }
                } else {
                    addedBrokerAdapter.getDatas().get(position).setSelected(false);
                    addedBrokerAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Dispatch needs at least one selected row in either list. It then re-asks the server through
     * canDispatch(false), which calls dispatchOrder only on a true answer. The refresh icon
     * reloads both lists.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.btn_dispatch) {
            if (filterBrokerAdapter.getSelectedIds().size() < 1 &&
                    addedBrokerAdapter.getSelectedIds().size() < 1) {
                AbToast.show(getString(R.string.tip_dispatch));
                return;
            }
            canDispatch(false);
        }
        if (v.getId() == R.id.iv_refresh) {
            getMatchedBrokers();
        }
    }

    private void getMatchedBrokers() {
        // Restarts the spinner; both onNext and onError cancel it once the request settles.
        iv_refresh.startAnimation(rotateAnimation);
        secretaryDataSource.getMatchedBrokers(demandId)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<MatchedBrokerDTO>(mContext) {
                    @Override
                    public void onNext(MatchedBrokerDTO brokerDTO) {
                        // Cleared before refilling so ids from an earlier refresh do not linger in
                        // the cap count.
                        servicedList.clear();
                        servicedList.addAll(brokerDTO.getInServiceBrokerIdList());
                        if (AbPreconditions.checkNotEmptyList(brokerDTO.getMatchedBrokers())) {
                            rv_filtered_brokers.setVisibility(View.VISIBLE);
                            tv_tip_no_broker.setVisibility(View.GONE);
                            // Serviced flags are set on the fetched beans before replaceAll, so
                            // the adapter receives rows that are already locked.
                            if (AbPreconditions.checkNotEmptyList(brokerDTO.getInServiceBrokerIdList())) {
                                for (BrokerInfoBean bean : brokerDTO.getMatchedBrokers()) {
                                    if (brokerDTO.getInServiceBrokerIdList().contains(bean.getBrokerId())) {
                                        bean.setServiced(true);
                                    }
                                }
                            }
                            filterBrokerAdapter.replaceAll(brokerDTO.getMatchedBrokers());
                        } else {
                            // With no matched brokers, the list is hidden and the empty tip is
                            // shown instead.
                            rv_filtered_brokers.setVisibility(View.GONE);
                            tv_tip_no_broker.setVisibility(View.VISIBLE);
                        }
                        // The specified section is marked the same way, and is hidden entirely
                        // when the server returns none.
                        if (AbPreconditions.checkNotEmptyList(brokerDTO.getSpecifiedBrokers())) {
                            ll_added_broker.setVisibility(View.VISIBLE);
                            if (AbPreconditions.checkNotEmptyList(brokerDTO.getInServiceBrokerIdList())) {
                                for (BrokerInfoBean bean : brokerDTO.getSpecifiedBrokers()) {
                                    if (brokerDTO.getInServiceBrokerIdList().contains(bean.getBrokerId())) {
                                        bean.setServiced(true);
                                    }
                                }
                            }
                            addedBrokerAdapter.replaceAll(brokerDTO.getSpecifiedBrokers());
                        } else {
                            ll_added_broker.setVisibility(View.GONE);
                        }
                        rotateAnimation.cancel();
                    }

                    // On failure the spinner stops and the empty tip replaces the matched list;
                    // the specified section keeps its previous visibility.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        rotateAnimation.cancel();
                        rv_filtered_brokers.setVisibility(View.GONE);
                        tv_tip_no_broker.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * With isShowBtn true (the initial check), a false answer turns the button into a disabled
     * grey pill with 22dp corners. With isShowBtn false (the dispatch path), true proceeds to
     * dispatchOrder and false shows a toast.
     */
    private void canDispatch(boolean isShowBtn) {
        showDialog();
        secretaryDataSource.canDispatch(demandId)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean data) {
                        if (isShowBtn) {
                            if (!data) {
                                GradientDrawable bg = new GradientDrawable();
                                bg.setCornerRadius(AbScreenUtil.dip2px(22.f));
                                bg.setColor(getResources().getColor(R.color.c_a6bfdd));
                                btn_dispatch.setBackgroundDrawable(bg);
                                btn_dispatch.setEnabled(false);
                            }
                        } else {
                            if (data) {
                                dispatchOrder();
                            } else {
                                AbToast.show("该客户有需求正在派单中或已派单成功，请确认后再试!");
                            }
                        }
                    }
                });
    }
    /**
     * Each broker field is built as selected ids followed by serviced ids. For example, matched
     * selected [7] and serviced [3] give [7, 3]. Unselected ids from the specified adapter go in
     * their own field. The Integer returned on success is ignored.
     */
    private void dispatchOrder() {
        DispatchParams params = new DispatchParams();
        List<Integer> matchedBroker = new LinkedList<>();
        matchedBroker.addAll(filterBrokerAdapter.getSelectedIds());
        matchedBroker.addAll(filterBrokerAdapter.getServiceIds());
        params.setMatchedBrokers(matchedBroker);

        List<Integer> specifiedBroker = new LinkedList<>();
        specifiedBroker.addAll(addedBrokerAdapter.getSelectedIds());
        specifiedBroker.addAll(addedBrokerAdapter.getServiceIds());
        params.setSpecifiedBrokers(specifiedBroker);
        params.setUnCheckSpecifiedBrokers(addedBrokerAdapter.getUnSelectedIds());
        showDialog();
        secretaryDataSource.dispatch(demandId, params)
                .compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer data) {
                        updateDemandList();
                    }
                });
    }

    /**
     * 刷新列表
     */
    private void updateDemandList() {
        // Posts a BaseResponse with the UPDATE_DEMAND_LIST command on the default EventBus, so
        // subscribers that handle it can reload, then closes this screen.
        BaseResponse response = new BaseResponse();
        response.setCmd(AddDemandActivity.UPDATE_DEMAND_LIST);
        EventBus.getDefault().post(response);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_BROKER_INFO) {
            // The result carries a JSON object keyed by broker id under the "servicedMap" extra;
            // an empty or missing string changes nothing.
            String servicedMap = data.getStringExtra("servicedMap");
            if (!TextUtils.isEmpty(servicedMap)) {
                // The TypeToken keeps the generic Map<Integer, BrokerInfoBean> type, so Gson
                // builds Integer keys and bean values.
                Map<Integer, BrokerInfoBean> bMap = new Gson().fromJson(servicedMap, new TypeToken<Map<Integer, BrokerInfoBean>>() {
                }.getType());
                // Brokers already shown in the specified list are removed from the map, so
                // repeated searches do not add duplicate rows.
                for (BrokerInfoBean bean : addedBrokerAdapter.getDatas()) {
                    if (bMap.containsKey(bean.getBrokerId()))
                        bMap.remove(Integer.valueOf(bean.getBrokerId()));
                }
                // Remaining brokers are appended and the section is revealed, because it may have
                // been hidden when the server returned no specified brokers.
                if (AbPreconditions.checkNotEmptyMap(bMap)) {
                    for (Map.Entry<Integer, BrokerInfoBean> map : bMap.entrySet()) {
                        addedBrokerAdapter.getDatas().add(map.getValue());
                    }
                    ll_added_broker.setVisibility(View.VISIBLE);
                    addedBrokerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
