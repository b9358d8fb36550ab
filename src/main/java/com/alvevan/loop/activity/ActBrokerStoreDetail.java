/*
 * Shows one outlet's details: name, address, the responsible specialist and their phone, the
 * outlet's brokers and commission figures. These are loaded from the server by the id passed as
 * the "outletId" intent extra. initData starts getBdNoteOutletOutletId, and its result is rendered
 * by initViewValue. That method also stores mOutletDetail, which the phone row's click handler
 * needs, so the phone tap does nothing until data has arrived. The two included sub-layouts are
 * drawn by helper view objects bound in initView.
 */
package com.alvevan.loop.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.OutletDetail;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ownview.contacts.broker.ViewBrokerstoreAchievement;
import com.alvevan.loop.widget.ownview.contacts.broker.ViewBrokerstoreBrokersDetail;

import rx.Observable;

public class ActBrokerStoreDetail extends CBaseActivity {

    private TextView tv_brokersroredetail_name;
    private TextView tv_brokersroredetail_address;
    private TextView tv_brokersroredetail_leader;
    private TextView tv_brokersroredetail_phone;
    private View ll_broker_phone;
    private View include_brokerstore_achievement;
    private View include_brokerstore_brokers_detail;
    private ViewBrokerstoreAchievement mViewBrokerstoreAchievement;
    private ViewBrokerstoreBrokersDetail mViewBrokerstoreBrokersDetail;
    /**
     * Set only by initViewValue from a non-null server result; null before that.
     */
    private OutletDetail mOutletDetail;
    /**
     * Holds -1 when the extra is missing.
     */
    private int outletId;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this).setTitle("经纪门店详情");
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_brokersroredetail);
    }

    @Override
    protected void initView() {
        tv_brokersroredetail_name = (TextView) findView(R.id.tv_brokersroredetail_name);
        tv_brokersroredetail_address = (TextView) findView(R.id.tv_brokersroredetail_address);
        tv_brokersroredetail_leader = (TextView) findView(R.id.tv_brokersroredetail_leader);
        tv_brokersroredetail_phone = (TextView) findView(R.id.tv_brokersroredetail_phone);
        include_brokerstore_achievement = findView(R.id.include_brokerstore_achievement);
        include_brokerstore_brokers_detail = findView(R.id.include_brokerstore_brokers_detail);
        ll_broker_phone = findView(R.id.ll_broker_phone);
        mViewBrokerstoreAchievement = new ViewBrokerstoreAchievement();
        mViewBrokerstoreBrokersDetail = new ViewBrokerstoreBrokersDetail();
        mViewBrokerstoreAchievement.setRootView(include_brokerstore_achievement);
        mViewBrokerstoreBrokersDetail.setRootView(include_brokerstore_brokers_detail);
    }

    @Override
    protected void initData() {
        outletId = getIntent().getIntExtra("outletId", -1);
        // Only positive ids are requested. A missing extra (-1) or 0 makes no request and leaves
        // the layout's default content.
        if (outletId > 0) {
            getBdNoteOutletOutletId(outletId, true);
        }
    }

    @Override
    protected void setListener() {
        AbViewUtil.setOnclickLis(ll_broker_phone, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Before the outlet detail has loaded, or when the specialist phone is empty, the
                // tap does nothing.
                if (!AbPreconditions.checkNotNullRetureBoolean(mOutletDetail)) {
                    return;
                }
                if (!TextUtils.isEmpty(mOutletDetail.getOutletDevelopmentSpecialistPhone())) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(ActBrokerStoreDetail.this);
                    mMaterialDialog.setTitle("拨打电话")
                            .setMessage(mOutletDetail.getOutletDevelopmentSpecialistPhone())
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // The phone is read from mOutletDetail again at tap time.
                                    // ACTION_DIAL opens the dialer prefilled and does not place
                                    // the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + mOutletDetail.getOutletDevelopmentSpecialistPhone()));
                                    startActivity(intent);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    mMaterialDialog.dismiss();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .show();
                }
            }
        });
    }

    /**
     * Null results are ignored, leaving the previous content and mOutletDetail unchanged. The
     * leader line appends a fixed label to the specialist's name. The broker list and the two
     * amounts (total first, then amount to pay) go to the helper views bound in initView.
     */
    private void initViewValue(OutletDetail outletDetail) {
        if (!AbPreconditions.checkNotNullRetureBoolean(outletDetail)) {
            return;
        }
        mOutletDetail = outletDetail;
        tv_brokersroredetail_name.setText(outletDetail.getOutletName());
        tv_brokersroredetail_address.setText(outletDetail.getOutletAddress());
        tv_brokersroredetail_leader.setText(outletDetail.getOutletDevelopmentSpecialistName() + "(负责人)");
        tv_brokersroredetail_phone.setText(outletDetail.getOutletDevelopmentSpecialistPhone());
        mViewBrokerstoreBrokersDetail.setViewData(outletDetail.getOutletBrokerInfoList());
        mViewBrokerstoreAchievement.setCommisionValue(outletDetail.getTotalAmount(), outletDetail.getAmountToPay());
    }

    /**
     * The int outlet id widens to long for the API call. When isLoadingShow is true, the activity
     * is attached through doOnSubscribe and the subscriber gets netWorkLoading. When it is false,
     * neither is added and the subscriber gets null. Only onNext is overridden, so failures go
     * through NetSubscriber's inherited handling and the screen keeps its current content.
     */
    private void getBdNoteOutletOutletId(long OutletId, boolean isLoadingShow) {
        Observable<KKHttpResult<OutletDetail>> getBdNoteOutletOutletIdObserver =
                LinkHttpApi.getInstance().getBdNoteOutletOutletId(OutletId);
        // Show the loading indicator while the request is subscribed
        if (isLoadingShow) {
            getBdNoteOutletOutletIdObserver = getBdNoteOutletOutletIdObserver.doOnSubscribe(this);
        }
        AbRxJavaUtils.toSubscribe(getBdNoteOutletOutletIdObserver, bindToLifecycleDestroy(),
                                  new NetSubscriber<OutletDetail>(isLoadingShow ? netWorkLoading : null) {
                                      @Override
                                      public void onNext(KKHttpResult<OutletDetail> kkHttpResult) {
                                          initViewValue(kkHttpResult.getData());
                                      }
                                  });
    }
}
