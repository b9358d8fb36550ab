/*
 * Robolectric tests drive ProjectFollowDetailActivity, the screen that reads one note, and check
 * its text, its visible controls and the records it writes. open builds the screen from the note
 * id, the flag that offers the project-detail button and the id list used for previous and next.
 * It waits for both the scroll view and the note header. send fills the comment popup and taps
 * send. Comments, likes, deletes and QR codes are checked in the comments, noteActions, notes and
 * qrcodes tables of the server store.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.kakao.club.vo.LinkOrgUserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Reading a note or follow-up: its content, comments and replies, like, delete, QR code. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFollowDetailActivityTest {

    /** As NoteFragment opens a row: the note id and the ids of the list for previous/next. */
    static ProjectFollowDetailActivity open(long id, String... idList) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectFollowDetailActivity.class);
        // The id is a long, read as followId; the flag is always true here, as NoteFragment opens
        // a row.
        intent.putExtra("followId", id);
        intent.putExtra("showSkipToProjectDetailBtn", true);
        // The ids are passed as strings; an empty varargs call gives an empty list, so that note
        // has no neighbours.
        intent.putStringArrayListExtra("idList", new ArrayList<>(Arrays.asList(idList)));
        ProjectFollowDetailActivity a = Robolectric.buildActivity(ProjectFollowDetailActivity.class, intent).setup().get();
        // Both the scroll view and the header must be visible, since the header can show on its
        // own while the rest is still loading.
        Ui.waitFor(() -> a.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.noteDetailHeaderView).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Types into the comment/reply popup and sends it. */
    private static void send(String text) {
        // The popup's input only exists once the popup is shown, so the lookup is awaited.
        Screen.await(() -> Screen.view(R.id.etInput) != null);
        ((EditText) Screen.view(R.id.etInput)).setText(text);
        Screen.view(R.id.btnSend).performClick();
    }

    @Test
    public void showsNoteWithCommentsAndReplies() {
        TestServer.get();
        Session.login();
        // With the list "1","2", note 1 has note 2 after it, which is why tvNextItem is visible
        // and leads to that note's text.
        ProjectFollowDetailActivity a = open(1, "1", "2");
        Screen.await(() -> Screen.text().contains("讲清楚了，下周再跟进"));
        String text = Screen.text();
        assertTrue(text, text.contains("介绍新盘佣金政策"));
        assertTrue(text, text.contains("佣金政策讲清楚了吗？"));
        // a colleague's note: no menu and no QR code; the next note of the list is offered
        assertEquals(View.GONE, a.findViewById(R.id.ivRightMenu).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_qr_code).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNextItem).getVisibility());
        a.findViewById(R.id.tvNextItem).performClick();
        Screen.await(() -> Screen.text().contains("回访门店店长"));
    }

    @Test
    public void commentReplyAndLikeAreKept() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectFollowDetailActivity a = open(1);
        // the comments load after the note; a page that lands after the new comment would replace it
        Screen.await(() -> Screen.text().contains("佣金政策讲清楚了吗？"));
        a.findViewById(R.id.tvComment).performClick();
        // @ a colleague picked in UserSelectActivity
        Ui.waitFor(() -> Screen.view(R.id.ivAt) != null);
        Screen.view(R.id.ivAt).performClick();
        // The first queued request is taken directly; the @ button opens only the user picker.
        ShadowActivity.IntentForResult select = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UserSelectActivity.class.getName(), select.intent.getComponent().getClassName());
        ArrayList<LinkOrgUserVO> picked = new ArrayList<>();
        // The picked user id 3 is the one the saved comment must carry in atTargetUsers.
        picked.add(new LinkOrgUserVO(3, "李娜"));
        shadowOf(a).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("result_customer", picked));
        EditText input = Screen.view(R.id.etInput);
        // append keeps what the @ pick left in the field, so the mention and the text are sent
        // together.
        input.append("下周一起去门店");
        Screen.view(R.id.btnSend).performClick();
        Screen.await(() -> Screen.text().contains("下周一起去门店"));
        JsonObject comment = s.store().where("comments", c -> c.get("content").getAsString().contains("下周一起去门店")).get(0);
        // parentId 0 makes it a top-level comment, and bizId 1 ties it to note 1.
        assertEquals(0, comment.get("parentId").getAsLong());
        assertEquals(1, comment.get("bizId").getAsLong());
        assertEquals(3, comment.get("atTargetUsers").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong());

        // Tapping an existing comment opens the popup as a reply to it.
        Screen.tap("佣金政策讲清楚了吗？");
        send("好的");
        Ui.waitFor(() -> s.store().find("comments", "content", "好的") != null);
        // parentId 1 instead of 0 records the reply as an answer to the tapped comment.
        assertEquals(1, s.store().find("comments", "content", "好的").get("parentId").getAsLong());
        Screen.await(() -> Screen.text().contains("好的"));

        a.findViewById(R.id.ivLike).performClick();
        // A like is stored as a noteAction of type 1 by user 1 on note 1.
        Ui.waitFor(() -> !s.store().where("noteActions", x -> x.get("noteId").getAsLong() == 1
                && x.get("actionType").getAsInt() == 1 && x.get("userId").getAsLong() == 1).isEmpty());
    }

    @Test
    public void ownNoteCanBeDeleted() {
        StubServer s = TestServer.get();
        Session.login();
        // Note 3 belongs to the logged-in user, so its menu and QR code are shown, unlike note
        // 1's.
        ProjectFollowDetailActivity a = open(3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivRightMenu).getVisibility());
        a.findViewById(R.id.ivRightMenu).performClick();
        Screen.tap("删除");
        Screen.tap("确定");
        // The screen finishes itself after the delete is confirmed, and the note record is gone.
        Ui.waitFor(a::isFinishing);
        assertNull(s.store().byId("notes", 3));
    }

    @Test
    public void qrCodeOfOwnNoteOpensTheScanScreen() {
        StubServer s = TestServer.get();
        Session.login();
        ProjectFollowDetailActivity a = open(3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_qr_code).getVisibility());
        a.findViewById(R.id.iv_qr_code).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still finds it.
        Ui.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NotepadQRCodeActivity.class.getName(), next.getComponent().getClassName());
        JsonObject info = com.google.gson.JsonParser.parseString(next.getStringExtra("info")).getAsJsonObject();
        assertEquals(3, info.get("noteId").getAsLong());
        // The uuId carried in the extra must match the uuid of a QR code record the server stored.
        assertTrue(s.store().find("qrcodes", "uuid", info.get("uuId").getAsString()) != null);
    }
}
