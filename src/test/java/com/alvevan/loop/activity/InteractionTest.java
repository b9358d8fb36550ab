/*
 * Tests PMMessageListActivity as opened with unread @, comment and like counts, and
 * UserSelectActivity in its @ mode. open() puts the three counts into the launch intent. The first
 * two tests show the counts choosing the starting page: one mention starts on page 0, while no
 * mentions and one comment end on page 1. Replies are checked through the helpReplies records, and
 * the user pick through the picker's result intent.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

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

import java.util.List;

import stubserver.StubServer;

/** Interaction messages as the todo row "互动消息" opens them, and picking colleagues to @. */
@RunWith(RobolectricTestRunner.class)
public class InteractionTest {

    /** As TodoListUtils opens the interaction row: the unread @ / comment / like counts. */
    private static PMMessageListActivity open(int at, int comment, int like) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMMessageListActivity.class);
        intent.putExtra("atCount", at);
        intent.putExtra("commentCount", comment);
        intent.putExtra("likeCount", like);
        return Robolectric.buildActivity(PMMessageListActivity.class, intent).setup().get();
    }

    @Test
    public void mentionsAreListedAndHandled() {
        StubServer s = TestServer.get();
        Session.login();
        // One @ and two comments: page 0 must be current.
        PMMessageListActivity a = open(1, 2, 0);
        assertEquals(0, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        Ui.waitFor(() -> Screen.text().contains("开发商要求提高保证金比例"));
        // opening the list marks the messages handled on the server
        Ui.waitFor(() -> s.store().find("messageReads", "type", 10) != null);
        // Tapping a mention must start HelpDetailActivity for the request it came from, helpId 1.
        Screen.tap("开发商要求提高保证金比例，@张伟 帮忙看下怎么谈");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getLongExtra("helpId", 0));
    }

    @Test
    public void repliesToAComment() {
        StubServer s = TestServer.get();
        Session.login();
        // The comment is inserted before opening, so the comment tab has a reply from user 3 to
        // user 1 on help 2. It has parentReplyId 0 and an empty atTargetUsers list.
        JsonObject reply = new JsonObject();
        reply.addProperty("helpId", 2);
        reply.addProperty("parentReplyId", 0);
        reply.addProperty("userId", 3);
        reply.addProperty("targetUserId", 1);
        reply.addProperty("content", "样板间周六开放");
        reply.add("atTargetUsers", new com.google.gson.JsonArray());
        reply.addProperty("createTime", "2024-05-23 09:00:00");
        s.store().insert("helpReplies", reply);
        PMMessageListActivity a = open(0, 1, 0);
        // With no mentions and one comment, page 1 must become current and show the inserted
        // comment. Both conditions are awaited together.
        Ui.waitFor(() -> ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem() == 1
                && Screen.text().contains("样板间周六开放"));
        // 回复 on the comment row opens the reply popup. The answer must be stored on help 2 with
        // target user 3, the comment's userId.
        Screen.tap("回复");
        Ui.waitFor(() -> Screen.view(R.id.etInput) != null);
        ((EditText) Screen.view(R.id.etInput)).setText("好的，我去");
        Screen.view(R.id.btnSend).performClick();
        Ui.waitFor(() -> s.store().find("helpReplies", "content", "好的，我去") != null);
        JsonObject mine = s.store().find("helpReplies", "content", "好的，我去");
        assertEquals(2, mine.get("helpId").getAsLong());
        assertEquals(3, mine.get("targetUserId").getAsLong());
    }

    @Test
    public void picksAColleagueToMention() {
        TestServer.get();
        Session.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserSelectActivity.class);
        // With isAtUser and projectManagementId 1, the picker must list colleagues and finish on
        // the first tap.
        intent.putExtra("projectManagementId", 1L);
        intent.putExtra("isAtUser", true);
        UserSelectActivity a = Robolectric.buildActivity(UserSelectActivity.class, intent).setup().get();
        Ui.waitFor(() -> Screen.text().contains("王强"));
        Screen.tap("李娜");
        // The result must carry a list under "result_customer" holding exactly the tapped user,
        // including that user's token.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        @SuppressWarnings("unchecked")
        List<LinkOrgUserVO> chosen = (List<LinkOrgUserVO>) shadowOf(a).getResultIntent().getSerializableExtra("result_customer");
        assertEquals(1, chosen.size());
        assertEquals("李娜", chosen.get(0).getRealName());
        assertEquals("ut-lina", chosen.get(0).getUserToken());
    }
}
