/*
 * Binds customer rows: an avatar or name initial, group marker, name, phone, create date, a
 * follow-up summary and one A/B/C type tag. For the "followup" list it also shows an overdue
 * badge. Two private helpers turn date strings into display text, returning "" when parsing fails.
 * The whole bind sits in one try, so an exception is printed and stops the remaining steps for
 * that row.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.kakao.club.util.StringUtil;
import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.kakao.secretary.R;
import com.kakao.secretary.model.CustomerEntry;
import com.kakao.secretary.utils.ImagesUtil;
import com.kakao.secretary.utils.TimeUtils;
import com.kakao.secretary.view.BadgeView;
import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.util.Date;

public class CustomerListAdapter extends CommonAdapter<CustomerEntry> {

    /**
     * List type given at construction. Only "followup" turns on the overdue badge.
     */
    String type;

    public CustomerListAdapter(Context context, int layoutId,String type) {
        super(context, layoutId);
        this.type = type;
    }


    @Override
    public void convert(ViewHolder holder, CustomerEntry customerEntry) {

        try {
            if (TextUtils.isEmpty(customerEntry.getAvatar())){
                holder.setVisible(R.id.iv_head,false);
                holder.setVisible(R.id.tv_userhead,true);
                // Without an avatar, the first character of the name is shown instead. An empty or
                // null name shows no character.
                holder.setText(R.id.tv_userhead,TextUtils.isEmpty(customerEntry.getName()) ? "" : customerEntry.getName().substring(0,1));
            }else {
                holder.setVisible(R.id.iv_head,true);
                holder.setVisible(R.id.tv_userhead,false);
                ImagesUtil.loadPeopleImage(customerEntry.getAvatar(),(ImageView) holder.getView(R.id.iv_head));
            }

            // The group marker shows only when a group name exists.
            holder.setVisible(R.id.tv_group,!TextUtils.isEmpty(customerEntry.getGroupName()));
            holder.setText(R.id.tv_name,customerEntry.getName());
            holder.setText(R.id.tv_phone,customerEntry.getPhone());

            holder.setText(R.id.tv_create_time,getCreateFormatTime(customerEntry.getCreateTime()));
            // The summary fills follow_up_detail_hint with the relative last-follow time, the
            // follow count and the kber count, in that order.
            holder.setText(R.id.tv_detail,mContext.getString(R.string.follow_up_detail_hint,getFormatTime(customerEntry.getLastFollowTime()),customerEntry.getFollowCounts(),customerEntry.getKberCount()));
            BadgeView badgeView = (BadgeView) holder.getView(R.id.badgeView);
            // The badge is hidden first so that a recycled row never keeps an earlier customer's
            // overdue badge.
            badgeView.setVisibility(View.GONE);
            if (StringUtil.equals(type,"followup")){
                try {
                    // A positive day count between the next follow time and today is shown through
                    // overdue_hint. For example, 4 gives the badge text for 4 days. Parse failures
                    // are caught here, so the tags below still bind.
                    int day = TimeUtils.daysOfTwo(customerEntry.getNextFollowTime(), AbStdDateUtils.getCurrentDateStr());
                    if (day>0){
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setText(mContext.getString(R.string.overdue_hint,day));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            View viewById = holder.getView(R.id.ll_type);
            View tagA = viewById.findViewById(R.id.tv_a);
            View tagB = viewById.findViewById(R.id.tv_b);
            View tagC = viewById.findViewById(R.id.tv_c);

            // All three tags are reset before one is shown. Types other than "A", "B" or "C" leave
            // all three hidden.
            tagA.setVisibility(View.GONE);
            tagB.setVisibility(View.GONE);
            tagC.setVisibility(View.GONE);

            switch (customerEntry.getType()){
                case "A":
                    tagA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    tagB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    tagC.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a date string into relative text using daysOfTwo against today. 0 gives "今天" (today),
     * values up to 7 give for example 3 → "3天前" (3 days ago), and larger gaps give the full date,
     * such as "2019/05/02".
     */
    private String getFormatTime(String date){
        try {
            int day = TimeUtils.daysOfTwo(date, AbStdDateUtils.getCurrentDateStr());
            if (day == 0){
                return "今天";
            }else if (day <= 7){
                return day+"天前";
            }else {
                return AbStdDateUtils.getParseDateToStr(AbStdDateUtils.getDate(date), "yyyy/MM/dd");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Creation date as "MM/dd" when it falls in the current year, for example "03/05", and as
     * "yyyy/MM/dd" otherwise. A failed parse yields "".
     */
    private String getCreateFormatTime(String noteTime){
        try {
            Date date = AbStdDateUtils.getDate(noteTime);
            Date currentDate = AbStdDateUtils.getCurrentDate();
            if (AbStdDateUtils.getYear(date) == AbStdDateUtils.getYear(currentDate)) {
                return AbStdDateUtils.getParseDateToStr(date, "MM/dd");
            }else {
                return AbStdDateUtils.getParseDateToStr(date, "yyyy/MM/dd");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
