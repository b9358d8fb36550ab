/*
 * Checks for an app update at most once per process and mirrors the download progress in a system
 * notification. `checkUpdate` sets up an `AppUpdate` with a close-app callback and a progress
 * callback, then starts it. The progress callback posts or cancels one notification, keyed by the
 * tag "upload" and `id`. `initNotification` builds that notification, creating the channel it
 * needs on API 26 and above.
 */
package com.alvevan.loop.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.alvevan.loop.R;
import com.xg.appupdate.callback.CloseApp;
import com.xg.appupdate.callback.UpdateProcess;
import com.xg.appupdate.enums.UpdateEnv;
import com.xg.appupdate.main.AppUpdate;
import com.xg.appupdate.utils.UpdateService;

import java.io.File;

public class UpdateUtils {
    /**
     * Used with the tag "upload" in every notify and cancel call, so each progress post replaces
     * the previous one and a cancel removes it.
     */
    private static final int id = 0x9032;
    /**
     * Set on the first call and never cleared here, so later calls in the same process return at
     * once, even after the update flow ends.
     */
    private static boolean update;

    public static void checkUpdate(Activity activity) {
        if (update) {
            return;
        }
        update = true;
        AppUpdate appUpdate = new AppUpdate(activity, true);
        // Sets the update environment before `start()` at the end of this method.
        UpdateService.setEnv(UpdateEnv.RELEASE);
        appUpdate.setCloseApp(new CloseApp() {
            @Override
            public void closeApp() {
                // When the updater asks to close the app, every activity tracked by
                // `KJActivityManager` is finished.
                KJActivityManager.create().finishAllActivity();
            }
        });
        appUpdate.setUpdateProcess(new UpdateProcess() {
            @Override
            public void start(boolean isForce, boolean ignorable) {
            }

            @Override
            public void update(int current, int total) {
                // The notification service is looked up on each progress tick; a null manager
                // skips the tick.
                NotificationManager nc = (NotificationManager) BaseLibConfig.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (nc != null) {
                    // Shows progress only while the download is unfinished and the total is known;
                    // `total > 0` also guards the division below. When current reaches total, or
                    // total is 0, the notification is cancelled.
                    if (current < total && total > 0) {
                        // The long cast stops `100 * current` from overflowing an int. For current
                        // 30,000,000 and total 60,000,000, the product 3,000,000,000 fits in a
                        // long and gives 50.
                        Notification notification = initNotification(nc, (int) (100 * (long)current / total));
                        String tag = "upload";
                        nc.notify(tag, UpdateUtils.id, notification);
                        VdsAgent.onNotify(nc, tag, UpdateUtils.id, notification);
                    } else {
                        nc.cancel("upload", UpdateUtils.id);
                    }
                }
            }

            @Override
            public void finish(boolean success, File file) {
                // Removes the progress notification whether the download succeeded or not.
                NotificationManager nc = (NotificationManager) BaseLibConfig.getContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                if (nc != null) {
                    nc.cancel("upload", UpdateUtils.id);
                }
            }
        });
        appUpdate.start();
    }

    /**
     * Builds a determinate progress bar out of 100 with the text "progress/100" and the app name
     * in the title. `setAutoCancel(false)` keeps a tap from dismissing it. It is rebuilt on every
     * tick.
     */
    private static Notification initNotification(NotificationManager nc, int progress) {
        Notification notification;
        String title = BaseLibConfig.getContext().getResources().getString(R.string.app_name) + "正在更新";
        // From API 26 a notification must name an existing channel, so the channel is created
        // before building. IMPORTANCE_LOW matches PRIORITY_LOW in the older branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "channelUpdate";
            String description = "应用升级通知";
            NotificationChannel mChannel = new NotificationChannel(id, description, NotificationManager.IMPORTANCE_LOW);
            mChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
            // Runs on every tick. Re-creating a channel with the same id and values does not add a
            // second channel.
            nc.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(BaseLibConfig.getContext(), id);
            builder.setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.ic_launcher))
                    .setAutoCancel(false).setContentText("下载进度：" + progress + "/100")
                    .setProgress(100, progress, false);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseLibConfig.getContext());
            builder.setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.ic_launcher))
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setAutoCancel(false).setContentText("下载进度：" + progress + "/100")
                    .setProgress(100, progress, false);
            notification = builder.build();
        }
        return notification;
    }
}
