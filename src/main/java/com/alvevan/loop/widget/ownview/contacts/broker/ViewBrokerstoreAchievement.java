/*
 * Shows a total amount and a locked amount as comma-grouped whole numbers. Unlike the other views
 * here, createView only inflates, so setRootView must be called with that view before
 * setCommisionValue.
 */
package com.alvevan.loop.widget.ownview.contacts.broker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;

import java.text.DecimalFormat;

public class ViewBrokerstoreAchievement extends BaseHolderView {

  private TextView tv_total_commision_value;
  private TextView tv_left_commision_value;

  /**
   * Rounds to whole numbers with thousands separators, e.g. 1500.5 shows as "1,500".
   */
  private DecimalFormat df = new DecimalFormat("#,###");
  @Override
  public View createView(Context context) {
    return View.inflate(context, R.layout.view_brokerstore_achievement,null);
  }

  @Override
  public void setRootView(View rootView) {
    super.setRootView(rootView);
    tv_total_commision_value = AbViewUtil.findView(rootView,R.id.tv_total_commision_value);
    tv_left_commision_value = AbViewUtil.findView(rootView,R.id.tv_left_commision_value);
  }

  /**
   * Both fields must already be bound by setRootView.
   */
  public void setCommisionValue(double totalAmount,double lockAmount){
    tv_total_commision_value.setText(df.format(totalAmount));
    tv_left_commision_value.setText(df.format(lockAmount));
  }
}
