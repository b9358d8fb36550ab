/*
 * Robolectric tests of the club's search screen. openFromClub reaches it from the club's search
 * box, and search drives it by typing a keyword and clicking the search button. One test searches
 * three keywords in turn, then opens a fresh screen and checks that the history lists them newest
 * first and can be emptied. Another inserts posts and follows a category's more link into a second
 * ActivitySearch, counting its rows through rows. The search history is stored as SearchDean rows
 * that DBHelperUtils can delete, so it outlives the screen. The last test checks the clear icon of
 * ClearableEditTextWithIcon on its own.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.ClubScreens;
import com.kakao.club.view.ClearableEditTextWithIcon;
import com.kakao.club.vo.SearchDean;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.dao.DBHelperUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The club's search (opened from the club's search box): colleagues, posts and topics; the history. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySearchTest {

    /**
     * Waits for a known feed announcement so the club has loaded, then clicks its search box. The
     * started intent must target ActivitySearch before the screen is built from it.
     */
    private static ActivitySearch openFromClub() {
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("五一期间案场正常开放。"));
        club.findViewById(R.id.ll_search).performClick();
        Intent next = shadowOf(club).getNextStartedActivity();
        assertEquals(ActivitySearch.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivitySearch.class, next).setup().get();
    }

    /**
     * Setting the text alone does not search; the search text button is clicked after the keyword
     * is set.
     */
    private static void search(ActivitySearch s, String keyword) {
        ((EditText) s.findViewById(R.id.edtText_search)).setText(keyword);
        s.findViewById(R.id.txt_search).performClick();
    }

    @Test
    public void findsColleaguesPostsAndTopicsAndKeepsTheHistory() {
        TestServer.get();
        Session.login();
        ActivitySearch s = openFromClub();
        // A screen opened before any search shows the no-history message.
        assertTrue(Screen.shows(s.getString(R.string.club_no_search_history)));
        // every post found shows in the scrolling results
        search(s, "带看");
        Ui.waitFor(() -> Screen.shows("今天带看很顺利，客户对样板间很满意。") && Screen.shows("渠道一组本周目标：带看二十组。"));
        // Waiting only for the new results would not be enough; the earlier post must also be
        // gone, which shows the list was replaced rather than extended.
        search(s, "李娜");
        // 李娜's answer has landed once the posts of 带看 are gone
        Ui.waitFor(() -> Screen.shows("示例置业") && !Screen.shows("渠道一组本周目标：带看二十组。"));
        search(s, "开盘");
        Ui.waitFor(() -> Screen.shows("#新盘开盘#周末开盘，欢迎带客户来看。") && Screen.shows("1人正在讨论"));
        s.finish();
        // a new search screen lists the searches, newest first; the last row clears them
        ActivitySearch again = openFromClub();
        android.view.View history = again.findViewById(R.id.rvHistory);
        Ui.waitFor(() -> ClubScreens.textOf(history).startsWith(again.getString(R.string.club_search_history) + "\n开盘\n李娜\n"));
        Screen.tap(again.getString(R.string.empty_history));
        Ui.settle();
        assertFalse(ClubScreens.textOf(history).contains("开盘"));
        assertTrue(ClubScreens.textOf(history).contains(again.getString(R.string.club_no_search_history)));
    }

    private static int rows(ListView list) {
        android.widget.Adapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        // A HeaderViewListAdapter is unwrapped, so header and footer views are not counted. A list
        // with no adapter yet counts 0.
        return a == null ? 0 : a.getCount();
    }

    @Test
    public void aCategorysMoreLinkListsAllItsResults() {
        StubServer server = TestServer.get();
        Session.login();
        ActivitySearch s = openFromClub();
        for (int i = 1; i <= 5; i++) {
            // Each copy is a deep copy of post 1 with its id removed, so post 1 itself stays
            // unchanged. For i from 1 to 5 this gives five titles that contain 团购.
            JsonObject post = server.store().byId("clubPosts", 1).deepCopy();
            post.remove("id");
            post.addProperty("title", "周末团购第" + i + "场");
            server.store().insert("clubPosts", post);
        }
        search(s, "团购");
        // The more link must be shown, and the more text visible, before it is clicked.
        Ui.waitFor(() -> s.findViewById(R.id.tvMorePost).isShown() && Screen.shows(s.getString(R.string.more_post)));
        // the history outlives the screen: leave none for the next search test
        DBHelperUtils.getInstance().deleteAll(SearchDean.class);
        s.findViewById(R.id.tvMorePost).performClick();
        ActivitySearch more = Robolectric.buildActivity(ActivitySearch.class, shadowOf(s).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) more.findViewById(R.id.lvList)).getRefreshableView();
        Ui.waitFor(() -> rows(list) > 0);
        Ui.settle();
        // The more list ends with 5 rows, one for each inserted post.
        assertEquals(5, rows(list));
    }

    @Test
    public void theClubsClearableInputShowsItsClearButtonOnceTyped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClearableEditTextWithIcon input = new ClearableEditTextWithIcon(host);
        // Index 2 of the compound drawables is the right-hand one. It is absent while the field is
        // empty, present once text is set, and absent again after the text is cleared.
        assertNull(input.getCompoundDrawables()[2]);
        input.setText("李娜");
        assertNotNull(input.getCompoundDrawables()[2]);
        input.setText("");
        assertNull(input.getCompoundDrawables()[2]);
    }
}
