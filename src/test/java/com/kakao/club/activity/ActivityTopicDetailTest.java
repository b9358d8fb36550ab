/*
 * Robolectric tests of club topics. They open a hot topic from the club's header, collect it,
 * forward one of its posts, publish under a topic picked in the topic search, create a new topic
 * there, and follow a topic card in the feed to a topic list. Each hop between screens is built by
 * hand from the intent the previous screen started, and results come back through receiveResult.
 * PublishService and ImageUploadService are run explicitly from the start request each screen
 * recorded. Outcomes are read from the test server's clubCollections, clubPosts and clubTopics
 * records.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.view.CustomEditText;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.ClubScreens;
import com.kakao.club.service.PublishService;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Topics: a hot topic from the club's header with its posts; collecting it; publishing under a topic
 *  picked from the topic search. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTopicDetailTest {

    /**
     * The club shows hot topics as "#title#". The helper waits for that text, taps it, and checks
     * that a topic detail screen was started before building it.
     */
    private static ActivityTopicDetail openHotTopic(String title) {
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("#" + title + "#"));
        Screen.tap("#" + title + "#");
        Intent next = shadowOf(club).getNextStartedActivity();
        assertEquals(ActivityTopicDetail.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityTopicDetail.class, next).setup().get();
    }

    @Test
    public void hotTopicShowsItsPostsAndIsCollected() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityTopicDetail topic = openHotTopic("新盘开盘");
        Ui.waitFor(() -> Screen.shows("聊聊最近开盘的新楼盘。"));
        ListView posts = ((PullToRefreshListView) topic.findViewById(R.id.lvList)).getRefreshableView();
        // getCount includes any header and footer views, so a count above two is the sign that
        // posts have arrived.
        Ui.waitFor(() -> posts.getCount() > 2);
        // A ListView creates views only for rows on screen, so the last position is selected
        // before the row is searched for.
        posts.setSelection(posts.getCount() - 1);
        Ui.waitFor(() -> ClubScreens.find(posts, "周末开盘，欢迎带客户来看。") != null);
        assertTrue(Screen.shows("1人参与"));
        topic.findViewById(R.id.iv_collect).performClick();
        // Collecting the topic must store a clubCollections record whose postGid is "1001".
        Ui.waitFor(() -> server.store().find("clubCollections", "postGid", "1001") != null);
    }

    @Test
    public void forwardsAPostOfTheTopic() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityTopicDetail topic = openHotTopic("新盘开盘");
        ListView posts = ((PullToRefreshListView) topic.findViewById(R.id.lvList)).getRefreshableView();
        Ui.waitFor(() -> posts.getCount() > 2);
        posts.setSelection(posts.getCount() - 1);
        Ui.waitFor(() -> ClubScreens.find(posts, "周末开盘，欢迎带客户来看。") != null);
        View row = ClubScreens.find(posts, "周末开盘，欢迎带客户来看。");
        while (row.getParent() != posts) row = (View) row.getParent();
        row.findViewById(R.id.lv_copysend).performClick();
        ActivityForwardCommonPost forward = Robolectric.buildActivity(ActivityForwardCommonPost.class,
                shadowOf(topic).getNextStartedActivity()).setup().get();
        ((EditText) forward.findViewById(R.id.talk_content_et)).setText("值得一看");
        forward.findViewById(R.id.tbRightBtnTwo).performClick();
        Ui.waitFor(() -> server.store().find("clubPosts", "title", "值得一看") != null);
        // The forward is stored as a new post titled with the typed comment, and it points at post
        // 2 through forwardedPostGid.
        assertEquals(2, server.store().find("clubPosts", "title", "值得一看").get("forwardedPostGid").getAsLong());
        Ui.waitFor(forward::isFinishing);
    }

    /** The club's publish menu: "文字". */
    private static ActivityPublish publishScreen() {
        // Opens the club, waits for its feed, opens the publish menu and chooses the text entry.
        // It grants no permissions.
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("五一期间案场正常开放。"));
        club.findViewById(R.id.img_publish).performClick();
        Ui.settle();
        Screen.tap("文字");
        return Robolectric.buildActivity(ActivityPublish.class, shadowOf(club).getNextStartedActivity()).setup().get();
    }

    /** The topic button of the publish screen's input bar: the topic search it starts. */
    private static Intent topicSearch(ActivityPublish publish) {
        ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit().performClick();
        // The text box is clicked first. The topic button must then start the topic search, read
        // as the publish screen's next started activity.
        publish.findViewById(R.id.iv_topic).performClick();
        Intent searchIntent = shadowOf(publish).getNextStartedActivity();
        assertNotNull(searchIntent);
        return searchIntent;
    }

    @Test
    public void publishesUnderATopicPickedInTheTopicSearch() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityPublish publish = publishScreen();
        Intent searchIntent = topicSearch(publish);
        ActivitySearchTopic search = Robolectric.buildActivity(ActivitySearchTopic.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("带看");
        Ui.waitFor(() -> ClubScreens.find(search.findViewById(R.id.lvList), "#带看技巧#") != null);
        ClubScreens.tapRow(search.findViewById(R.id.lvList), "#带看技巧#");
        // Tapping the topic row finishes the search with a result, which is passed back to the
        // publish screen under the original request intent.
        assertTrue(search.isFinishing());
        shadowOf(publish).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit().setText("先问清客户预算");
        publish.findViewById(R.id.tbRightBtnTwo).performClick();
        // Send only records a PublishService start, so the service is built from that request and
        // given one start command.
        Robolectric.buildService(PublishService.class, shadowOf(publish).getNextStartedService()).create().startCommand(0, 1);
        Ui.waitFor(() -> server.store().find("clubPosts", "postTopicId", "1002") != null);
        JsonObject post = server.store().find("clubPosts", "postTopicId", "1002");
        // The picked topic's id, 1002, is stored as postTopicId, and its "#带看技巧#" tag is placed in
        // front of the typed text in the post title.
        assertEquals("#带看技巧#先问清客户预算", post.get("title").getAsString());
    }

    @Test
    public void createsANewTopicFromTheTopicSearch() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        // Storage permissions are granted because the cover is picked from a picture file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivitySearchTopic search = Robolectric.buildActivity(ActivitySearchTopic.class, topicSearch(publishScreen())).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("团购活动");
        // A "#团购活动#" row appears for the typed text, and tapping it starts ActivityAddTopic, which
        // is built next.
        Ui.waitFor(() -> ClubScreens.find(search.findViewById(R.id.lvList), "#团购活动#") != null);
        ClubScreens.tapRow(search.findViewById(R.id.lvList), "#团购活动#");
        ActivityAddTopic add = Robolectric.buildActivity(ActivityAddTopic.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // a cover picture from the album, and a description
        add.findViewById(R.id.rl_topic_image).performClick();
        Screen.tap(add.getString(R.string.telnono_pick_photo));
        Intent picker = shadowOf(add).getNextStartedActivity();
        // A real 60 by 40 JPEG in the cache directory serves as the cover. It is returned to the
        // add screen under the "photoPath" extra, as the album picker would return it.
        java.io.File cover = new java.io.File(add.getCacheDir(), "cover.jpg");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(cover)) {
            android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(add).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putExtra("photoPath", cover.getPath()));
        ((EditText) add.findViewById(R.id.talk_content_et)).setText("本月团购楼盘汇总");
        add.findViewById(R.id.tbRightBtnTwo).performClick();
        // Sending records an ImageUploadService start, which is run by hand like the publish
        // service.
        Robolectric.buildService(com.kakao.club.service.ImageUploadService.class, shadowOf(add).getNextStartedService())
                .create().startCommand(0, 1);
        Ui.waitFor(() -> server.store().find("clubTopics", "title", "团购活动") != null);
        // The new topic is stored with the typed title and with the description as its content.
        // The add screen then finishes and starts the topic detail screen.
        assertEquals("本月团购楼盘汇总", server.store().find("clubTopics", "title", "团购活动").get("content").getAsString());
        Ui.waitFor(add::isFinishing);
        assertEquals(ActivityTopicDetail.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTopicCardInTheFeedListsItsChannelsTopics() {
        StubServer server = TestServer.get();
        // A post with postType 310 in channel 11, titled 新盘开盘, is inserted before login, so the
        // feed loaded afterwards contains it and shows a topic card.
        server.store().insert("clubPosts", com.google.gson.JsonParser.parseString("{\"id\":6,\"ownerId\":3,\"title\":\"新盘开盘\","
                + "\"postType\":310,\"columnId\":\"11\",\"createTime\":\"2024-05-07 09:00:00\",\"praiseIds\":[]}").getAsJsonObject());
        Session.login();
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> topicCard(club.getWindow().getDecorView()) != null);
        View card = topicCard(club.getWindow().getDecorView());
        assertEquals("#新盘开盘#", ((android.widget.TextView) card.findViewById(R.id.tvTitleTopic)).getText().toString());
        card.findViewById(R.id.tv_more_topic).performClick();
        Intent next = shadowOf(club).getNextStartedActivity();
        assertEquals(ActivityTopicList.class.getName(), next.getComponent().getClassName());
        ActivityTopicList topics = Robolectric.buildActivity(ActivityTopicList.class, next).setup().get();
        // The list must show the description 聊聊最近开盘的新楼盘。 but must leave out 分享带看的经验。, so not every
        // topic is listed.
        Screen.await(() -> ClubScreens.textOf(topics.getWindow().getDecorView()).contains("聊聊最近开盘的新楼盘。"));
        assertFalse(ClubScreens.textOf(topics.getWindow().getDecorView()).contains("分享带看的经验。"));
    }

    /** The topic card shown in the feed under root, or null. */
    private static View topicCard(View root) {
        // Depth-first search of the view tree. The first view with id rvMainTopic that is actually
        // shown wins, so a hidden view with that id is skipped. Returns null when none is found.
        if (root.getId() == R.id.rvMainTopic && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = topicCard(((android.view.ViewGroup) root).getChildAt(i));
                if (v != null) return v;
            }
        }
        return null;
    }
}
