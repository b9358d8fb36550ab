/*
 * Builds a broker achievement panel with a formatted total amount, three horizontal bars for the
 * recommend, visit and deal counts, and an optional list of buildings with their recommend counts.
 * createView inflates the layout and immediately calls setRootView, which caches every child view,
 * so setViewData can be called right after. setViewData sizes each bar through setProgressLayout
 * against the largest of the three counts. The bar background is built once in the constructor and
 * reused by every bar.
 */
package com.alvevan.loop.widget.ownview.contacts.broker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.UserBrokerVO;

import java.text.DecimalFormat;

public class ViewBreakdetailAchievement extends BaseHolderView {

  private TextView tv_total_commision_value;
  private TextView tv_lockleftdate_recommend_progress;
  private TextView tv_lockleftdate_recommend_value;
  private TextView tv_lockleftdate_bring_progress;
  private TextView tv_lockleftdate_bring_value;
  private TextView tv_lockleftdate_deal_progress;
  private TextView tv_lockleftdate_deal_value;

  private TextView tv_building_name;
  private TextView tv_building_name_value;
  private TextView tv_lastthreemonth;

  private TextView tv_point_lastthreemonth;

  //进度条最大长度
  private int maxProgressLength = BaseLibConfig.UI_WIDTH - AbScreenUtil.dip2px(50 * 2 + 43);

  /**
   * Groups thousands with commas and drops decimals, so a total of 12345.6 shows as "12,346".
   */
  private DecimalFormat df = new DecimalFormat("#,###");

  /**
   * Built once in the constructor and set as the background of each bar that setProgressLayout
   * shows, rather than a new drawable per call.
   */
  GradientDrawable avatar_selectBg1;

  public ViewBreakdetailAchievement(){
    // Rectangle with a small corner radius whose fill and one-unit stroke come from two color
    // resources.
    avatar_selectBg1 = new AbDrawableUtil().setShape(GradientDrawable.RECTANGLE)
        .setCornerRadii(1)
        .setBackgroundColor(R.color.cl_2cd7b1)
        .setStroke(1,R.color.cl_23cfa4).build();
  }

  @Override
  public View createView(Context context) {
    View mView = View.inflate(context, R.layout.item_breakdetail_achievement,null);
    // Binding here means the TextView fields are ready when createView returns; setViewData would
    // hit null fields otherwise.
    setRootView(mView);
    return mView;
  }

  @Override
  public void setRootView(View rootView) {
    super.setRootView(rootView);
    tv_total_commision_value = AbViewUtil.findView(rootView,R.id.tv_total_commision_value);
    tv_lockleftdate_recommend_progress = AbViewUtil.findView(rootView,R.id.tv_lockleftdate_recommend_progress);
    tv_lockleftdate_recommend_value = AbViewUtil.findView(rootView,R.id.tv_lockleftdate_recommend_value);
    tv_lockleftdate_bring_progress = AbViewUtil.findView(rootView,R.id.tv_lockleftdate_bring_progress);
    tv_lockleftdate_bring_value = AbViewUtil.findView(rootView,R.id.tv_lockleftdate_bring_value);
    tv_lockleftdate_deal_progress = AbViewUtil.findView(rootView,R.id.tv_lockleftdate_deal_progress);
    tv_lockleftdate_deal_value = AbViewUtil.findView(rootView,R.id.tv_lockleftdate_deal_value);

    tv_building_name = AbViewUtil.findView(rootView,R.id.tv_building_name);
    tv_building_name_value = AbViewUtil.findView(rootView,R.id.tv_building_name_value);
    tv_lastthreemonth = AbViewUtil.findView(rootView,R.id.tv_lastthreemonth);

    tv_point_lastthreemonth = AbViewUtil.findView(rootView,R.id.tv_point_lastthreemonth);

  }

  public void setViewData(UserBrokerVO userBrokerVO) {
    // Null data only hides the building section; the total and the three bars keep whatever they
    // showed before.
    if (!AbPreconditions.checkNotNullRetureBoolean(userBrokerVO)){
      tv_building_name.setVisibility(View.GONE);
      tv_building_name_value.setVisibility(View.GONE);
      tv_lastthreemonth.setVisibility(View.GONE);
      tv_point_lastthreemonth.setVisibility(View.GONE);
      return;
    }
    tv_total_commision_value.setText(df.format(userBrokerVO.getTotalAmount()));

    // The largest count fills the whole bar width and the others scale to it, e.g. counts 8, 4 and
    // 2 give bars of full, half and a quarter of maxProgressLength.
    int maxRecord = Math.max(userBrokerVO.getRecommendCount(),
        Math.max(userBrokerVO.getVisitCount(),userBrokerVO.getDealCount()));
    //作除数用，所以为0时设置为1
    int maxValue = Math.max(1,maxRecord);

    setProgressLayout(maxValue,userBrokerVO.getRecommendCount(),tv_lockleftdate_recommend_progress,tv_lockleftdate_recommend_value);
    setProgressLayout(maxValue,userBrokerVO.getVisitCount(),tv_lockleftdate_bring_progress,tv_lockleftdate_bring_value);
    setProgressLayout(maxValue,userBrokerVO.getDealCount(),tv_lockleftdate_deal_progress,tv_lockleftdate_deal_value);

    // The four building views are shown only when there is at least one entry and are hidden
    // otherwise, including the null case above.
    if (AbPreconditions.checkNotEmptyList(userBrokerVO.getBuildingRecommendList())){
      StringBuilder strBuilderBuildingName = new StringBuilder();
      StringBuilder strBuilderRecommendCount = new StringBuilder();

      tv_building_name.setVisibility(View.VISIBLE);
      tv_building_name_value.setVisibility(View.VISIBLE);
      tv_lastthreemonth.setVisibility(View.VISIBLE);
      tv_point_lastthreemonth.setVisibility(View.VISIBLE);

      // Names and counts go into two separate TextViews, so both strings get one line per
      // building, in the same order.
      for (int i = 0;i < userBrokerVO.getBuildingRecommendList().size();i++){
        // The same "\n\n" after each name and each count keeps the two columns aligned row by row;
        // the text ends with a trailing blank line.
        strBuilderBuildingName.append(userBrokerVO.getBuildingRecommendList().get(i).getBuildingName()).append("\n\n");
        strBuilderRecommendCount.append(userBrokerVO.getBuildingRecommendList().get(i).getRecommendCount()).append("\n\n");
      }
      tv_building_name.setText(strBuilderBuildingName);
      tv_building_name_value.setText(strBuilderRecommendCount);
    } else {
      tv_building_name.setVisibility(View.GONE);
      tv_building_name_value.setVisibility(View.GONE);
      tv_lastthreemonth.setVisibility(View.GONE);
      tv_point_lastthreemonth.setVisibility(View.GONE);
    }


  }

  /**
   * Shows the count as text and sizes the bar view as width = maxProgressLength * count / max,
   * truncated to an int, e.g. 600 * 3 / 4 = 450 pixels. A count of zero greys the text and hides
   * the bar instead. The view must already have layout params from the inflated layout, since they
   * are changed in place.
   */
  private void setProgressLayout(int max, int count, View view, TextView tv) {
    tv.setText(String.valueOf(count));

    // The color is set on every call because the same TextView is reused and may have been greyed
    // by an earlier zero count.
    tv.setTextColor(Color.parseColor("#2cd7b1"));

    if (count == 0) {
      tv.setTextColor(Color.parseColor("#a3a3a3"));
      view.setVisibility(View.GONE);
    } else {
      view.setVisibility(View.VISIBLE);
      view.setBackground(avatar_selectBg1);
      ViewGroup.LayoutParams lp = view.getLayoutParams();
      // Math.max keeps the width from going below zero, e.g. a negative count gives width 0
      // instead of a negative size.
      lp.width = Math.max((int) (maxProgressLength * ((count * 1.0) / max)), 0);
      view.setLayoutParams(lp);
    }
  }
}
