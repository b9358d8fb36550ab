/*
 * Handles push callbacks by reading the "messageFrom" code and other fields from the JSON extras
 * string under JPushInterface.EXTRA_EXTRA. On arrival, handleCustomMessage posts EventBus events
 * and updates the badge count. On tap, handleOpenNotification picks a screen to start, falling
 * back to MainActivity. Custom-jump taps store the extras in MsgJump and open home, where
 * MsgJump.jump must run within ten seconds to replay them. Extras that are not valid JSON are
 * logged and read as empty fields.
 */
package com.alvevan.loop.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.ActivityWebView;
import com.kakao.club.util.StringUtil;
import com.kakao.topsales.activity.ActivityRecommendDetail;
import com.kakao.utils.NotifyService;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.MyNeedToBeDetailEditAct;
import com.alvevan.loop.activity.MyNeedTobeDealtAct;
import com.alvevan.loop.activity.NoticeActivity;
import com.alvevan.loop.activity.PMMessageListActivity;
import com.alvevan.loop.activity.ProjectDetailActivity;
import com.alvevan.loop.activity.WelcomeActivity;
import com.alvevan.loop.bean.get.TodoMyEventDetailVO;
import com.alvevan.loop.httpapi.LinkHttpApi;
import com.alvevan.loop.utils.AbBadgerCount;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PushNotifyService implements NotifyService {

    /**
     * The what code posted when a cube or club message arrives.
     */
    public final static int NEW_MESSAGE = 1001;
    private static final String TAG = "JPush";

    @Override
    public void onNotifyMessage(Context context, Bundle notifyBundle) {

        handleCustomMessage(context, notifyBundle);
    }

    @Override
    public void onOpenMessage(Context context, Bundle notifyBundle) {

        //打开通知的逻辑
        handleOpenNotification(context, notifyBundle);
    }

    /**
     * Custom messages and registration ids are ignored.
     */
    @Override
    public void onCustomMessage(Context context, Bundle message) {
    }

    @Override
    public void onGetRegId(Context context, String s) {

    }

    /**
     * Same parsing as getValueFromKeyword with the key "messageFrom". It returns "" when the key
     * is absent or the extras can't be parsed.
     */
    private static String getMessageFrom(Bundle notifyBundle) {

        String extras = notifyBundle.getString(JPushInterface.EXTRA_EXTRA);
        String messageFrom = "";
        try {
            JSONObject jsonObject = new JSONObject(extras);
            messageFrom = jsonObject.optString("messageFrom");
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
        }
        return messageFrom;
    }

    private static String getValueFromKeyword(Bundle notifyBundle, String keyword) {

        String extras = notifyBundle.getString(JPushInterface.EXTRA_EXTRA);
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(extras);
            value = jsonObject.optString(keyword);
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
        }
        return value;
    }

    /**
     * The broker data arrives as a JSON string nested in the extras under "scanBrokerInfo";
     * JsonParseUtils turns it into a ScanBrokerInfo. Both the raw string and the result are
     * logged.
     */
    private static ScanBrokerInfo getBrokerInfo(Bundle notifyBundle) {

        String brokerString = getValueFromKeyword(notifyBundle, "scanBrokerInfo");
        Log.w(TAG, "brokerString: " + brokerString);

        ScanBrokerInfo scanBrokerInfo = (ScanBrokerInfo) JsonParseUtils.jsonToBean(brokerString, new TypeToken<ScanBrokerInfo>(){}.getType());
        Log.w(TAG, "scanBrokerInfo: " + scanBrokerInfo);
        return scanBrokerInfo;
    }

    /**
     * Branches on messageFrom. "1" posts a scan result; "0" and "2" post NEW_MESSAGE; "3" posts a
     * NewToDealWith cmd; "11", "31", "32" and "33" post PM_RECEIVE_TODO_NOTIFY. Any other code
     * does nothing.
     */
    private void handleCustomMessage(Context context, Bundle notifyBundle) {

        String messageFrom = getMessageFrom(notifyBundle);

        if (StringUtil.equals(messageFrom, MessageFrom.SCAN_BROKER_INFO.getValue())) {
            // 销冠经纪扫码的处理
            BaseResponse<ScanBrokerInfo> message = new BaseResponse<>();
            // Uses the literal what code 1000, carries noteId in the message field and the broker
            // info as data. Unlike the other branches, it does not touch AbBadgerCount.
            message.setWhat(1000);
            String noteId = getValueFromKeyword(notifyBundle, "noteId");
            message.setMessage(noteId);
            message.setData(getBrokerInfo(notifyBundle));
            EventBus.getDefault().post(message);

        } else if (StringUtil.equals(messageFrom, MessageFrom.CUBE_MESSAGE.getValue()) || StringUtil.equals(messageFrom, MessageFrom.CLUB.getValue())) {
            // 魔方圈 club 消息的处理
            BaseResponse<String> message = new BaseResponse<>();
            message.setWhat(NEW_MESSAGE);
            EventBus.getDefault().post(message);
            AbBadgerCount.getInstance().setNotifyUnReadCount();

        } else if (StringUtil.equals(messageFrom, MessageFrom.OLD_TODO.getValue())) {
            // 原销冠圈代办的处理

            BaseResponse<String> message = new BaseResponse<>();
            // This event sets cmd instead of what, so a subscriber must inspect cmd to recognise
            // it.
            message.setCmd(ITranCode.NewToDealWith);
            EventBus.getDefault().post(message);
            AbBadgerCount.getInstance().setNotifyUnReadCount();

        } else if (StringUtil.equals(messageFrom, MessageFrom.NEW_TODO.getValue())
                || StringUtil.equals(messageFrom, MessageFrom.POST_COMMENT.getValue())
                || StringUtil.equals(messageFrom, MessageFrom.POST_AT.getValue())
                || StringUtil.equals(messageFrom, MessageFrom.POST_LIKED.getValue())) {
            // 待办、评论、赞 消息的处理

            BaseResponse<String> message = new BaseResponse<>();
            message.setWhat(ITranCode.PM_RECEIVE_TODO_NOTIFY);
            EventBus.getDefault().post(message);
            AbBadgerCount.getInstance().setNotifyUnReadCount();

        }
    }

    /**
     * 打开通知的逻辑
     *
     */
    public static void handleOpenNotification(Context context, Bundle notifyBundle) {

        String messageFrom = getMessageFrom(notifyBundle);

        String multiTenantJump = getValueFromKeyword(notifyBundle, "multiTenantJump");

        if (StringUtil.equals(messageFrom, MessageFrom.CUBE_MESSAGE.getValue())) {

            Intent noticeIntent = new Intent(context, NoticeActivity.class);
            noticeIntent.putExtras(notifyBundle);
            // NEW_TASK is needed because the context may not be an Activity, as in a push
            // callback.
            noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(noticeIntent);

        } else if (StringUtil.equals(messageFrom, MessageFrom.OLD_TODO.getValue())) {

            long toBeDetailId = AbStringUtils.toLong(getValueFromKeyword(notifyBundle, "myEventId"));
            String moduleType = getValueFromKeyword(notifyBundle, "moduleType");
            String linkUrl = getValueFromKeyword(notifyBundle, "linkUrl");
            int moduleTypeId = AbStringUtils.toInt(moduleType);

            // A non-empty linkUrl takes precedence over the ids. The access token is appended with
            // '&' if the URL already has '?', otherwise with '?'; for example, "page?a=1" becomes
            // "page?a=1&accessToken=<token>".
            if (!TextUtils.isEmpty(linkUrl)) {
                ActivityWebView.start(context,
                        linkUrl.contains("?") ? (linkUrl + "&accessToken=" + AbUserCenter.getAccessToken()) : (linkUrl + "?accessToken=" + AbUserCenter.getAccessToken()), "");
            } else {

                if (toBeDetailId > 0){
                    // Module type 3 is shown by fetching the detail from the server and opening
                    // its HTML in the web view, not the edit screen.
                    if (moduleTypeId != 3){
                        // 基础流程详情
                        Intent noticeIntent = new Intent(context, MyNeedToBeDetailEditAct.class);
                        noticeIntent.putExtras(notifyBundle);
                        noticeIntent.putExtra("toBeDetailId", toBeDetailId);
                        noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(noticeIntent);
                    } else {
                        // 获取详情后以网页打开
                        getMyEventTodoDetail(context, toBeDetailId);
                    }
                } else {
                    // 代办列表
                    Intent noticeIntent = new Intent(context, MyNeedTobeDealtAct.class);
                    noticeIntent.putExtras(notifyBundle);
                    noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(noticeIntent);
                }
            }

        } else if (StringUtil.equals(messageFrom, MessageFrom.OFFICIAL_POST.getValue())) {
            String messageType = getValueFromKeyword(notifyBundle, "messageType");
            String postGid = getValueFromKeyword(notifyBundle, "postGid");
            // Only positive post ids are acted on. messageType "9" or "400" opens the post detail;
            // "10" opens the topic detail with postGid passed as talkType. Any other type does
            // nothing.
            if (AbStringUtils.toLong(postGid) > 0) {
                if (TextUtils.equals("9", messageType) || TextUtils.equals("400", messageType)) {
                    Intent tempIntent = new Intent(context, ActivityPostDetail.class);
                    tempIntent.putExtra("id", postGid);
                    tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(tempIntent);
                } else if (TextUtils.equals("10", messageType)) {
                    Intent tempIntent = new Intent(context, ActivityTopicDetail.class);
                    tempIntent.putExtra("isTopic", true);
                    tempIntent.putExtra("talkType", postGid);
                    tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(tempIntent);
                }
            }
        } else if (StringUtil.equals(messageFrom, MessageFrom.CLUB.getValue())) {

            // For club taps, the app is restarted through WelcomeActivity only when the activity
            // manager holds no MainActivity. Otherwise the tap starts nothing.
            boolean isAlive = KJActivityManager.create().findActivity(MainActivity.class) != null;
            if (!isAlive) {
                Intent startIntent = new Intent(context, WelcomeActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(startIntent);
            }
        } else if (StringUtil.equals(messageFrom, MessageFrom.NEW_TODO.getValue()) || !TextUtils.isEmpty(multiTenantJump)) {

            Intent startIntent = new Intent(context, MainActivity.class);
            // Adding CLEAR_TASK discards the existing task, so MainActivity starts fresh with the
            // isSikpTodo extra.
            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startIntent.putExtra("isSikpTodo", true);
            context.startActivity(startIntent);

        } else if (StringUtil.equals(messageFrom, MessageFrom.RECOMMEND_DETAIL.getValue())) {
            try {
                // An empty or non-numeric bizId makes parseInt throw NumberFormatException, which
                // is logged and falls back to home. The project branch below works the same way.
                int recommendId = Integer.parseInt(getValueFromKeyword(notifyBundle, "bizId"));
                ActivityRecommendDetail.launch(context, recommendId);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Unexpected: bizId is not a valid number", e);
                startHome(context);
            }

        } else if (StringUtil.equals(messageFrom, MessageFrom.PROJECT_DETAIL.getValue())) {
            try {
                int projectId = Integer.parseInt(getValueFromKeyword(notifyBundle, "projectManagementId"));
                ProjectDetailActivity.launch(context, projectId);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Unexpected: projectManagementId is not a valid number", e);
                startHome(context);
            }

        } else if (StringUtil.equals(messageFrom, MessageFrom.POST_COMMENT.getValue())) {

            // 评论消息
            PMMessageListActivity.launchFromNoification(context, 8);

        } else if (StringUtil.equals(messageFrom, MessageFrom.POST_AT.getValue())) {

            // @ 消息
            PMMessageListActivity.launchFromNoification(context, 10);

        } else if (StringUtil.equals(messageFrom, MessageFrom.POST_LIKED.getValue())) {

            // 点赞消息
            PMMessageListActivity.launchFromNoification(context, 9);
        } else if (StringUtil.equals(messageFrom, MessageFrom.CUSTOM_JUMP.getValue())) {

            // Stores the raw extras with the current time; home must call MsgJump.jump within ten
            // seconds, or the payload is discarded.
            MsgJump.setExtras(notifyBundle.getString(JPushInterface.EXTRA_EXTRA));
            startHome(context);
        } else {

            // An unknown or empty messageFrom just opens home.
            startHome(context);
        }
    }

    private static void startHome(Context context) {
        Intent startIntent = new Intent(context, MainActivity.class);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }

    /**
     * 获取待办详情
     */
    private static void getMyEventTodoDetail(Context context, long id) {

        // The request is asynchronous. The web view opens only if the result has data with
        // non-empty contentHtml, which is passed in the argument that other calls use for a URL.
        // Errors go to the base class's commonCall.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getMyEventTodoDetail(id), new NetSubscriber<TodoMyEventDetailVO>() {
            @Override
            public void onNext(KKHttpResult<TodoMyEventDetailVO> result) {
                if (AbPreconditions.checkNotNullRetureBoolean(result.getData())
                        && !TextUtils.isEmpty(result.getData().getContentHtml())) {
                    ActivityWebView.start(context, result.getData().getContentHtml(), "");
                }
            }

            @Override
            public void commonCall(Throwable t) {
                super.commonCall(t);
            }
        });
    }

}
