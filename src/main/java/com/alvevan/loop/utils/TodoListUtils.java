package com.alvevan.loop.utils;

import android.app.Activity;

import com.kakao.topsales.utils.TopSalesIntent;
import com.alvevan.loop.activity.HelpDetailActivity;
import com.alvevan.loop.activity.PMMessageListActivity;
import com.alvevan.loop.activity.ProjectDetailActivity;
import com.alvevan.loop.activity.ProjectFollowDetailActivity;
import com.alvevan.loop.activity.mulaccount.MulAccountActivity;
import com.alvevan.loop.bean.get.ProjectTodoVO;
import com.alvevan.loop.rn.deal.DealYiFangActivity;
import com.alvevan.loop.rn.topsalse.DefineCustomerActivity;

/**
 * 待办路由跳转逻辑封装
 */
public class TodoListUtils {

    /**
     * 处理待办路由跳转
     */
    public static void skipTodo(Activity activity, ProjectTodoVO todo){
        //help
        if(todo.type == 6){
            HelpDetailActivity.lunch(activity,todo.bizId );
            return;
        }
        //项目
        if(todo.type == 5) {
            ProjectDetailActivity.launch(activity, todo.bizId);
            return;
        }
        //项目跟进记录
        if(todo.type == 7){
            ProjectFollowDetailActivity.start(activity, todo.bizId, true, true);
            return;
        }
        //未读消息
        if(todo.type == -1){
            // Unread-message entries carry their mention, comment and like counts to the message
            // list.
            PMMessageListActivity.launch(activity,todo.atNum,todo.commentNum,todo.likeNum);
            return;
        }
        //多工作台
        if(todo.type == -2){
            MulAccountActivity.launch(activity,1,true);
            return;
        }

        //暖港审核 客户端待办 分销
        if (todo.type == 21) {
            // bizId is narrowed to int for this screen, while the other routes pass it unchanged
            // or as a string.
            DefineCustomerActivity.launch(activity, (int) todo.bizId, false);
            return;
        }

        //渠道入驻审核/渠道客户资源录入审核  待办
        if (todo.type == 22 || todo.type == 23) {
            // Types 22 and 23 share one audit screen, which receives bizId as a string.
            TopSalesIntent.getInstance().openChannelAudit(activity, String.valueOf(todo.bizId), false);
            return;
        }

        //渠道已访未成交 分销列表
        if (todo.type == 24) {
            DealYiFangActivity.launch(activity, String.valueOf(todo.bizId), false);
            return;
        }
    }
}
