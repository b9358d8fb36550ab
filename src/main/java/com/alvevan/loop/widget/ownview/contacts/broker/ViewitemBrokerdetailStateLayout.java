/*
 * Fills a broker status row with the bound user's name, the remaining days with a "天" suffix, and
 * a broker level label derived from the credit grade. createView inflates and binds the three
 * TextViews through setRootView, so setViewData can run directly after it.
 */
package com.alvevan.loop.widget.ownview.contacts.broker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.appbean.IBrokerGrade;
import com.alvevan.loop.bean.get.UserBrokerVO;

public class ViewitemBrokerdetailStateLayout extends BaseHolderView {

  private TextView tv_scancode_value;
  private TextView tv_lockleftdate_value;
  private TextView tv_broker_level_value;
  @Override
  public View createView(Context context) {
    View mView = View.inflate(context, R.layout.item_brokerdetail_state_layout,null);
    setRootView(mView);
    return mView;
  }

  @Override
  public void setRootView(View rootView) {
    super.setRootView(rootView);
    tv_scancode_value = AbViewUtil.findView(rootView,R.id.tv_scancode_value);
    tv_lockleftdate_value = AbViewUtil.findView(rootView,R.id.tv_lockleftdate_value);
    tv_broker_level_value = AbViewUtil.findView(rootView,R.id.tv_broker_level_value);
  }

  public void setViewData(UserBrokerVO userBrokerVO){
    // Null data leaves the previous texts unchanged.
    if (!AbPreconditions.checkNotNullRetureBoolean(userBrokerVO)){
      return;
    }
    tv_scancode_value.setText(userBrokerVO.getBindUserName());
    // The day count is shown with a "天" suffix, e.g. 5 becomes "5天".
    tv_lockleftdate_value.setText(userBrokerVO.getRemainDay() + "天");
    // The level text comes from IBrokerGrade.getBrokerLevel applied to the credit grade.
    tv_broker_level_value.setText(IBrokerGrade.getBrokerLevel(userBrokerVO.getCreditGrade()));
  }

}
