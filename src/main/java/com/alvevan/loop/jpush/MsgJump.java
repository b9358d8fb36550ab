/*
 * Holds one pending custom-jump payload in static fields and replays it when an Activity calls
 * jump. setExtras stores the JSON extras string and a timestamp. jump parses "msgtype" and
 * "F_Param", clears the stored state, then either opens a screen directly or posts an EventBus
 * event for a subscriber to act on. The state is shared and static, so a second setExtras
 * overwrites an unconsumed first one.
 */
package com.alvevan.loop.jpush;

import android.app.Activity;
import android.text.TextUtils;

import com.kakao.club.activity.ActivityWebView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.ITranCode;
import com.alvevan.loop.activity.AddCustomerActivity;
import com.alvevan.loop.activity.AddProjectInfoActivity;
import com.alvevan.loop.activity.DailyPagerActivity;
import com.alvevan.loop.activity.NoteListActivity;
import com.alvevan.loop.activity.ProjectManagerActivity;
import com.alvevan.loop.article.activity.EditNewsActivity;
import com.alvevan.loop.article.activity.MyArticleActivity;
import com.alvevan.loop.rn.CommonSkipReactActivity;
import com.alvevan.loop.rn.broker.AddBrokerActivity;
import com.jalraren.rn.InitialRouteName;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MsgJump {

    /**
     * The raw JSON extras from the push; time is when they were stored in milliseconds, or 0 when
     * nothing is pending.
     */
    private static String extras;
    /**
     * Cursor used only by getType.
     */
    private static int pos;
    private static long time = 0L;

    public static void setExtras(String extras) {
        MsgJump.extras = extras;
        time = System.currentTimeMillis();
    }

    public static void jump(Activity activity) {
        // Payloads are honoured for 10000 ms. For example, stored at t and checked at t+12000,
        // they are dropped and cleared, so a stale push can't fire a jump later.
        if (TextUtils.isEmpty(extras) || (System.currentTimeMillis() - time) > 10000) {
            MsgJump.extras = null;
            MsgJump.time = 0;
            return;
        }

        // 拿到extras进行跳转
        String msgType = getValueFromKeyword(extras, "msgtype");
        String fParam = getValueFromKeyword(extras, "F_Param");

        MsgType type = MsgType.getWithType(msgType);
        // State is cleared before dispatching, so a payload triggers at most one jump even if the
        // launched screen calls jump again.
        extras = null;
        time = 0;

        // getWithType never returns null. DEFAULT and any unknown msgtype have no case, so nothing
        // is opened.
        switch (type) {
            case Message:
                // These strings go out as the data of a HOME_SKIP event through skipHome; no
                // screen is started here.
                skipHome("isSikpTodo");
                break;

            case Workbench:
                skipHome("SKIP_WORKBENCH");
                break;

            case Contacts:
                skipHome("SKIP_BUSINESS_CONTACTS");
                break;

            case ContactsAdd:
                AddCustomerActivity.launch(activity);
                break;

            case Broker:
                skipHome("SKIP_BUSINESS_BROKER");
                break;
            case BrokerAdd:
                AddBrokerActivity.launch(activity);
                break;

            case ProjectManager:
                ProjectManagerActivity.launch(activity);
                break;

            case ProjectAdd:
                AddProjectInfoActivity.launch(activity);
                break;

            case InformationAdd:
                EditNewsActivity.launch(activity);
                break;

            case InformationList:
                MyArticleActivity.launch(activity);
                break;

            case StoreManagement:
                CommonSkipReactActivity.launch(activity, InitialRouteName.ShopCoding.getValue());
                break;

            case StoreAdd:
                CommonSkipReactActivity.launch(activity, InitialRouteName.AddShop.getValue());
                break;

            case DigitalMarketing:
                CommonSkipReactActivity.launch(activity, InitialRouteName.MarketingHome.getValue());
                break;

            case DailyCheck:
                DailyPagerActivity.launch(activity);
                break;

            case NoteList:
                NoteListActivity.launch(activity, null, null, null);
                break;

            case NoteAdd:
                // Adding a note is requested through a HOME_ADD_NOTE event rather than an Activity
                // launch, so it only takes effect if a subscriber is registered.
                BaseResponse<Object> startDeterRecord = new BaseResponse<>();
                startDeterRecord.setWhat(ITranCode.HOME_ADD_NOTE);
                EventBus.getDefault().post(startDeterRecord);
                break;

            case ReportList:
                CommonSkipReactActivity.launch(activity, InitialRouteName.ReportHome.getValue());
                break;

            case H5_SYSTEM:
                // F_Param is passed as the web view's address; it is "" when the key is absent.
                ActivityWebView.start(activity, fParam, "");
                break;
        }
    }

    /**
     * Wraps the target string as data of a HOME_SKIP BaseResponse and posts it on the default
     * EventBus.
     */
    private static void skipHome(String type) {
        BaseResponse<String> startDeterRecord = new BaseResponse<>();
        startDeterRecord.setWhat(ITranCode.HOME_SKIP);
        startDeterRecord.setData(type);
        EventBus.getDefault().post(startDeterRecord);
    }

    /**
     * Each call advances pos by one modulo the number of MsgType constants (19) and returns that
     * constant's type. Starting from 0, the first call gives "Message", and after H5_SYSTEM it
     * wraps back to "DEFAULT".
     */
    private static String getType() {
        pos = (pos + 1) % MsgType.values().length;
        return MsgType.values()[pos].getType();
    }

    /**
     * Returns "" for empty input, for text that is not valid JSON (the exception is ignored), and
     * for a missing key, since optString yields "" then.
     */
    private static String getValueFromKeyword(String extras, String keyword) {
        if (TextUtils.isEmpty(extras)) {
            return "";
        }

        String value = "";
        try {
            JSONObject json = new JSONObject(extras);
            value = json.optString(keyword);
        } catch (Exception e) {
        }
        return value;
    }
}
