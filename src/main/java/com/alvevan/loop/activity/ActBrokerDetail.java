/*
 * Shows a broker's contact card: name, phone, hire date, outlet, one tag and two included
 * sub-panels. The data comes first from the UserBrokerVO passed in the launching intent, then from
 * the server record fetched by broker id. Both launch helpers put the broker under the same
 * "socialNetworkVO" extra that initData reads back. initViewWithData is the one rendering path for
 * both the intent data and the network result, and it also replaces mUserBrokerVO, which the click
 * handlers read. Tapping the outlet row opens ActBrokerStoreDetail with the outlet id; tapping the
 * phone row asks for confirmation before opening the dialer.
 */
package com.alvevan.loop.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.TagsAdapter;
import com.alvevan.loop.bean.get.NoteBrokerVO;
import com.alvevan.loop.bean.get.UserBrokerVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.widget.ownview.contacts.broker.ViewBreakdetailAchievement;
import com.alvevan.loop.widget.ownview.contacts.broker.ViewitemBrokerdetailStateLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ActBrokerDetail extends CBaseActivity {

    private View include_breakdetail_achievement;
    private View include_brokerdetail_state_layout;
    /**
     * Broker currently on screen: null until initData reads the intent, then replaced by each
     * non-null server result, so the click handlers act on the most recently rendered data.
     */
    private UserBrokerVO mUserBrokerVO;
    private ViewBreakdetailAchievement mViewBreakdetailAchievement;
    private ViewitemBrokerdetailStateLayout mViewitemBrokerdetailStateLayout;
    private LinearLayout ll_broker_phone;
    private FlowTagLayout flow_tags;
    private TagsAdapter adapter;
    private ScrollView scv_broker_detail;
    private TextView tv_broker_name;
    private TextView tv_broker_phone;
    private TextView tv_broker_jobtime;
    private TextView tv_broker_store;
    private AbEmptyViewHelper abEmptyViewHelper;

    @Override
    public void initHeaderBar() {
        super.initHeaderBar();
        headerBar = new HeaderBar(this);
        headerBar.setTitle(getString(R.string.contact_detail));
    }

    /**
     * Starts the screen for a broker that is already a UserBrokerVO; the extra key must match the
     * one initData reads.
     */
    public static void launch(Context context, UserBrokerVO userBrokerVOBean) {
        Intent intent = new Intent(context, ActBrokerDetail.class);
        intent.putExtra("socialNetworkVO", userBrokerVOBean);
        context.startActivity(intent);
    }

    /**
     * Converts a NoteBrokerVO into a UserBrokerVO so the screen has a single input type. The
     * note's broker id fills both id and brokerId, and the sex string goes through
     * AbStringUtils.toInt with 0 as the fallback argument. Only the fields copied here are
     * available before the server response arrives.
     */
    public static void launchFromJoinPerson(Context context, NoteBrokerVO noteBrokerBean) {
        UserBrokerVO userBrokerBean = new UserBrokerVO();
        userBrokerBean.setId(noteBrokerBean.getBrokerId());
        userBrokerBean.setBrokerAvatar(noteBrokerBean.getBrokerAvatar());
        userBrokerBean.setBrokerHireDate(noteBrokerBean.getBrokerHireDate());
        userBrokerBean.setBrokerOutletAddress(noteBrokerBean.getBrokerOutletAddress());
        userBrokerBean.setBrokerSex(AbStringUtils.toInt(noteBrokerBean.getBrokerSex(), 0));
        userBrokerBean.setBrokerName(noteBrokerBean.getBrokerName());
        userBrokerBean.setBrokerTag(noteBrokerBean.getBrokerTag());
        userBrokerBean.setBrokerPhone(noteBrokerBean.getBrokerPhone());
        userBrokerBean.setBrokerOutletName(noteBrokerBean.getBrokerOutletName());
        userBrokerBean.setBrokerId(noteBrokerBean.getBrokerId());
        Intent intent = new Intent(context, ActBrokerDetail.class);
        intent.putExtra("socialNetworkVO", userBrokerBean);
        context.startActivity(intent);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.act_broker_detail);
        mViewBreakdetailAchievement = new ViewBreakdetailAchievement();
        mViewitemBrokerdetailStateLayout = new ViewitemBrokerdetailStateLayout();
        include_brokerdetail_state_layout = findView(R.id.include_brokerdetail_state_layout);
        include_breakdetail_achievement = findView(R.id.include_breakdetail_achievement);
        ll_broker_phone = (LinearLayout) findView(R.id.ll_broker_phone);
        flow_tags = (FlowTagLayout) findView(R.id.flow_tags);
        // The tag cloud is put in the NONE checked mode and disabled, so tags act as labels rather
        // than selectable items.
        flow_tags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        flow_tags.setEnabled(false);
        adapter = new TagsAdapter(this);
        scv_broker_detail = (ScrollView) findView(R.id.scv_broker_detail);
        // The two helper objects draw into the included layouts found above. They need their root
        // views before initViewWithData calls setViewData on them.
        mViewitemBrokerdetailStateLayout.setRootView(include_brokerdetail_state_layout);
        mViewBreakdetailAchievement.setRootView(include_breakdetail_achievement);
        // The empty-view helper wraps the whole scroll view, which is what beginRefresh and
        // endRefreshNotList act on in getBdNoteUserBrokerId.
        abEmptyViewHelper = new AbEmptyViewHelper(scv_broker_detail, this);
        flow_tags.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        tv_broker_name = (TextView) findView(R.id.tv_broker_name);
        tv_broker_phone = (TextView) findView(R.id.tv_broker_phone);
        tv_broker_jobtime = (TextView) findView(R.id.tv_broker_jobtime);
        tv_broker_store = (TextView) findView(R.id.tv_broker_store);
    }

    @Override
    protected void initData() {
        // The intent copy is rendered right away so the screen is not blank while the request
        // runs. The fetch is made only when the extra was present, because without it there is no
        // broker id to request.
        mUserBrokerVO = (UserBrokerVO) getIntent().getSerializableExtra("socialNetworkVO");
        initViewWithData(mUserBrokerVO);
        if (AbPreconditions.checkNotNullRetureBoolean(mUserBrokerVO)) {
            getBdNoteUserBrokerId(mUserBrokerVO.getBrokerId());
        }
    }

    @Override
    protected void setListener() {
        AbViewUtil.setOnclickLis(findView(R.id.ll_broker_store), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(ActBrokerDetail.this, ActBrokerStoreDetail.class);
                // ActBrokerStoreDetail reads this with getIntExtra and skips its request unless
                // the id is above 0.
                intent.putExtra("outletId", mUserBrokerVO.getOutletId());
                startActivity(intent);
            }
        });

        AbViewUtil.setOnclickLis(ll_broker_phone, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no broker, or an empty phone number, the tap is ignored without feedback.
                if (!AbPreconditions.checkNotNullRetureBoolean(mUserBrokerVO)) {
                    return;
                }
                if (!TextUtils.isEmpty(mUserBrokerVO.getBrokerPhone())) {
                    // Touching outside does not close the dialog; each button dismisses it itself
                    // after acting.
                    final MaterialDialog mMaterialDialog = new MaterialDialog(ActBrokerDetail.this);
                    mMaterialDialog.setTitle("拨打电话")
                            .setMessage(mUserBrokerVO.getBrokerPhone())
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // and the user still has to place the call. The phone is read
                                    // again from mUserBrokerVO at tap time.
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + mUserBrokerVO.getBrokerPhone()));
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
     * Returns on null, so an empty server result leaves the intent data on screen. Relies on the
     * text views from initView and the adapter from loadViewLayout already existing. BrokerTag
     * holds a single string, so the tag list has zero or one entry. A null or empty tag passes an
     * empty list to replaceAll, which clears any tag shown earlier.
     */
    private void initViewWithData(UserBrokerVO userBrokerVOBean) {
        if (userBrokerVOBean == null) {
            return;
        }
        mUserBrokerVO = userBrokerVOBean;
        tv_broker_name.setText(userBrokerVOBean.getBrokerName());
        tv_broker_phone.setText(userBrokerVOBean.getBrokerPhone());
        tv_broker_jobtime.setText(userBrokerVOBean.getBrokerHireDate() + " (从业时间)");
        tv_broker_store.setText(userBrokerVOBean.getBrokerOutletName());
        mViewBreakdetailAchievement.setViewData(userBrokerVOBean);
        mViewitemBrokerdetailStateLayout.setViewData(userBrokerVOBean);
        List<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(userBrokerVOBean.getBrokerTag())) {
            tags.add(userBrokerVOBean.getBrokerTag());
        }
        adapter.replaceAll(tags);
    }

    /**
     * Puts the empty view into its refreshing state, then requests the broker by id with the
     * subscription tied to the activity's destroy lifecycle. A success is rendered through
     * initViewWithData. A failure runs commonCall, which keeps the base handling and then hands
     * the error and a retry listener to the empty view.
     */
    private void getBdNoteUserBrokerId(long brokerId) {
        abEmptyViewHelper.beginRefresh();
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getBdNoteUserBrokerId(brokerId), bindToLifecycleDestroy(),
                                  new NetSubscriber<UserBrokerVO>() {
                                      @Override
                                      public void onNext(KKHttpResult<UserBrokerVO> kkHttpResult) {
                                          initViewWithData(kkHttpResult.getData());
                                      }

                                      @Override
                                      public void commonCall(Throwable throwable) {
                                          super.commonCall(throwable);
                                          // Clicking the empty view retries the request
                                          abEmptyViewHelper.endRefreshNotList(throwable, new View.OnClickListener() {
                                              @Override
                                              @Instrumented
                                              public void onClick(View v) {
                                                  VdsAgent.onClick(this, v);
                                                  // The retry uses the broker id held in mUserBrokerVO
                                                  // at click time, which is either the intent copy or
                                                  // an earlier server result.
                                                  if (AbPreconditions.checkNotNullRetureBoolean(mUserBrokerVO)) {
                                                      getBdNoteUserBrokerId(mUserBrokerVO.getBrokerId());
                                                  }
                                              }
                                          });
                                      }
                                  });
    }
}
