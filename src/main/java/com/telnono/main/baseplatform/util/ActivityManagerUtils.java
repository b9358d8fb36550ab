/*
 * Process-wide singleton that sends screen navigation to KJActivityManager or to
 * startActivityForResult. It also keeps a stack of activities that callers register and unregister
 * by hand. Nothing here removes an entry on its own, so an activity stays listed until
 * removeActivity is called for it.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.Intent;

import com.dorvono.rxlibui.support.helper.KJActivityManager;

import java.util.Stack;

/**
 * 页面跳转（goTo 交给 KJActivityManager）与手动登记的页面栈 activities
 * （只含调用方用 addActivity 登记的页面，与 KJActivityManager 自动维护的全部页面栈不同）
 */
public class ActivityManagerUtils {

    /**
     * 不关心结果时 goFoResult 使用的请求码
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    private static ActivityManagerUtils manager;

    /**
     * 通过 addActivity 登记、尚未 removeActivity 的页面
     */
    public Stack<Activity> activities = new Stack<Activity>();

    private ActivityManagerUtils() {
    }

    /**
     * synchronized, so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized ActivityManagerUtils getManager() {
        if (manager == null) {
            manager = new ActivityManagerUtils();
        }
        return manager;
    }

    public void addActivity(Activity activity) {
        if (activity != null) {
            // There is no duplicate check, so adding the same activity twice puts it on the stack
            // twice.
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove removes only the first matching entry, so a twice-added activity needs
            // two calls.
            activities.remove(activity);
        }
    }

    public void goTo(Activity from, Class<? extends Activity> to) {
        KJActivityManager.create().goTo(from, to);
    }

    public void goTo(Activity from, Intent intent) {
        KJActivityManager.create().goTo(from, intent);
    }

    public void goFoResult(Activity from, Intent intent) {
        goFoResult(from, intent, DEFAULT_REQUEST_CODE);
    }

    public void goFoResult(Activity from, Intent intent, int requestCode) {
        // Starts the activity through the source activity itself, not through KJActivityManager as
        // goTo does.
        from.startActivityForResult(intent, requestCode);
    }
}
