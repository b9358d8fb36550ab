/*
 * Seeds the stub store with a comment on post 1 and an unread notification for receiver 3, then
 * logs in with the second account. The test follows the club's unread banner to the messages
 * screen. It asserts that the intent carries the unread count, that the comment and the sender's
 * name are shown, and that the notification is marked read in the store afterwards.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Club notifications: the club shows the unread count; its messages screen lists a colleague's comment. */
@RunWith(RobolectricTestRunner.class)
public class ActClubMessageTest {

    @Test
    public void aColleaguesCommentReachesThePostsAuthor() {
        // Records are inserted before any screen is built, so the club's first request already
        // sees the unread notification.
        StubServer server = TestServer.get();
        // 张伟 (user 1) commented on a post of 李娜 (user 3)
        server.store().insert("clubComments", JsonParser.parseString("{\"id\":7,\"postGid\":1,\"ownerId\":1,"
                + "\"content\":\"带看路线很顺\",\"createTime\":\"2024-05-07 09:00:00\",\"praiseIds\":[]}").getAsJsonObject());
        server.store().insert("clubNotifies", JsonParser.parseString("{\"receiverId\":3,\"type\":1,\"senderId\":1,"
                + "\"postGid\":1,\"commentId\":7,\"message\":\"带看路线很顺\",\"isRead\":false,"
                + "\"createTime\":\"2024-05-07 09:00:00\"}").getAsJsonObject());
        // The second account is used so that the notification addressed to receiver 3 belongs to
        // the logged-in user.
        Session.login(Session.PHONE_2, Session.PASSWORD_2);
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("1  条新消息"));
        Screen.tap("1  条新消息");
        Intent next = shadowOf(club).getNextStartedActivity();
        assertEquals(ActClubMessage.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check rather than pass.
        assertEquals(1, next.getIntExtra("commentUnReadCount", 0));
        // Built from the intent the tap produced, so the messages screen receives the same extras.
        Robolectric.buildActivity(ActClubMessage.class, next).setup();
        Ui.waitFor(() -> Screen.shows("带看路线很顺"));
        assertTrue(Screen.shows("张伟"));
        // read now
        JsonObject n = server.store().find("clubNotifies", "receiverId", 3);
        // Checked only after the comment is shown, since opening the messages screen is what
        // should flip isRead to true.
        assertTrue(n.get("isRead").getAsBoolean());
    }
}
