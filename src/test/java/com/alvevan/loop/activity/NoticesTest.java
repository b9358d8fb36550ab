/*
 * Covers the message tab and the notice screen against the test server and the IM SDK's
 * LocalInbox. Chats come from LocalInbox: a user is registered and a text message delivered, and
 * the recent list shows it and opens ChatActivity for that account. Notices are userMessages rows,
 * and opening one sets its messageStatus to 1. clubCommentNotice inserts a club comment plus a
 * type-1 notice whose message JSON points at it. reply answers that notice and checks the comment
 * the server stores. Both NoticeActivity and the tab's second page are driven through this same
 * pair.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kakao.club.activity.ChatActivity;
import com.netease.nimlib.sdk.LocalInbox;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Messages and notices: recent chats over IM, company notices marked read when opened, a reply to a club notice. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void recentChatOpensTheConversation() {
        TestServer.get();
        Session.login();
        LocalInbox.putUser("loop_user_3", "李娜", "", "13800000002", "{}");
        ActMyMessageTab a = Robolectric.buildActivity(ActMyMessageTab.class,
                new Intent(RuntimeEnvironment.getApplication(), ActMyMessageTab.class)).setup().get();
        Ui.settle();
        assertTrue(Screen.shows("我的消息") && Screen.shows("我的通知"));
        // The message is delivered after the screen is up, so the recent list must refresh to show
        // it. Tapping it opens the chat with that account.
        LocalInbox.deliver("loop_user_3", MessageBuilder.createTextMessage("loop_user_3", SessionTypeEnum.P2P, "明天一起去门店"));
        Screen.await(() -> Screen.shows("明天一起去门店"));
        Screen.tap("明天一起去门店");
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("loop_user_3", chat.getStringExtra("account"));
    }

    @Test
    public void noticeTabMarksANoticeRead() {
        StubServer s = TestServer.get();
        Session.login();
        ActMyMessageTab a = Robolectric.buildActivity(ActMyMessageTab.class,
                new Intent(RuntimeEnvironment.getApplication(), ActMyMessageTab.class)).setup().get();
        ((ViewPager) a.findViewById(R.id.svp_message)).setCurrentItem(1);
        Screen.await(() -> Screen.shows("审批通过"));
        assertTrue(Screen.shows("本周五下午召开渠道例会"));
        Screen.tap("审批通过");
        // Only the tapped notice, row 1, is marked read, and row 3 stays at 0.
        Ui.waitFor(() -> s.store().byId("userMessages", 1).get("messageStatus").getAsInt() == 1);
        assertEquals(0, s.store().byId("userMessages", 3).get("messageStatus").getAsInt());
    }

    @Test
    public void noticeScreenFromAPushListsTheNotices() {
        StubServer s = TestServer.get();
        Session.login();
        Robolectric.buildActivity(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup();
        Screen.await(() -> Screen.shows("生日祝福"));
        Screen.tap("生日祝福");
        // On this screen the tapped notice is row 3.
        Ui.waitFor(() -> s.store().byId("userMessages", 3).get("messageStatus").getAsInt() == 1);
    }

    /** 李娜 commented on my club post: her comment and its notice; answers the comment's id. */
    private static long clubCommentNotice(StubServer s) {
        // The comment is on post 3 by owner 3. Its id is taken from the row that insert returns.
        JsonObject c = JsonParser.parseString("{\"postGid\":3,\"ownerId\":3,\"content\":\"周末我也来帮忙\","
                + "\"createTime\":\"2024-05-23 09:00:00\",\"praiseIds\":[]}").getAsJsonObject();
        long commentId = s.store().insert("clubComments", c).get("id").getAsLong();
        // An unread type-1 notice for user 1. Its message is a JSON string stored as text, with
        // commentId quoted and built from the inserted id.
        JsonObject n = JsonParser.parseString("{\"userId\":1,\"title\":\"\",\"messageType\":1,\"messageStatus\":0,"
                + "\"createTime\":\"2024-05-23 09:00:00\"}").getAsJsonObject();
        n.addProperty("message", "{\"brokerInfo\":{\"brokerId\":\"3\",\"brokerName\":\"李娜\"},"
                + "\"comment\":{\"commentId\":\"" + commentId + "\",\"comment\":\"周末我也来帮忙\"},"
                + "\"originPostInfo\":{\"postGid\":\"3\",\"title\":\"建议周末增加一场看房车。\","
                + "\"ownerInfo\":{\"brokerId\":\"1\",\"brokerName\":\"张伟\"}}}");
        s.store().insert("userMessages", n);
        return commentId;
    }

    /** Replies to the shown club notice and waits until the server keeps the reply. */
    private static void reply(StubServer s, long commentId, String text) {
        Screen.await(() -> Screen.shows("周末我也来帮忙"));
        // The reply box opens from btn_reply and sends with btn_send.
        Screen.view(R.id.btn_reply).performClick();
        ((EditText) Screen.view(R.id.et_sendmessage)).setText(text);
        Screen.view(R.id.btn_send).performClick();
        Ui.waitFor(() -> s.store().find("clubComments", "content", text) != null);
        JsonObject reply = s.store().find("clubComments", "content", text);
        // The stored reply must name the notice's comment as repliedCommentId and be owned by the
        // logged-in user 1.
        assertEquals(commentId, reply.get("repliedCommentId").getAsLong());
        assertEquals(1, reply.get("ownerId").getAsLong());
        // The input being cleared shows the screen has finished the send.
        Ui.waitFor(() -> "".equals(((EditText) Screen.view(R.id.et_sendmessage)).getText().toString()));
    }

    @Test
    public void replyToAClubCommentFromTheNoticeScreen() {
        StubServer s = TestServer.get();
        Session.login();
        long commentId = clubCommentNotice(s);
        Robolectric.buildActivity(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup();
        reply(s, commentId, "好的，一起去");
    }

    @Test
    public void aReplyNoticeShowsTheCommentItAnswers() {
        StubServer s = TestServer.get();
        Session.login();
        // Type 5 is a reply notice. Its comment carries repliedComment, the text that
        // origin_comments is expected to end with.
        JsonObject n = JsonParser.parseString("{\"userId\":1,\"title\":\"\",\"messageType\":5,\"messageStatus\":0,"
                + "\"createTime\":\"2024-05-23 09:00:00\"}").getAsJsonObject();
        n.addProperty("message", "{\"brokerInfo\":{\"brokerId\":\"3\",\"brokerName\":\"李娜\"},"
                + "\"comment\":{\"commentId\":\"1\",\"comment\":\"好的，一起去\",\"repliedBrokerId\":\"1\","
                + "\"repliedBrokerName\":\"张伟\",\"repliedComment\":\"周末谁来帮忙\"},"
                + "\"originPostInfo\":{\"postGid\":\"3\",\"title\":\"建议周末增加一场看房车。\","
                + "\"ownerInfo\":{\"brokerId\":\"1\",\"brokerName\":\"张伟\"}}}");
        s.store().insert("userMessages", n);
        Robolectric.buildActivity(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup();
        // tvRemark appearing means the notice row is laid out. Screen.text() becomes the failure
        // message, so a failure shows what was on screen.
        Screen.await(() -> Screen.view(R.id.tvRemark) != null);
        android.widget.TextView origin = Screen.view(R.id.origin_comments);
        assertTrue(Screen.text(), origin != null && origin.getText().toString().endsWith("周末谁来帮忙"));
    }

    @Test
    public void replyMentioningAColleagueSendsTheMention() {
        StubServer s = TestServer.get();
        Session.login();
        clubCommentNotice(s);
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup().get();
        Screen.await(() -> Screen.shows("周末我也来帮忙"));
        Screen.view(R.id.btn_reply).performClick();
        EditText input = Screen.view(R.id.et_sendmessage);
        input.setText("好的");
        // Putting the cursor at the end makes the mention go after the typed text.
        input.setSelection(input.length());
        Screen.view(R.id.iv_at).performClick();
        // the colleague picker answers as ActMyAtFriendList does
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 12,
                new Intent().putExtra("tagBrokerId", "3").putExtra("tagBrokerName", "李娜"));
        Screen.view(R.id.btn_send).performClick();
        Ui.waitFor(() -> !s.store().where("clubComments", c -> c.get("content").getAsString().startsWith("好的")).isEmpty());
        JsonObject reply = s.store().where("clubComments", c -> c.get("content").getAsString().startsWith("好的")).get(0);
        // The content sent is the typed text, a space, "@" and the picked name. atBrokerList holds
        // exactly one entry, broker 3.
        assertEquals("好的 @李娜", reply.get("content").getAsString());
        assertEquals(1, reply.getAsJsonArray("atBrokerList").size());
        assertEquals(3, reply.getAsJsonArray("atBrokerList").get(0).getAsJsonObject().get("brokerId").getAsLong());
    }

    @Test
    public void replyToAClubCommentFromTheNoticeTab() {
        StubServer s = TestServer.get();
        Session.login();
        long commentId = clubCommentNotice(s);
        ActMyMessageTab a = Robolectric.buildActivity(ActMyMessageTab.class,
                new Intent(RuntimeEnvironment.getApplication(), ActMyMessageTab.class)).setup().get();
        ((ViewPager) a.findViewById(R.id.svp_message)).setCurrentItem(1);
        reply(s, commentId, "周末见");
    }
}
