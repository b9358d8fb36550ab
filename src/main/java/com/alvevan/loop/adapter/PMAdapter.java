/*
 * Renders project list rows from ProjectItemVO through a single delegate that accepts every item.
 * Each bind sets top padding, the name, and a tag icon for expired or graded projects. It then
 * sets a background and status text chosen by the close flag, project state and follow state, and
 * up to two business-type tags. Follow information is chosen by displayStatus, and a value block
 * depends on the project state and state source. getResWithLevel maps grade strings to tag
 * drawables, and its result 0 hides the tag.
 */
package com.alvevan.loop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ProjectItemVO;
import com.alvevan.loop.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PMAdapter extends MultiItemTypeRecyclerAdapter<ProjectItemVO> {

    public PMAdapter(Context context) {
        super(context);

        addItemViewDelegate( new ItemViewDelegate<ProjectItemVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_pm;
            }

            @Override
            public boolean isForViewType(ProjectItemVO item, int position) {
                // Returning true unconditionally makes this the only delegate used, at every
                // position.
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ProjectItemVO projectItemVO, int position) {
                final LinearLayout view = (LinearLayout) holder.getView(R.id.llRoot);
                // The first two positions get 10dp of top padding. Every other position resets it
                // to zero because row views are reused.
                if(position == 0 || position == 1){
                    view.setPadding(0, ScreenUtil.dip2px(10), 0, 0);
                }else {
                    view.setPadding(0, 0, 0, 0);
                }

                holder.setText(R.id.tvProjectName, projectItemVO.buildingName);

                // An expired project overrides both the grade tag and the state-based background
                // with the time-over drawables.
                if(projectItemVO.expiredFlag){
                    holder.setVisible(R.id.ivTagTimeOver,true);
                    holder.setImageResource(R.id.ivTagTimeOver, R.drawable.tag_timeover);
                    holder.setBackgroundRes(R.id.rlContanier, R.drawable.project_delay_bg);

                }else {
                    int levelRes = getResWithLevel(projectItemVO.projectLevel);
                    // getResWithLevel returns 0 for no grade, and the tag is then hidden rather
                    // than left with an old image.
                    if(levelRes>0){
                        holder.setVisible(R.id.ivTagTimeOver,true);
                        holder.setImageResource(R.id.ivTagTimeOver, levelRes);
                    }else {
                        holder.setVisible(R.id.ivTagTimeOver,false);

                    }
                    // The close flag wins unless the state is 2. For example, a closed project in
                    // state 2 skips this branch and gets the in-cooperation background.
                    if(projectItemVO.closeFlag && projectItemVO.projectState != 2){
                        holder.setBackgroundRes(R.id.rlContanier, R.drawable.project_close_bg);
                    }else if(projectItemVO.projectState == 1){
                        // Within state 1, follow states 1 and 9 share the discuss background, 2
                        // gets the deal background, and any other value gets the draft background.
                        if(projectItemVO.followState == 1 || projectItemVO.followState == 9){
                            holder.setBackgroundRes(R.id.rlContanier, R.drawable.project_discuss_bg);
                        }else if(projectItemVO.followState == 2){
                            holder.setBackgroundRes(R.id.rlContanier, R.drawable.project_deal_bg);
                        }else {
                            holder.setBackgroundRes(R.id.rlContanier, R.drawable.project_draft_contract);
                        }
                    }else if(projectItemVO.projectState == 2){
                        holder.setBackgroundRes(R.id.rlContanier, R.drawable.project_in_cooperation_bg);
                    }else if(projectItemVO.projectState == 3){
                        holder.setBackgroundRes(R.id.rlContanier, R.drawable.project_expire_bg);
                    }else {
                        holder.setBackgroundRes(R.id.rlContanier, R.drawable.project_draft_contract);
                    }
                }



                // Status text follows the same close-flag rule as the background. It then uses the
                // follow-state name for state 1 and the project-state name otherwise.
                if(projectItemVO.closeFlag && projectItemVO.projectState !=2){
                    holder.setText( R.id.tvStatus,"已关闭");
                }else if(projectItemVO.projectState ==1){
                    holder.setText( R.id.tvStatus, projectItemVO.followStateName);
                }else {
                    holder.setText( R.id.tvStatus, projectItemVO.projectStateName);
                }



                List<TextView> tags = new ArrayList();
                tags.add((TextView) holder.getView(R.id.tvTag1));
                tags.add((TextView) holder.getView(R.id.tvTag2));
                // Fills the two tag views in order from businessTypeNames, which must be non-null.
                // For example, a single name shows tvTag1 and hides tvTag2.
                for (int i = 0; i < tags.size(); i++) {

                    if(projectItemVO.businessTypeNames.size()>i){
                        tags.get(i).setText(projectItemVO.businessTypeNames.get(i));
                        tags.get(i).setVisibility(View.VISIBLE);
                    }else {
                        tags.get(i).setVisibility(View.GONE);
                    }
                }
                ((TextView) holder.getView(R.id.tvFollwTime)).setText(StringUtil.highLightString("已跟进"+projectItemVO.followedNum+"次",projectItemVO.followedNum+"", Color.parseColor("#f64c48")));
                // The line above highlights the count inside the follow text: 3 gives "已跟进3次" with
                // "3" in #f64c48. The visibility and date defaults here are reset on every bind
                // before displayStatus overrides them.
                holder.setVisible(R.id.tvFollwTime, true);
                holder.setVisible(R.id.tvDate, true);
                holder.setVisible(R.id.tvFollowAlert, false);
                holder.setText(R.id.tvDate, "");

                // Status 0 shows only the follow alert text, hiding the follow count and the date.
                if(projectItemVO.displayStatus == 0){
                    holder.setText(R.id.tvFollowAlert, projectItemVO.followeTimeString);
                    holder.setVisible(R.id.tvFollowAlert, true);
                    holder.setVisible(R.id.tvFollwTime, false);
                    holder.setVisible(R.id.tvDate, false);

                }else if(projectItemVO.displayStatus == 1){
                    // A null time leaves the alert hidden and the date empty.
                    if(projectItemVO.followeTimeString == null){
                        //空时无展示
                    }else {
                        holder.setVisible(R.id.tvFollowAlert, false);
                        // Keeps the text after the first "-". For example, "x-y-z" gives "y-z".
                        // With no "-", indexOf returns -1 and the whole string is kept.
                        holder.setText(R.id.tvDate, "下次跟进："+ projectItemVO.followeTimeString.substring(projectItemVO.followeTimeString.indexOf("-")+1));
                    }
                }else if(projectItemVO.displayStatus == 2){
                    // Status 2 trims the time the same way under a different label. Any
                    // displayStatus other than 0, 1 or 2 keeps the defaults.
                    if(projectItemVO.followeTimeString != null){
                        holder.setVisible(R.id.tvFollowAlert, false);
                        holder.setText(R.id.tvDate, "最近跟进："+ projectItemVO.followeTimeString.substring(projectItemVO.followeTimeString.indexOf("-")+1));
                    }
                }

                // State 1 shows the value in units of ten thousand. For example, 1234500 becomes
                // 123.45 before formatting and gets the "万" suffix. A null value shows "---".
                if(projectItemVO.projectState == 1){
                    holder.setText(R.id.tvSubText, "货值");
                    if(projectItemVO.projectValue == null){
                        holder.setText(R.id.tvValue, "---");
                    }else {
                        holder.setText(R.id.tvValue, NumberUtils.getStringWithSplitTwoDecimal(projectItemVO.projectValue / 10000.0) + "万");
                    }
                    holder.setVisible(R.id.tvValueTotal, false);

                }else if(!TextUtils.isEmpty(projectItemVO.stateSource) && projectItemVO.stateSource.equals("quick")){
                    holder.setText(R.id.tvSubText, "订单数");
                    holder.setVisible(R.id.tvValueTotal, false);

                    holder.setText(R.id.tvValue, NumberUtils.getStringWithSplitTwoDecimal(projectItemVO.strikeOrderNum));
                }else {
                    holder.setText(R.id.tvSubText, "已售套数");
                    // Sold out of total: both null gives "---". A null or zero total shows only
                    // the sold count, with null sold shown as "0". Otherwise, sold 3 and total 10
                    // give the formatted 3 followed by "/" in tvValue and the formatted 10 in
                    // tvValueTotal.
                    if (projectItemVO.sellTotalCount == null && projectItemVO.soldCount == null) {
                        holder.setText(R.id.tvValue, "---");
                        holder.setVisible(R.id.tvValueTotal, false);
                    } else if (projectItemVO.sellTotalCount == null || projectItemVO.sellTotalCount == 0) {
                        holder.setVisible(R.id.tvValueTotal, false);
                        holder.setText(R.id.tvValue, projectItemVO.soldCount == null ? "0" : NumberUtils.getStringWithSplitTwoDecimal(projectItemVO.soldCount));
                    } else {
                        holder.setVisible(R.id.tvValueTotal, true);
                        holder.setText(R.id.tvValue, projectItemVO.soldCount == null ? "0/" : NumberUtils.getStringWithSplitTwoDecimal(projectItemVO.soldCount) + "/");
                        holder.setText(R.id.tvValueTotal, projectItemVO.sellTotalCount == null ? "0" : NumberUtils.getStringWithSplitTwoDecimal(projectItemVO.sellTotalCount));
                    }
                }
            }
        });
    }
    /**
     * Matches grade strings exactly and case-sensitively. Null, empty or unknown grades give 0,
     * which callers treat as no icon.
     */
    private int getResWithLevel(String level){
        if(TextUtils.isEmpty(level)){
            return 0;
        }
        switch (level){
            case "E":
                return R.drawable.ico_type_e;
            case "D":
                return R.drawable.ico_type_d;
            case "C":
                return R.drawable.ico_type_c;
            case "B":
                return R.drawable.ico_type_b;
            case "A+":
                return R.drawable.ico_type_a_plus;
            case "A":
                return R.drawable.ico_type_a;
            default:
                return 0;

        }
    }
}
