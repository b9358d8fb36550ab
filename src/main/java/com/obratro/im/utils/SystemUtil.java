/*
 * Tells whether the current process is the app's main one by finding the process name and
 * comparing it with the package name.
 */
package com.obratro.im.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class SystemUtil {

    /**
     * True in the app's main process (the one named after the package). When the name cannot be
     * found out, the process counts as the main one.
     */
    public static boolean inMainProcess(Context context) {
        String processName = getProcessName(context);
        // Only an exact match with the package name counts as main; a null name also counts, so
        // setup guarded by this check still runs.
        return processName == null || processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        // API 28 added Application.getProcessName; older versions, or an empty answer, fall back
        // to scanning the running processes.
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                // Matches this process by pid; when no entry matches, the method returns null.
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }
}
