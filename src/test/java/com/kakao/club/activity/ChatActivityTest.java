/*
 * Checks that a one-to-one text message delivered into the local IM inbox, with no chat open,
 * raises a single status-bar notification. Its content intent targets TiIntentActivity, and
 * creating that activity from the saved intent starts the message tab. The order matters: the
 * inbox is reset and the IM client is initialised before login, and only then is the message
 * delivered.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alvevan.loop.activity.ActMyMessageTab;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.netease.nimlib.sdk.LocalInbox;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.obratro.im.TIClientHelper;
import com.obratro.im.nim.TiIntentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A colleague's chat message while no chat is open: the status bar tells of it; its tap opens the message tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void aColleaguesMessageIsNotifiedAndOpensTheMessageTab() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // Clears messages left by earlier tests so the notification count can be exactly one.
        LocalInbox.reset();
        TIClientHelper.getInstance().init(app);
        Session.login();
        LocalInbox.deliver("loop_user_3", MessageBuilder.createTextMessage("loop_user_3", SessionTypeEnum.P2P, "在吗"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Ui.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // Reads the intent held inside the PendingIntent without sending it.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(TiIntentActivity.class.getName(), tapped.getComponent().getClassName());
        // Only create() runs; that is enough for the activity to start the message tab, which is
        // then read from the application's queue.
        Robolectric.buildActivity(TiIntentActivity.class, tapped).create();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActMyMessageTab.class.getName(), opened.getComponent().getClassName());
    }
}
