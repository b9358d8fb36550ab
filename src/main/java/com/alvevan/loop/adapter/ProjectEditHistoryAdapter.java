/*
 * Lists project edit records, each with a time-prefixed title, a detail line and the operator's
 * name, and puts a date header above the first record of each day. The header label comes from
 * getCustomTime. It gives 今天 for today, 昨天 for a time less than 24 hours before now on an earlier
 * day, and yyyy/MM/dd otherwise. Headers for older days show MM/dd with the year beside it.
 * Neighbouring items are compared by that label, so a header appears only where the label changes.
 */
package com.alvevan.loop.adapter;

import android.content.Context;

import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.telnono.main.baseplatform.util.StdTimeUtils;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ProjectEditHistoryVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProjectEditHistoryAdapter extends MultiItemTypeRecyclerAdapter<ProjectEditHistoryVO> {

    public ProjectEditHistoryAdapter(Context context){
        super(context);
        addItemViewDelegate(new ItemViewDelegate<ProjectEditHistoryVO>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.project_edit_history_item_layout;
            }

            @Override
            public boolean isForViewType(ProjectEditHistoryVO item, int position) {
                return true;
            }

            @Override
            public void convert(ViewRecycleHolder holder, ProjectEditHistoryVO projectEditHistoryVO, int position) {
                // The title is the dateFormat6 time, two spaces, then changeItem. The operator
                // line is prefixed with 操作人：.
                holder.setText(R.id.tvTitle,getTime(projectEditHistoryVO)+"  "+projectEditHistoryVO.changeItem);
                holder.setText(R.id.tvSubTitle,projectEditHistoryVO.contentDetail);
                holder.setText(R.id.tvUserName,"操作人："+projectEditHistoryVO.createUserName);
                showDate(holder,position);
            }
        });
    }

    /**
     * Reads the current and previous items through getItem, so the result depends on the bound
     * position matching the adapter's data.
     */
    private void showDate(ViewRecycleHolder holder,int position) {

        ProjectEditHistoryVO projectEditHistoryVO = getItem(position);
        // Show the date header when the day differs from the previous item
        boolean showDateHeader = false;
        if(position == 0) {
            showDateHeader = true;
         } else if(position > 0) {
             String lastTime = getItem(position -1).createTime;
             String lastDate = getCustomTime(lastTime);

               String currentDate = getCustomTime(projectEditHistoryVO.createTime);
               // Comparing labels rather than raw times lets all records of one day share a single
               // header.
               if(!lastDate.equals(currentDate)){
                   showDateHeader = true;
               }
        }

        if(showDateHeader) {
            holder.setInVisible(R.id.tvDate,true);

            // For 今天 and 昨天 the label itself is the header and the year is hidden; any other label
            // is replaced by MM/dd plus the year followed by 年.
            if(!"今天".equals(getCustomTime(projectEditHistoryVO.createTime)) &&
                    !"昨天".equals(getCustomTime(projectEditHistoryVO.createTime))) {
                holder.setInVisible(R.id.tvYear,true);
                holder.setText(R.id.tvDate,getDate(projectEditHistoryVO.createTime));
                holder.setText(R.id.tvYear,getYear(projectEditHistoryVO.createTime)+"年");
            } else {
                holder.setText(R.id.tvDate,getCustomTime(projectEditHistoryVO.createTime));
                holder.setInVisible(R.id.tvYear,false);
            }
        } else {
            // Both views are hidden on non-header rows so that a recycled header row does not leak
            // its date.
            holder.setInVisible(R.id.tvDate,false);
            holder.setInVisible(R.id.tvYear,false);
        }
    }


    /**
     * Example with now at 09:00: an item at 07:00 the same day gives 今天. An item at 20:00 the day
     * before is 13 hours back and gives 昨天. An item at 08:00 the day before is 25 hours back and
     * falls through to its yyyy/MM/dd text.
     */
    public String getCustomTime(String time) {
        Date date = AbStdDateUtils.parseStringToDate(time);
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        String timeStr = StdTimeUtils.formatToString(time, "yyyy/MM/dd");
        Date currentDate = AbStdDateUtils.getCurrentDate();
        // The same-day test runs first on the Date year, month and day fields, so a time later
        // today also counts as 今天.
        if(currentDate.getYear() == date.getYear() &&
        currentDate.getMonth() == date.getMonth() &&
        currentDate.getDate() == date.getDate()) {
            timeStr = "今天";
        } else if(currentDate.getTime() - date.getTime() > 0 && currentDate.getTime() - date.getTime() < 24 * 3600 * 1000){
            timeStr = "昨天";
        }

        return timeStr;

    }

    public String getDate(String time) {
        return StdTimeUtils.formatToString(time, new SimpleDateFormat("MM/dd").toPattern());
    }

    public String getYear(String time) {
        return StdTimeUtils.formatToString(time, StdTimeUtils.dateFormat10.toPattern());
    }

    private String getTime(ProjectEditHistoryVO projectEditHistoryVO) {
        return StdTimeUtils.formatToString(projectEditHistoryVO.createTime, StdTimeUtils.dateFormat6.toPattern());
    }

}
