/*
 * Runs the club tab and ActivityClub against the test server with a logged-in session, with
 * channels seeded into shared preferences as the last start would leave them. openClub seeds the
 * channels, builds the club and waits for its five tabs. channelAt selects the 楼市 tab and scrolls
 * to a row, row climbs from a text view to its list row, and titles and clubPage read the tab bar
 * and the visible fragment. Each test acts through views, then waits either for a record in the
 * server's store (likes, comments, follows, channel order) or for a started intent and its extras.
 */
package com.kakao.club.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kakao.club.ClubScreens;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityTopicDetail;
import com.kakao.club.activity.TopsClubNoticeActivity;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.club.activity.ActivityClub;
import com.kakao.club.view.dragGrid.DragAdapter;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** The club tab: its channels (the first, the user's group, the server's), their posts, reordering them. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMainClubTest {

    private static List<String> titles(TabLayout tabs) {
        // String.valueOf turns a tab without text into "null" rather than failing.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(String.valueOf(tabs.getTabAt(i).getText()));
        return out;
    }

    /**
     * The channels the club keeps from its last start. With them the tabs do not hang on which
     * comes first, the channel list or the user's group: a rebuild from a fresh list drops the
     * group's tab (FragmentMainClub.getChannels).
     */
    private static void channelsOfTheLastStart() {
        // The key is the fragment's simple class name followed by "channels". Four channels are
        // stored; the user's group appears as a fifth tab, second in line.
        AbSharedUtil.putString(FragmentMainClub.class.getSimpleName() + "channels",
                "[{\"columnId\":\"main\",\"title\":\"大厅\",\"lId\":0},"
                + "{\"columnId\":\"11\",\"title\":\"楼市\",\"orderNo\":1,\"lId\":2},"
                + "{\"columnId\":\"12\",\"title\":\"知识库\",\"orderNo\":2,\"lId\":3},"
                + "{\"columnId\":\"13\",\"title\":\"建议\",\"orderNo\":3,\"lId\":4,\"isAdviceColumn\":true}]");
    }

    @Test
    public void clubShowsChannelsAndPosts() {
        TestServer.get();
        Session.login();
        channelsOfTheLastStart();
        // the main screen's "圈子" tab (server tab code "bar")
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the main screen's bottom bar has all seven tabs before tapping one by its
        // label.
        Ui.waitFor(() -> ((CommonTabLayout) main.findViewById(R.id.common_tab_layout)).getTabCount() == 7);
        Screen.tap("圈子");
        Ui.waitFor(() -> clubPage(main) != null);
        TabLayout tabs = clubPage(main).findViewById(R.id.tab_layout);
        // Five tabs: the four stored channels plus the user's group.
        Ui.waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("[大厅, 小组, 楼市, 知识库, 建议]", titles(tabs).toString());
        // the first channel holds the posts of every channel, newest first
        ViewPager pager = clubPage(main).findViewById(R.id.vp_club);
        Ui.waitFor(() -> ClubScreens.page(pager).contains("五一期间案场正常开放。"));
        // another channel: only its posts
        tabs.getTabAt(2).select();
        Ui.waitFor(() -> ClubScreens.page(pager).contains("周末开盘，欢迎带客户来看。"));
        // A post's topic tag is shown with it.
        assertTrue(ClubScreens.page(pager).contains("#新盘开盘#"));
        assertTrue(!ClubScreens.page(pager).contains("五一期间案场正常开放。"));
        // the user's group: the group's posts
        tabs.getTabAt(1).select();
        Ui.waitFor(() -> ClubScreens.page(pager).contains("渠道一组本周目标：带看二十组。"));
    }

    /** The club tab's page in the main screen, once shown. */
    private static View clubPage(MainActivity main) {
        // Only a club fragment whose view is on screen counts; null until then, which is why
        // callers wait on it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the first match in the fragment manager's list.
            if (f instanceof FragmentMainClub && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        return null;
    }

    @Test
    public void channelManagerSavesTheNewOrder() throws Exception {
        StubServer server = TestServer.get();
        Session.login();
        channelsOfTheLastStart();
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        TabLayout tabs = club.findViewById(R.id.tab_layout);
        Ui.waitFor(() -> tabs.getTabCount() == 5);
        club.findViewById(R.id.btn_menu).performClick();
        Ui.settle();
        GridView grid = Screen.view(R.id.gridview);
        // the first channel and the group stay; 建议 is dragged in front of 楼市
        ((DragAdapter) grid.getAdapter()).exchange(4, 2);
        Screen.tap("完成");
        Ui.waitFor(() -> "[大厅, 小组, 建议, 楼市, 知识库]".equals(titles(tabs).toString()));
        // (the club also saves the order it shows when the first channel's title comes in)
        Ui.waitFor(() -> {
            // The order record is looked up by brokerId 1 in the store.
            JsonObject order = server.store().find("clubChannelOrders", "brokerId", 1);
            // Only the server's channels are saved, so the reorder stores column ids 13, 11, 12 in
            // that order.
            return order != null && "[\"13\",\"11\",\"12\"]".equals(order.get("columnIds").toString());
        });
    }

    /** The club opened from the app's club route, its channels as the last start left them. */
    private static ActivityClub openClub() {
        // The seeding must come before the activity is built, since the tabs are read at start.
        channelsOfTheLastStart();
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        TabLayout tabs = club.findViewById(R.id.tab_layout);
        Ui.waitFor(() -> tabs.getTabCount() == 5);
        return club;
    }

    /** The row of the list in view that shows the text. */
    private static View row(ViewPager pager, String text) {
        // Precondition: the text is in a bound row of the current page's list.
        RecyclerView list = ClubScreens.currentPage(pager).findViewById(R.id.mRecyclerView);
        View v = ClubScreens.find(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The club's 楼市 channel, scrolled to the row with that text. */
    private static ViewPager channelAt(ActivityClub club, String text) {
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ViewPager pager = club.findViewById(R.id.vp_club);
        // Waits for a known post first, so the list is loaded before it is scrolled.
        Ui.waitFor(() -> ClubScreens.page(pager).contains("周末开盘，欢迎带客户来看。"));
        ClubScreens.scrollTo(pager, text);
        return pager;
    }

    @Test
    public void aPostIsLikedAndCommentedInTheFeed() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityClub club = openClub();
        String text = "今天带看很顺利，客户对样板间很满意。";
        ViewPager pager = channelAt(club, text);
        row(pager, text).findViewById(R.id.lvPraise).performClick();
        // Post 1's praise list becomes [1], the logged-in broker.
        Ui.waitFor(() -> server.store().byId("clubPosts", 1).get("praiseIds").toString().equals("[1]"));
        row(pager, text).findViewById(R.id.lvComment).performClick();
        Ui.settle();
        ((EditText) Screen.view(R.id.et_sendmessage)).setText("恭喜");
        Screen.view(R.id.btn_send).performClick();
        Ui.waitFor(() -> server.store().find("clubComments", "content", "恭喜") != null);
        // The stored comment points to post 1 through postGid.
        assertEquals(1, server.store().find("clubComments", "content", "恭喜").get("postGid").getAsLong());
        // The row is looked up again on each poll, since the list may rebind or recycle it.
        Ui.waitFor(() -> ClubScreens.textOf(row(pager, text)).contains("恭喜"));
    }

    @Test
    public void backClosesTheCommentBoxOfTheFeed() {
        TestServer.get();
        Session.login();
        ActivityClub club = openClub();
        String text = "今天带看很顺利，客户对样板间很满意。";
        ViewPager pager = channelAt(club, text);
        row(pager, text).findViewById(R.id.lvComment).performClick();
        Ui.settle();
        // the emoticons are open, the keyboard is down: Back goes to the comment box's field
        Screen.view(R.id.btn_face).performClick();
        EditText input = Screen.view(R.id.et_sendmessage);
        input.requestFocus();
        // A full Back press, down then up, sent through the root view.
        input.getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        input.getRootView().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        // The comment box is gone once its field no longer appears.
        Ui.waitFor(() -> Screen.view(R.id.et_sendmessage) == null);
    }

    @Test
    public void bannersOpenTheirPostAndTheirTopic() {
        TestServer.get();
        Session.login();
        ActivityClub club = openClub();
        ViewPager pager = club.findViewById(R.id.vp_club);
        // The banner appears only after the first channel's data has loaded.
        Ui.waitFor(() -> Screen.first(ClubScreens.currentPage(pager), ConvenientBanner.class) != null);
        ViewPager banners = Screen.first(ClubScreens.currentPage(pager), ConvenientBanner.class).getViewPager();
        // The first banner opens post 5.
        ClubScreens.currentPage(banners).findViewById(R.id.icon).performClick();
        Intent post = shadowOf(club).getNextStartedActivity();
        assertEquals(ActivityPostDetail.class.getName(), post.getComponent().getClassName());
        assertEquals("5", post.getStringExtra("id"));
        // Jumps to the next banner without animation, so its page is current at once.
        banners.setCurrentItem(banners.getCurrentItem() + 1, false);
        Ui.settle();
        ClubScreens.currentPage(banners).findViewById(R.id.icon).performClick();
        Intent topic = shadowOf(club).getNextStartedActivity();
        assertEquals(ActivityTopicDetail.class.getName(), topic.getComponent().getClassName());
        // The second banner opens the topic with talkType 1001.
        assertEquals("1001", topic.getStringExtra("talkType"));
    }

    @Test
    public void aRecommendedColleagueIsFollowed() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityClub club = openClub();
        // the user's group lists colleagues to follow under its posts
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ViewPager pager = club.findViewById(R.id.vp_club);
        Ui.waitFor(() -> ClubScreens.page(pager).contains("渠道一组本周目标：带看二十组。"));
        ClubScreens.scrollTo(pager, club.getString(R.string.recommend));
        RecyclerView colleagues = row(pager, club.getString(R.string.recommend)).findViewById(R.id.recommend_recycler);
        Ui.waitFor(() -> ClubScreens.find(colleagues, "李娜") != null);
        View card = ClubScreens.find(colleagues, "李娜");
        while (card.getParent() != colleagues) card = (View) card.getParent();
        card.findViewById(R.id.tv_add).performClick();
        // A follow record appears for target 3, made by broker 1.
        Ui.waitFor(() -> server.store().find("clubFollows", "targetBrokerId", 3) != null);
        assertEquals(1, server.store().find("clubFollows", "targetBrokerId", 3).get("brokerId").getAsLong());
    }

    @Test
    public void todaysTopicsCardOpensATopic() {
        Session.login();
        ActivityClub club = openClub();
        ViewPager pager = channelAt(club, club.getString(R.string.topic_today));
        RecyclerView topics = row(pager, club.getString(R.string.topic_today)).findViewById(R.id.recommend_recycler);
        Ui.waitFor(() -> ClubScreens.find(topics, "#新盘开盘#") != null);
        // Tapping the topic's entry opens topic 1001.
        ClubScreens.tapItem(topics, "#新盘开盘#");
        Intent topic = shadowOf(club).getNextStartedActivity();
        assertEquals(ActivityTopicDetail.class.getName(), topic.getComponent().getClassName());
        assertEquals("1001", topic.getStringExtra("talkType"));
    }

    @Test
    public void theThirdPictureOfAForwardedPostOpensTheViewerAtIt() {
        StubServer server = TestServer.get();
        // Post 6 carries three pictures, and post 7 forwards post 6. Both are in channel 11 and
        // are inserted before opening, so the first load already includes them.
        server.store().insert("clubPosts", JsonParser.parseString("{\"id\":6,\"ownerId\":3,\"title\":\"样板间实拍\","
                + "\"postType\":111,\"columnId\":\"11\",\"createTime\":\"2024-05-07 09:00:00\",\"praiseIds\":[],\"imageList\":["
                + "{\"imageUrl\":\"a.jpg\",\"thumbImageUrl\":\"a.jpg\"},{\"imageUrl\":\"b.jpg\",\"thumbImageUrl\":\"b.jpg\"},"
                + "{\"imageUrl\":\"c.jpg\",\"thumbImageUrl\":\"c.jpg\"}]}").getAsJsonObject());
        server.store().insert("clubPosts", JsonParser.parseString("{\"id\":7,\"ownerId\":1,\"title\":\"转给大家看看\","
                + "\"postType\":111,\"columnId\":\"11\",\"forwardedPostGid\":6,\"createTime\":\"2024-05-07 10:00:00\",\"praiseIds\":[]}").getAsJsonObject());
        Session.login();
        ActivityClub club = openClub();
        ViewPager pager = club.findViewById(R.id.vp_club);
        Ui.waitFor(() -> ClubScreens.page(pager).contains("转给大家看看"));
        // ivPhotoOrigTopic3 is the forwarded post's third picture.
        row(pager, "转给大家看看").findViewById(R.id.ivPhotoOrigTopic3).performClick();
        Intent viewer = shadowOf(club).getNextStartedActivity();
        assertEquals(com.kakao.club.activity.ActivityBigPic.class.getName(), viewer.getComponent().getClassName());
        // The viewer's index starts at 0, so the third picture is 2; -1 would mean the extra is
        // missing.
        assertEquals(2, viewer.getIntExtra("whichPhoto", -1));
    }

    @Test
    public void aLongPressOnACommentOffersCopyingWithoutAReply() {
        TestServer.get();
        Session.login();
        ActivityClub club = openClub();
        String text = "今天带看很顺利，客户对样板间很满意。";
        ViewPager pager = channelAt(club, text);
        View comment = row(pager, text).findViewById(R.id.tvRemarkComment);
        // the finger stays on the comment past the long-press time, then lifts
        long down = android.os.SystemClock.uptimeMillis();
        comment.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        comment.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        Ui.settle();
        // The long press offers copying, and no reply box opens.
        assertTrue(Screen.view(R.id.tvCopy) != null);
        assertTrue(Screen.view(R.id.et_sendmessage) == null);
    }

    @Test
    public void anOfficialNoticeShowsOverTheClubAndOpensItsPost() {
        StubServer server = TestServer.get();
        // The record points to post 5 and has empty URL parts.
        server.store().insert("clubOfficeTop", JsonParser.parseString(
                "{\"postGid\":5,\"postTitle\":\"五一案场开放\",\"urlDomain\":\"\",\"urlPath\":\"\"}").getAsJsonObject());
        Session.login();
        ActivityClub club = openClub();
        Ui.waitFor(() -> {
            // peek leaves the intent queued, so getNextStartedActivity below still gets it.
            Intent next = shadowOf(club).peekNextStartedActivity();
            return next != null && TopsClubNoticeActivity.class.getName().equals(next.getComponent().getClassName());
        });
        TopsClubNoticeActivity notice = Robolectric.buildActivity(TopsClubNoticeActivity.class,
                shadowOf(club).getNextStartedActivity()).setup().get();
        // The description shows the title after the 【重要】 prefix.
        assertEquals("【重要】 五一案场开放", ((TextView) notice.findViewById(R.id.tv_description)).getText().toString());
        notice.findViewById(R.id.tv_go).performClick();
        Intent post = shadowOf(notice).getNextStartedActivity();
        assertEquals(ActivityPostDetail.class.getName(), post.getComponent().getClassName());
        assertEquals("5", post.getStringExtra("id"));
        // the notice closes itself after it opened the post
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void theSuggestionChannelFiltersMineAndOpenOnes() {
        TestServer.get();
        // The second test account, which made no suggestion of its own.
        Session.login(Session.PHONE_2, Session.PASSWORD_2);
        ActivityClub club = openClub();
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(4).select();
        ViewPager pager = club.findViewById(R.id.vp_club);
        Ui.waitFor(() -> ClubScreens.page(pager).contains("建议周末增加一场看房车。"));
        // 李娜 made no suggestion herself; 张伟's is still open
        ClubScreens.currentPage(pager).findViewById(R.id.ivFilter).performClick();
        // With the mine filter the other user's suggestion disappears.
        Screen.tap(club.getString(R.string.club_filter_mine));
        Ui.waitFor(() -> !ClubScreens.page(pager).contains("建议周末增加一场看房车。"));
        ClubScreens.currentPage(pager).findViewById(R.id.ivFilter).performClick();
        // The to-do filter shows the open suggestion again.
        Screen.tap(club.getString(R.string.club_filter_todo));
        Ui.waitFor(() -> ClubScreens.page(pager).contains("建议周末增加一场看房车。"));
    }
}
