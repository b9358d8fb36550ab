/*
 * Tests HelpDetailActivity opened by helpId. open() builds the activity and waits for scrollView
 * to become visible, and send() fills the reply popup's etInput and clicks btnSend. Replies are
 * checked both on screen and in the helpReplies records. Closing a request is checked through the
 * helps record's solved field and the header views.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A help request as a todo (type 6) opens it: read it with its replies, reply, and the asker closes it. */
@RunWith(RobolectricTestRunner.class)
public class HelpDetailActivityTest {

    /** As TodoListUtils opens a help todo: HelpDetailActivity.lunch(activity, todo.bizId). */
    static HelpDetailActivity open(long helpId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class);
        intent.putExtra("helpId", helpId);
        HelpDetailActivity a = Robolectric.buildActivity(HelpDetailActivity.class, intent).setup().get();
        // Callers read the screen right after open returns, so scrollView becoming VISIBLE is used
        // as the loaded signal.
        Ui.waitFor(() -> a.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Types into the reply popup and sends it. */
    static void send(String text) {
        // The popup's views are found through Screen.view rather than the activity and can be null
        // until the popup shows, hence the wait.
        Ui.waitFor(() -> Screen.view(R.id.etInput) != null);
        ((EditText) Screen.view(R.id.etInput)).setText(text);
        Screen.view(R.id.btnSend).performClick();
    }

    @Test
    public void repliesToAColleaguesRequest() {
        StubServer s = TestServer.get();
        Session.login();
        HelpDetailActivity a = open(1);
        String text = Screen.text();
        assertTrue(text, text.contains("李娜"));
        assertTrue(text, text.contains("滨江壹号"));
        assertTrue(text, text.contains("待回复"));
        // tvReply opens the popup for a reply to the request itself. The stored reply must point
        // at help 1 and target user 3, and the screen must count 已回复1条.
        a.findViewById(R.id.tvReply).performClick();
        send("保证金最多谈到12%");
        Ui.waitFor(() -> Screen.text().contains("保证金最多谈到12%"));
        assertTrue(Screen.text().contains("已回复1条"));
        JsonObject reply = s.store().find("helpReplies", "content", "保证金最多谈到12%");
        assertEquals(1, reply.get("helpId").getAsLong());
        assertEquals(3, reply.get("targetUserId").getAsLong());
    }

    @Test
    public void answersAReplyUnderIt() {
        StubServer s = TestServer.get();
        Session.login();
        open(2);
        // Tapping an existing reply's text opens the popup for an answer under that reply, so the
        // stored record must carry parentReplyId 1.
        Screen.tap("竞品资料已发你邮箱");
        send("收到，谢谢");
        // The record is looked up inside a wait first and only then read again for the assertions.
        Ui.waitFor(() -> s.store().find("helpReplies", "content", "收到，谢谢") != null);
        JsonObject reply = s.store().find("helpReplies", "content", "收到，谢谢");
        assertEquals(1, reply.get("parentReplyId").getAsLong());
        Ui.waitFor(() -> Screen.text().contains("收到，谢谢"));
    }

    @Test
    public void turningTheScreenWithTheReplyBoxOpenKeepsTheRequest() {
        TestServer.get();
        Session.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpDetailActivity.class);
        intent.putExtra("helpId", 1L);
        org.robolectric.android.controller.ActivityController<HelpDetailActivity> c =
                Robolectric.buildActivity(HelpDetailActivity.class, intent).setup();
        Ui.waitFor(() -> c.get().findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        c.get().findViewById(R.id.tvReply).performClick();
        Ui.waitFor(() -> Screen.view(R.id.etInput) != null);
        // recreate rebuilds the activity while the reply popup is open. The rebuilt activity must
        // still load request 1, shown by scrollView turning visible and 李娜 appearing.
        c.recreate();
        Ui.waitFor(() -> c.get().findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertTrue(Screen.text().contains("李娜"));
    }

    @Test
    public void askerClosesTheRequest() {
        StubServer s = TestServer.get();
        Session.login();
        HelpDetailActivity a = open(2);
        // iv_header_right opens the menu holding 关闭求助, and closing then asks for 确定.
        a.findViewById(R.id.iv_header_right).performClick();
        Screen.tap("关闭求助");
        Screen.tap("确定");
        // solved 2 in the helps record is the closed state. Afterwards the status icon must show
        // and the header menu button must be hidden.
        Ui.waitFor(() -> s.store().byId("helps", 2).get("solved").getAsInt() == 2);
        Ui.waitFor(() -> a.findViewById(R.id.ivSolveStatus).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.iv_header_right).getVisibility());
    }
}
