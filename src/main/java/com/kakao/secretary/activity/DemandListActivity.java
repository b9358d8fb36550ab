/*
 * Shows one customer's demand list and lets the user add demands, open or edit one, dispatch it,
 * call the customer, and change the status of a demand or of a broker serving it. onCreate wires
 * the views and the adapter, then loads the list; pull-refresh, load-more and a broadcast
 * UPDATE_DEMAND_LIST command all reload it through getDemandList. Row clicks store the tapped
 * demand in selectDemandItem, and nested broker clicks store the broker in brokerInfo. The bottom
 * popups and confirm dialogs opened later read those fields, so each status change applies to
 * whatever was tapped last. Every status change that the server accepts reloads the list.
 */
package com.kakao.secretary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.DemandListAdapter;
import com.kakao.secretary.base.BaseActivity;
import com.kakao.secretary.common.EventBusCode;
import com.kakao.secretary.model.BrokerInfoBean;
import com.kakao.secretary.model.DemandItemBean;
import com.kakao.secretary.model.UpdateDemandStatusParam;
import com.kakao.secretary.repository.SecretaryDataSource;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.kakao.secretary.utils.ContactCustomerUtil;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pop.IMActionPopupItem;
import com.dorvono.rxlibui.component.pop.IMButtomPopup;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DemandListActivity extends BaseActivity implements IPullRefreshLister {

    private RecyclerView recyclerView;
    private KkPullLayout mKkPullLayout;
    private AbEmptyViewHelper abEmptyViewHelper;
    private DemandListAdapter demandListAdapter;
    private RelativeLayout mainLayout;
    private XiaoGuanButton btn_add_demand;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * Read from the launching intent in init; both default to 0 when the extras are absent, and
     * customerId is sent with every server request here.
     */
    private int customerId, secretaryId;
    /**
     * Each popup is built on first use and then reused; every show clears its actions and adds
     * them again so entries do not pile up.
     */
    private IMButtomPopup imButtomPopup, imButtomOperationPopup, imButtomOptionPopup;
    private MaterialDialog mMaterialDialog;
    /**
     * Set on every row click, before any popup opens, and read later by changeDemandStatus once a
     * completion or close is confirmed.
     */
    private DemandItemBean selectDemandItem;
    /**
     * Set when a broker inside a row is tapped; the option popup, both broker dialogs and
     * changeBrokerStatus act on it.
     */
    private BrokerInfoBean brokerInfo;

    /**
     * Packs the ids under AddDemandActivity's extra keys, which is where init reads them back.
     */
    public static void start(Activity activity, int customerId, int secretaryId) {
        Intent intent = new Intent(activity, DemandListActivity.class);
        intent.putExtra(AddDemandActivity.CUSTOMER_ID, customerId);
        intent.putExtra(AddDemandActivity.SECRETARY_ID, secretaryId);
        ActivityManagerUtils.getManager().goTo(activity, intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_list);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        mKkPullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        btn_add_demand = findViewById(R.id.btn_add_demand);
        // init must run before the first load, because it creates pullRefreshHelper, whose init
        // page number the load call reads.
        init();
        getDemandList(true, pullRefreshHelper.getInitPageNum());
    }

    private void init() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getResources().getString(R.string.customer_demand));
        headerBar.setBackgroundColor(getResources().getColor(R.color.c_5391de)).setStatusBarFollow(true);
        customerId = getIntent().getIntExtra(AddDemandActivity.CUSTOMER_ID, 0);
        secretaryId = getIntent().getIntExtra(AddDemandActivity.SECRETARY_ID, 0);
        abEmptyViewHelper = new AbEmptyViewHelper(mKkPullLayout, this);
        abEmptyViewHelper.setEmptyAnErrorViewData(getString(R.string.tip_no_demand), R.drawable.icon_requirement_empty);
        demandListAdapter = new DemandListAdapter(this, customerId);
        new RecyclerBuild(recyclerView).setLinerLayout(true).bindAdapter(demandListAdapter, true);
        // Registers this activity as the refresh listener, so pulls call back into onRefresh and
        // onLoadMore.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.initRefreshView(mKkPullLayout);
        // Routes the add button to this activity's onClick, which opens the demand-type popup.
        btn_add_demand.setOnClickListener(this);

        demandListAdapter.setOnAdapterItemListener(new MultiItemTypeRecyclerAdapter.OnAdapterClickListener() {
            @Override
            public void onclick(int id, ViewRecycleHolder viewRecycleHolder) {
                // Taken from the holder at click time, so the index matches the adapter data even
                // if rows moved after binding.
                final int adapterPosition = viewRecycleHolder.getAdapterPosition();
                selectDemandItem = demandListAdapter.getDatas().get(adapterPosition);
                if (id == R.id.rl_title) {
                    // Copies prefId into demandId on the stored bean itself, so the screen opened
                    // next receives a bean that already carries the demand id.
                    demandListAdapter.getDatas().get(adapterPosition).setDemandId(demandListAdapter.getDatas().get(adapterPosition).getPrefId());
                    int demandType = demandListAdapter.getDatas().get(adapterPosition).getType();
                    // For types 3, 2 and 8, a bean that cannot be edited opens the read-only
                    // detail screen, and an editable one opens the edit screen. Every other type
                    // always opens the edit screen, with the editable flag passed along so that
                    // screen can decide for itself.
                    if (demandType == 3 || demandType == 2 || demandType == 8) {
                        if (!demandListAdapter.getDatas().get(adapterPosition).isPrefCanEdit()) {
                            DemandDetailActivity.start(DemandListActivity.this, demandListAdapter.getDatas().get(adapterPosition));
                        } else {
                            AddDemandActivity.start(DemandListActivity.this, customerId, secretaryId, demandListAdapter.getDatas().get(adapterPosition).getType(), demandListAdapter.getDatas().get(adapterPosition));
                        }
                    } else {
                        AddDemandActivity.start(DemandListActivity.this, customerId, secretaryId, demandListAdapter.getDatas().get(adapterPosition).getType(), demandListAdapter.getDatas().get(adapterPosition), demandListAdapter.getDatas().get(adapterPosition).isPrefCanEdit());
                    }


                }

                if (id == R.id.rl_call) {
                    ContactCustomerUtil.call(mContext, customerId);
                }

                if (id == R.id.btn_dispatch) {
                    DispatchActivity.start(DemandListActivity.this, demandListAdapter.getDatas().get(adapterPosition).getPrefId(), customerId);
                }

                if (id == R.id.btn_operation) {
                    // selectDemandItem was set above, so the complete or close action chosen in
                    // this popup targets this row.
                    showButtomOperationPop(mainLayout);
                }
            }
        });
        demandListAdapter.setOnRecycleAdapterClickListener(new MultiItemTypeRecyclerAdapter.OnRecycleAdapterClickListener<BrokerInfoBean>() {
            @Override
            public void onclick(int i, RecyclerView.ViewHolder viewHolder, BrokerInfoBean secretaryBrokersBean) {
                final int adapterPosition = viewHolder.getAdapterPosition();
                if (i == R.id.recycler) {
                    brokerInfo = secretaryBrokersBean;
                    // Opens the deal/fire popup for the broker just stored; its choices act on
                    // brokerInfo, not on selectDemandItem.
                    showButtomIptionPop(mainLayout);
                }
            }
        });
    }

    /**
     * Value 1 checks getBrokerDeal again before showing the deal dialog and falls back to the fire
     * dialog when the broker already has a deal; value 2 always shows the fire dialog.
     */
    IMButtomPopup.OnPopupItemOnClickListener optionListener = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int i) {
            switch (item.mItemValue) {
                case 1:
                    if (getBrokerDeal())
                        showDealDialog();
                    else
                        showFireDialog();
                    break;
                case 2:
                    showFireDialog();
                    break;
            }
        }
    };

    /**
     * Maps a popup item value to the demand type code sent to checkAddPre; for example, item value
     * 4 gives type 3. A value with no case leaves type at 0.
     */
    IMButtomPopup.OnPopupItemOnClickListener demandListListener = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int i) {
            int type = 0;
            switch (item.mItemValue) {
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 1;
                    break;
                case 3:
                    type = 7;
                    break;
                case 4://租入
                    type = 3;
                    break;
                case 5:
                    type = 4;
                    break;
                case 6://旅游服务
                    type = 8;
                    break;
                case 7:
                    type = 6;
                    break;
            }
            checkAddPre(type);
        }
    };

    /**
     * Both cases open a confirm dialog before anything is sent; the status change goes out only
     * when the user presses the positive button.
     */
    IMButtomPopup.OnPopupItemOnClickListener demandOperationListener = new IMButtomPopup.OnPopupItemOnClickListener() {
        @Override
        public void onPopupItemClick(IMActionPopupItem item, int i) {
            switch (item.mItemValue) {
                case 1://完成
                    completeDemand();
                    break;
                case 2:// 终止
                    finishDemand();
                    break;
            }
        }
    };

    private void showButtomOperationPop(View view) {
        if (imButtomOperationPopup == null) {
            imButtomOperationPopup = new IMButtomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, demandOperationListener);
        } else {
            imButtomOperationPopup.cleanAction();
        }
        imButtomOperationPopup.addAction(new IMActionPopupItem(getString(R.string.demand_complete), false, 1, false));
        imButtomOperationPopup.addAction(new IMActionPopupItem(getString(R.string.demand_stop), false, 2, false));
        imButtomOperationPopup.populateActions();
        imButtomOperationPopup.setCancleBtnTextColor(getResources().getColor(R.color.black_333));
        imButtomOperationPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Offers only item values 1, 4 and 6, which demandListListener turns into types 2, 3 and 8.
     */
    private void showButtomPop(View view) {
        if (imButtomPopup == null) {
            imButtomPopup = new IMButtomPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, demandListListener);
        } else {
            imButtomPopup.cleanAction();
        }
        imButtomPopup.addAction(new IMActionPopupItem(getString(R.string.title_buy_demand), false, 1, false));
        imButtomPopup.addAction(new IMActionPopupItem(getString(R.string.title_rent_in_demand), false, 4, false));
        imButtomPopup.addAction(new IMActionPopupItem(getString(R.string.title_tourist_demand), false, 6, false));
        imButtomPopup.populateActions();
        imButtomPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns true only when a broker is selected and has no deal yet; with no broker selected it
     * returns false.
     */
    private boolean getBrokerDeal() {
        if (brokerInfo != null) {
            return !brokerInfo.isHasClinch();

        }
        return false;
    }

    /**
     * With no broker selected, nothing is shown. The deal entry (value 1) is added only for a
     * broker without a deal, and the fire entry (value 2) is always added.
     */
    private void showButtomIptionPop(View view) {
        if (brokerInfo == null) {
            return;
        }
        if (imButtomOptionPopup == null) {
            imButtomOptionPopup = new IMButtomPopup((Activity) mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, optionListener);
        } else {
            imButtomOptionPopup.cleanAction();
        }
        if (getBrokerDeal())
            imButtomOptionPopup.addAction(new IMActionPopupItem(mContext.getString(R.string.order_detail_button_deal), false, 1, false));
        imButtomOptionPopup.addAction(new IMActionPopupItem(mContext.getString(R.string.label_fire), false, 2, false));
        imButtomOptionPopup.populateActions();
        imButtomOptionPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * The request takes only customerId, never a page, so pageNum only decides whether the result
     * replaces or extends the list. A null or empty first page clears the list; a later one changes nothing.
     * onCompleted then lets the empty-view helper judge from the adapter's current data.
     */
    private void getDemandList(boolean isShowDialog, final int pageNum) {
        if (isShowDialog)
            showDialog();
        // bindToLifecycle ties the subscription to this activity's lifecycle; the reload calls
        // made after status changes go through here too and get the same binding.
        secretaryDataSource.getDemandList(customerId).compose(bindToLifecycle())
                .subscribe(new ResponseSubscriber<List<DemandItemBean>>(mContext) {
                    @Override
                    public void onNext(List<DemandItemBean> demandItemBeans) {
                        // The outer check lets an initial-page result through even when it is null
                        // or empty, so a refresh can clear the list; a later page goes on only
                        // when it has items.
                        if (pageNum == pullRefreshHelper.getInitPageNum() || (demandItemBeans != null && demandItemBeans.size() > 0)) {
                            if (pageNum == pullRefreshHelper.getInitPageNum()) {
                                demandListAdapter.replaceAll(demandItemBeans);
                                pullRefreshHelper.listViewNotifyDataSetChanged(true, demandItemBeans, mKkPullLayout);
                            } else {
                                demandListAdapter.addAll(demandItemBeans);
                                pullRefreshHelper.listViewNotifyDataSetChanged(false, demandItemBeans, mKkPullLayout);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends the pull animation with the error first, then switches the
                        // empty-view helper into its failure state.
                        pullRefreshHelper.listViewNotifyDataSetChanged(e, mKkPullLayout);
                        abEmptyViewHelper.endRefreshOnFail(true, e, null);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        abEmptyViewHelper.endRefresh(demandListAdapter.getDatas(), null, null);
                    }
                });
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the base class and this class handle it.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v.getId() == R.id.btn_add_demand) {
            showButtomPop(mainLayout);
        }
    }

    @Override
    public void onLoadMore() {
        // Passes the init page number, not the next page, so load-more runs the same full
        // replacing reload as a refresh.
        getDemandList(false, pullRefreshHelper.getInitPageNum());
    }

    @Override
    public void onRefresh() {
        getDemandList(false, pullRefreshHelper.getInitPageNum());
    }


    @Override
    public void onReceive(BaseResponse params) {
        super.onReceive(params);
        // Only UPDATE_DEMAND_LIST is handled here; it reloads with the progress dialog shown, and
        // every other command is left to the base class.
        switch (params.getCmd()) {
            case AddDemandActivity.UPDATE_DEMAND_LIST:
                getDemandList(true, pullRefreshHelper.getInitPageNum());
                break;
        }
    }

    public void showFireDialog() {
        // Returns without showing anything when no broker is selected, so the positive button can
        // only ever run with a non-null brokerInfo.
        if (brokerInfo == null) {
            return;
        }
        // The dialog is a new local instance each time; its positive button sends the fire status
        // and then dismisses it.
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setMessage("确定将管家结束服务吗？结束服务后该管家将无法服务客户").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                changeBrokerStatus(UpdateDemandStatusParam.BROKER_STATUS_FIRE);
                mMaterialDialog.dismiss();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Same flow as showFireDialog, except the positive button sends the deal status.
     */
    public void showDealDialog() {
        if (brokerInfo == null) {
            return;
        }

        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        // Touching outside cannot close the dialog (setCanceledOnTouchOutside(false)), so the only
        // ways out are the two buttons.
        mMaterialDialog.setMessage("确定将管家标为成交吗？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                changeBrokerStatus(UpdateDemandStatusParam.BROKER_STATUS_DEAL);
                mMaterialDialog.dismiss();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Confirms, then sends DEMAND_STATUS_COMPLETE for the demand stored in selectDemandItem.
     */
    private void completeDemand() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setMessage("是否确认该管家服务的需求已成交？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                changeDemandStatus(UpdateDemandStatusParam.DEMAND_STATUS_COMPLETE);
                mMaterialDialog.dismiss();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Confirms, then sends DEMAND_STATUS_CLOSE for the demand stored in selectDemandItem.
     */
    private void finishDemand() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setMessage("是否关闭该需求？").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                changeDemandStatus(UpdateDemandStatusParam.DEMAND_STATUS_CLOSE);
                mMaterialDialog.dismiss();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mMaterialDialog.dismiss();
            }
        }).setCanceledOnTouchOutside(false).show();
    }

    private void changeDemandStatus(int status) {
        SecretaryDataSource instance = SecretaryDataSource.getInstance();
        UpdateDemandStatusParam param = new UpdateDemandStatusParam();
        // selectDemandItem was set by the row click that opened the operation popup, so the update
        // targets that demand.
        param.prefId = selectDemandItem.getPrefId();
        param.prefStatus = status;
        param.userId = (long) customerId;
        instance.changeStatus(param).subscribe(new ResponseSubscriber<Boolean>(mContext) {
            @Override
            public void onNext(Boolean s) {
                if (s) {
                    // The literal 1 is passed as the page number, so the result replaces the list
                    // only when 1 equals the helper's init page number.
                    getDemandList(false, 1);
                    BaseResponse response = new BaseResponse();
                    // After a successful change, the demand status change is also posted on the
                    // default EventBus with EventBusCode.CHANGE_DEMAND_STATUS as its code, so
                    // other subscribers can react.
                    response.setWhat(EventBusCode.CHANGE_DEMAND_STATUS);
                    EventBus.getDefault().post(response);
                }
            }
        });
    }

    private void changeBrokerStatus(int status) {
        SecretaryDataSource instance = SecretaryDataSource.getInstance();
        UpdateDemandStatusParam param = new UpdateDemandStatusParam();
        // brokerInfo is read without a null check; this is reached only from dialogs that checked
        // it before they opened.
        param.brokerId = (long) brokerInfo.getBrokerId();
        // The demand id comes from the broker bean, not from selectDemandItem, so a broker change
        // applies to the demand that broker belongs to.
        param.prefId = brokerInfo.getPrefId();
        param.brokerStatus = status;
        param.userId = (long) customerId;
        instance.changeStatus(param).subscribe(new ResponseSubscriber<Boolean>(mContext) {
            @Override
            public void onNext(Boolean s) {
                if (s) {
                    // A false result does nothing here, so the list stays unchanged after a
                    // rejected change.
                    getDemandList(false, 1);
                }
            }
        });
    }

    private void checkAddPre(final int type) {
        SecretaryDataSource instance = SecretaryDataSource.getInstance();
        // Asks the server whether this customer may add a demand of the given type. True opens the
        // add screen for that type, and false shows a toast instead.
        instance.checkAddPre(customerId,type).subscribe(new ResponseSubscriber<Boolean>(mContext) {
            @Override
            public void onNext(Boolean s) {
                if (s) {
                    AddDemandActivity.start(DemandListActivity.this, customerId, secretaryId, type);
                }else {
                    ToastUtils.showMessage(DemandListActivity.this, "不能新增该需求");
                }
            }
        });
    }
}
