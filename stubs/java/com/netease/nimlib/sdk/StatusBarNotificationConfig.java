// Stand-in for the NetEase NIM SDK's StatusBarNotificationConfig (not served from Maven Central):
// how the local IM stand-in shows a notification for an incoming message.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Opened when the notification is tapped, with the messages under NimIntent.EXTRA_NOTIFY_CONTENT. */
    public Class<? extends Activity> notificationEntrance;
    public int ledARGB = -1;
    public int ledOnMs = -1;
    public int ledOffMs = -1;
    public boolean ring = true;
    public boolean vibrate = true;
    /** True: the title is the app name; false: the sender's name. */
    public boolean titleOnlyShowAppName = false;
    /** True: one notification is updated for every message; false: one per sender. */
    public boolean notificationFolded = true;
}
