/*
 * Logs the user out: it stops run statistics, clears user state, finishes every activity and opens
 * the login screen. clearUser runs before the activities are finished, and the same activity then
 * serves as the context for opening login.
 */
package com.alvevan.loop.utils;

import android.app.Activity;

import com.common.GrowingIOUtils;
import com.common.support.utils.AbUserCenter;
import com.kakao.secretary.utils.SecretaryManager;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.alvevan.loop.activity.LoginActivity;
import com.alvevan.loop.jpush.JPushHelper;
import com.alvevan.loop.statistics.AppRunStatistics;

/*
 *
 * 处理退出登录类
 *
 */
public class LoginStatusHelper {

    public static void loginOut(Activity activity){
        // 结束统计
        AppRunStatistics.getInstance().close();

        //清除用户信息
        clearUser(activity);

        // 关闭所有页面
        KJActivityManager.create().finishAllActivity();

        //去登录
        ActivityManagerUtils.getManager().goTo(activity, LoginActivity.class);
    }

    /**
     * Clears GrowingIO data, stops push with the application context, logs out the secretary
     * module and clears the stored account, in that order.
     */
    public static void clearUser(Activity activity){

        //清除GrowingUtils
        GrowingIOUtils.clearGrowingIOCS();

        //清除推送
        JPushHelper.stopJPush(activity.getApplicationContext());

        // 离线
        SecretaryManager.logout();

        AbUserCenter.clearAccount();
    }

}
