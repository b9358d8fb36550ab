/*
 * Each test logs in, opens the club, scrolls the first channel to a post, taps it, and builds the
 * detail screen from the started intent. The tests then act on the detail screen and poll the stub
 * store until the server state changes. They also check the result codes and result intents the
 * screen sets when it closes.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.kakao.club.ClubScreens;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** A post's detail: the post, its likers and comments; liking, commenting, replying, deleting a comment. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPostDetailTest {

    /** Opens the club and taps the post with that text in the first channel; gives the detail screen. */
    private static ActivityPostDetail openFromFeed(String text) {
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("五一期间案场正常开放。"));
        // Rows beyond the visible area are not laid out, so the list is stepped position by
        // position until a row shows the text.
        ClubScreens.scrollTo(club.findViewById(R.id.vp_club), text);
        Screen.tap(text);
        Intent next = shadowOf(club).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActivityPostDetail.class.getName(), next.getComponent().getClassName());
        ActivityPostDetail detail = Robolectric.buildActivity(ActivityPostDetail.class, next).setup().get();
        // the feed under it shows the same words: the detail's own page is read
        Ui.waitFor(() -> ClubScreens.textOf(detail.getWindow().getDecorView()).contains(text) && !detail.isFinishing());
        return detail;
    }

    /**
     * Used to count post 1's comments before and after each send.
     */
    private static List<JsonObject> comments(StubServer server, long postGid) {
        return server.store().where("clubComments", c -> c.get("postGid").getAsLong() == postGid);
    }

    @Test
    public void showsThePostItsLikersAndComments() {
        TestServer.get();
        Session.login();
        // substring(6) drops the six characters "#新盘开盘#", leaving "周末开盘，欢迎带客户来看。", the text the
        // feed row shows.
        ActivityPostDetail detail = openFromFeed("#新盘开盘#周末开盘，欢迎带客户来看。".substring(6));
        Ui.waitFor(() -> detail.findViewById(R.id.rvLayoutPraise).isShown()
                && Screen.shows("李娜") && Screen.shows("1") && Screen.shows("上海-示例置业"));
        // only the author may delete it
        assertFalse(detail.findViewById(R.id.txt_delete).isShown());
    }

    @Test
    public void likeCommentReplyAndDeleteTheComment() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityPostDetail detail = openFromFeed("今天带看很顺利，客户对样板间很满意。");
        Ui.waitFor(() -> Screen.shows("辛苦了！"));
        // like
        detail.findViewById(R.id.rvPraise).performClick();
        // The serialized praiseIds equal to "[1]" means exactly one liker, with id 1.
        Ui.waitFor(() -> server.store().byId("clubPosts", 1).get("praiseIds").toString().equals("[1]"));
        // reply to the colleague's comment: the reply names the replied comment
        Screen.tap("辛苦了！");
        // Tapping the comment opens its menu, and settling lets the "回复" entry appear.
        Ui.settle();
        Screen.tap("回复");
        // Advances the main looper by 300 ms so delayed work queued by the reply action runs
        // before typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        EditText input = detail.findViewById(R.id.et_sendmessage);
        input.setText("谢谢");
        detail.findViewById(R.id.btn_send).performClick();
        // Two comments mean the original plus the reply.
        Ui.waitFor(() -> comments(server, 1).size() == 2);
        JsonObject reply = server.store().find("clubComments", "content", "谢谢");
        // The reply must point at comment 1, the one it answers.
        assertEquals(1, reply.get("repliedCommentId").getAsLong());
        // comment
        Screen.tap(detail.getString(R.string.club_comment_detail_edit_hint));
        input.setText("好消息");
        detail.findViewById(R.id.btn_send).performClick();
        Ui.waitFor(() -> comments(server, 1).size() == 3);
        // delete one's own comment
        Ui.waitFor(() -> input.length() == 0 && Screen.shows("好消息"));
        Screen.tap("好消息");
        Ui.settle();
        Screen.tap("删除");
        // Deletion is confirmed by the comment vanishing from the store.
        Ui.waitFor(() -> server.store().find("clubComments", "content", "好消息") == null);
    }

    @Test
    public void aPostsOnlyCommentGoesBackToTheFeed() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityPostDetail detail = openFromFeed("今天带看很顺利，客户对样板间很满意。");
        Ui.waitFor(() -> Screen.shows("辛苦了！"));
        detail.findViewById(R.id.rvPraise).performClick();
        Ui.waitFor(() -> server.store().byId("clubPosts", 1).get("praiseIds").toString().equals("[1]"));
        Ui.settle();
        detail.findViewById(R.id.rvBack).performClick();
        // Leaving via the back button sets result code 20, with the post's comment list in the
        // result intent.
        assertEquals(20, shadowOf(detail).getResultCode());
        List<com.kakao.club.vo.comment.CommentRecordVO> back = shadowOf(detail).getResultIntent().getParcelableArrayListExtra("commentList");
        assertEquals(1, back.size());
        // The single comment returned is the colleague's, so its content is "辛苦了！".
        assertEquals("辛苦了！", back.get(0).content);
    }

    @Test
    public void theAuthorDeletesHerPost() {
        StubServer server = TestServer.get();
        // The second account is the post's author, so the delete control is available.
        Session.login(Session.PHONE_2, Session.PASSWORD_2);
        ActivityPostDetail detail = openFromFeed("今天带看很顺利，客户对样板间很满意。");
        detail.findViewById(R.id.txt_delete).performClick();
        Ui.settle();
        Screen.tap("确定");
        Ui.waitFor(detail::isFinishing);
        // After the delete is confirmed, the screen finishes with result code 13.
        assertEquals(13, shadowOf(detail).getResultCode());
        // The post stays in the store with its deleted flag set.
        assertTrue(server.store().byId("clubPosts", 1).get("deleted").getAsBoolean());
    }

    @Test
    public void collectsThePostAndTakesItBack() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityPostDetail detail = openFromFeed("今天带看很顺利，客户对样板间很满意。");
        // The same control both collects and un-collects. Its toast appears immediately, while the
        // store write is asynchronous and therefore polled.
        detail.findViewById(R.id.rl_right).performClick();
        assertEquals(detail.getString(R.string.collect_succeed), ShadowToast.getTextOfLatestToast());
        // The collection is matched on postGid as the string "1".
        Ui.waitFor(() -> server.store().find("clubCollections", "postGid", "1") != null);
        detail.findViewById(R.id.rl_right).performClick();
        assertEquals(detail.getString(R.string.cancel_collected), ShadowToast.getTextOfLatestToast());
        Ui.waitFor(() -> server.store().find("clubCollections", "postGid", "1") == null);
    }

    @Test
    public void aPostIsReportedFromItsLongPressMenu() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityPostDetail detail = openFromFeed("今天带看很顺利，客户对样板间很满意。");
        // Long-pressing the post text opens its menu. Report is chosen first, then the reason.
        detail.findViewById(R.id.tvRemark).performLongClick();
        Ui.settle();
        Screen.tap(detail.getString(R.string.club_report));
        Ui.settle();
        Screen.tap(detail.getString(R.string.qizha));
        Ui.waitFor(() -> server.store().find("clubReports", "reportedPostId", "1") != null);
        // The stored reportType for the chosen reason must be 3.
        assertEquals(3, server.store().find("clubReports", "reportedPostId", "1").get("reportType").getAsInt());
        // The success toast comes after the server replies, so it is waited for rather than read
        // at once.
        Ui.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLikersOpenInTheirOwnList() {
        TestServer.get();
        Session.login();
        ActivityPostDetail detail = openFromFeed("周末开盘，欢迎带客户来看。");
        Ui.waitFor(() -> detail.findViewById(R.id.rvLayoutPraise).isShown());
        // Tapping the likers row should start the likers list screen with its own intent.
        detail.findViewById(R.id.rvLayoutPraise).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(PraiseListActivity.class.getName(), next.getComponent().getClassName());
        PraiseListActivity likers = Robolectric.buildActivity(PraiseListActivity.class, next).setup().get();
        // The likers list must show 张伟 as an exact row text.
        Ui.waitFor(() -> ClubScreens.find(likers.findViewById(R.id.lvList), "张伟") != null);
    }
}
