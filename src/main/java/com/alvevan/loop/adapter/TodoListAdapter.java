/*
 * Binds to-do entries of type ProjectTodoVO into a single row layout, choosing icon, title colour,
 * confirm button and arrow from the entry's numeric type and its hasExpired flag. Each row also
 * shows an unread badge summed from the like, comment and at counts, and a relative time that
 * getDateString builds from createTime. Tapping the confirm button calls readTodo, and so does
 * tapping the row for some types. readTodo asks the server to mark the entry read, removes it from
 * the list on success and posts an event so the pending count can be refreshed. mContext is cast
 * to Activity and to CBaseActivity, so the adapter must be built with such an activity.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.common.control.activity.CBaseActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ItemViewDelegate;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.ProjectTodoVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.TodoListUtils;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class TodoListAdapter extends MultiItemTypeRecyclerAdapter<ProjectTodoVO> {


    public TodoListAdapter(Context context) {
        super(context);
        addItemViewDelegate(new ItemViewDelegate<ProjectTodoVO>() {

            // Every item matches this delegate, so all rows share the one layout below.
            @Override
            public boolean isForViewType(ProjectTodoVO item, int position) {
                return true;
            }

            @Override
            public int getItemViewLayoutId() {
                return R.layout.todo_list_item_layout;
            }

            @Override
            public void convert(final ViewRecycleHolder holder, final ProjectTodoVO projectTodoVO, int position) {
                // Types 1 to 4 show the confirm button and hide the arrow, and their icon and
                // title colour depend only on hasExpired.
                if (projectTodoVO.type == 1
                        || projectTodoVO.type == 2
                                || projectTodoVO.type == 3
                                || projectTodoVO.type == 4) {
                    holder.setVisible(R.id.tvSure,true);
                    holder.setVisible(R.id.ivArrow,false);
                    if(projectTodoVO.hasExpired)
                    {
                        holder.setImageResource(R.id.ivIcon,R.drawable.ico_remind_serious);
                        holder.setTextColor(R.id.tvTitle, Color.parseColor("#F64C48"));
                    }
                    else
                    {
                        holder.setImageResource(R.id.ivIcon,R.drawable.ico_remind_warn);
                        holder.setTextColor(R.id.tvTitle,Color.parseColor("#F5A623"));
                    }


                } else {
                    // All other types use one neutral title colour and hide the confirm button,
                    // and the arrow is hidden for type 11 only.
                    holder.setTextColor(R.id.tvTitle,Color.parseColor("#333333"));
                    holder.setVisible(R.id.tvSure,false);
                    if(projectTodoVO.type == 11)
                    {
                        holder.setVisible(R.id.ivArrow,false);
                    }
                    else
                    {
                        holder.setVisible(R.id.ivArrow,true);
                    }
                    // Type 6, types -1 and -2, type 11, and types 21 to 23 each get their own
                    // drawable, and any other type falls back to the normal icon.
                    if(projectTodoVO.type == 6)
                    {
                        holder.setImageResource(R.id.ivIcon,R.drawable.ico_remind_help);
                    }else if(projectTodoVO.type == -1 || projectTodoVO.type == -2){
                        holder.setImageResource(R.id.ivIcon,R.drawable.ico_remind_interact);
                    }else if(projectTodoVO.type == 11){
                        holder.setImageResource(R.id.ivIcon,R.drawable.ico_remind_warn);
                    }else if(projectTodoVO.type == 22 ||
                            projectTodoVO.type == 21 ||
                            projectTodoVO.type == 23){
                        holder.setImageResource(R.id.ivIcon,R.drawable.ico_sale_house);
                    }
                    else {
                        holder.setImageResource(R.id.ivIcon,R.drawable.ico_remind_normal);
                    }
                }

                // The badge sums three counters: zero hides it, and anything above 99 is capped,
                // e.g. 60 likes + 30 comments + 15 ats = 105 shows 99+.
                int unReadNum=projectTodoVO.likeNum+projectTodoVO.commentNum+projectTodoVO.atNum;
                if(unReadNum==0)
                {
                    holder.setVisible(R.id.tvUnread,false);
                }
                else
                {
                    holder.setVisible(R.id.tvUnread,true);
                    holder.setText(R.id.tvUnread,unReadNum>99?"99+":String.valueOf(unReadNum));
                }
                // The date label is hidden when createTime is null or empty, since getDateString
                // would only return an empty string then.
                if(TextUtils.isEmpty(projectTodoVO.createTime))
                {
                    holder.setVisible(R.id.tvDate,false);
                }
                else
                {
                    holder.setVisible(R.id.tvDate,true);
                    holder.setText(R.id.tvDate,getDateString(projectTodoVO.createTime));
                }
                holder.setText(R.id.tvTitle,projectTodoVO.typeShow);
                holder.setText(R.id.tvContent, projectTodoVO.content);
                // Listeners are set on every bind, so a recycled holder acts on the entry it
                // currently shows.
                holder.setOnClickListener(R.id.tvSure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        readTodo(projectTodoVO);
                    }
                });
                holder.setOnClickListener(R.id.llContanier, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TodoListUtils.skipTodo((Activity)mContext,projectTodoVO);
                        if(projectTodoVO.type== 6
                                ||projectTodoVO.type== 5
                                ||projectTodoVO.type== 7){
                            readTodo(projectTodoVO);
                        }
                    }
                });
            }
        });
    }

    /**
     * Marks the entry read on the server via LinkHttpApi, with the subscription bound to the host
     * activity through bindToLifecycleDestroy.
     */
    private void readTodo(final ProjectTodoVO projectTodoVO) {
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().readTodo(projectTodoVO.id),
                ((CBaseActivity) mContext).bindToLifecycleDestroy(), new NetSubscriber<Boolean>() {
                    @Override
                    public void onNext(KKHttpResult<Boolean> t) {
                        // Only a non-null true result removes the row, so null, false or an error
                        // leave the list unchanged.
                        if(t.getData()!=null && t.getData()){
                            remove(projectTodoVO);
                            //发通知，待办更新
                            BaseResponse response = new BaseResponse();
                            // The event carries only the PM_REFRESH_TODO_COUNT code, so
                            // subscribers on the default EventBus can refresh the pending count.
                            response.setWhat(ITranCode.PM_REFRESH_TODO_COUNT);
                            EventBus.getDefault().post(response);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors go to NetSubscriber's default handling, and the row stays in
                        // place.
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp into a relative label measured against the device's
     * current time, and the buckets are checked in order, so the first match wins.
     */
    private String getDateString(String createTime) {
        if(TextUtils.isEmpty(createTime))
            return "";
        Date date=AbDateUtil.getDateByFormat(createTime,"yyyy-MM-dd HH:mm:ss");
        Date dateNow=new Date();
        long elapsedSeconds=(dateNow.getTime()-date.getTime())/1000;
        Calendar dateHis=Calendar.getInstance();
        dateHis.setTime(date);
        Calendar dateNowCal=Calendar.getInstance();
        dateNowCal.setTime(dateNow);
        // Up to 60 seconds returns a fixed label, and a createTime later than now gives a negative
        // count that also lands here.
        if (elapsedSeconds<=60) {
            return "\u521a\u521a";
        } else if (elapsedSeconds <= 60 * 60) {
            return elapsedSeconds / 60 + "\u5206\u949f\u524d";
        } else if (elapsedSeconds < 24 * 60 * 60 && date.getDay() == dateNow.getDay()) {
            return elapsedSeconds / 3600 + "\u5c0f\u65f6\u524d";
        } else if (elapsedSeconds < 24 * 60 * 60 *2) {
            dateHis.add(Calendar.DAY_OF_MONTH, 1);
            if (dateHis.get(Calendar.YEAR) == dateNowCal.get(Calendar.YEAR) &&
                    dateHis.get(Calendar.MONTH) == dateNowCal.get(Calendar.MONTH) &&
                    dateHis.get(Calendar.DAY_OF_MONTH) == dateNowCal.get(Calendar.DAY_OF_MONTH)) {
                return "\u6628\u5929";
            } else {
                return AbDateUtil.getStringByFormat(createTime, "yyyy-MM-dd");
            }
        } else {
            // Two days or more falls back to the date part of createTime.
            return AbDateUtil.getStringByFormat(createTime, "yyyy-MM-dd");
        }
    }



}
