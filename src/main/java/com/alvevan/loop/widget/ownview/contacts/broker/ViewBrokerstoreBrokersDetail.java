/*
 * Shows a list of outlet brokers in a RecyclerView, with a headcount label and a footer link that
 * switches the adapter between a collapsed and an expanded list. createView inflates and calls
 * setRootView, which binds the views, builds the adapter and attaches the footer. setViewData then
 * replaces the adapter's data, updates the count and decides whether the footer is shown.
 */
package com.alvevan.loop.widget.ownview.contacts.broker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.alvevan.loop.R;
import com.alvevan.loop.adapter.AdapterBrokerStoreDetail;
import com.alvevan.loop.bean.get.OutletBrokerInfo;

import java.util.List;

public class ViewBrokerstoreBrokersDetail extends BaseHolderView {

  private RecyclerView rcv_broker_detail;
  private TextView tv_person_num;
  private TextView tv_showmore;

  private AdapterBrokerStoreDetail mAdapterBrokerStoreDetail;

  @Override
  public View createView(Context context) {
    View mView = View.inflate(context, R.layout.view_brokerstore_brokers,null);
    setRootView(mView);
    return mView;
  }

  @Override
  public void setRootView(View rootView) {
    super.setRootView(rootView);
    rcv_broker_detail = AbViewUtil.findView(rootView,R.id.rcv_broker_detail);
    tv_person_num = AbViewUtil.findView(rootView,R.id.tv_person_num);
    // The footer is inflated on its own and attached to the list below, so tv_showmore is looked
    // up in the footer rather than in the root view.
    View fooderView = View.inflate(rootView.getContext(), R.layout.foot_brokerstoredetail_footer,null);
    tv_showmore = AbViewUtil.findView(fooderView,R.id.tv_showmore);
    AbViewUtil.setOnclickLis(tv_showmore, new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Flips the adapter's hide flag and then labels the link from the new state: "展示更多" while
        // collapsed, "收起" while expanded.
        mAdapterBrokerStoreDetail.setHideView(!mAdapterBrokerStoreDetail.isHideView());
        if (mAdapterBrokerStoreDetail.isHideView()){
          tv_showmore.setText("展示更多");
        } else {
          tv_showmore.setText("收起");
        }
      }
    });
    // Assigned after the listener is set up; this works because the listener only reads the field
    // when clicked.
    mAdapterBrokerStoreDetail = new AdapterBrokerStoreDetail(rootView.getContext());
    RecyclerBuild recyclerBuild = new RecyclerBuild(rcv_broker_detail);
    recyclerBuild.setLinearLayouNoScroll();
    recyclerBuild.bindAdapter(mAdapterBrokerStoreDetail,true);
    // Adds 10dp of spacing between broker items.
    recyclerBuild.setItemSpaceWithMargin(AbScreenUtil.dip2px(10));
    recyclerBuild.addFootView(fooderView);
  }

  public void setViewData(List<OutletBrokerInfo> listOutletBroker){
    if (AbPreconditions.checkNotEmptyList(listOutletBroker)){
      // The label is the list size followed by "人", e.g. 5 brokers show "5人"; a null or empty list
      // clears it.
      tv_person_num.setText(listOutletBroker.size() + "人");
    } else {
      tv_person_num.setText(null);
    }

    mAdapterBrokerStoreDetail.replaceAll(listOutletBroker);
    // The footer text is reset on every new data set without changing the adapter's hide flag.
    tv_showmore.setText("展开更多");
    // The footer appears only when the adapter holds more than three brokers, e.g. 4 shows it and
    // 3 hides it.
    if (AbPreconditions.checkNotEmptyList(mAdapterBrokerStoreDetail.getDatas()) && mAdapterBrokerStoreDetail.getDatas().size() > 3){
      tv_showmore.setVisibility(View.VISIBLE);
    } else {
      tv_showmore.setVisibility(View.GONE);
    }
  }

}
