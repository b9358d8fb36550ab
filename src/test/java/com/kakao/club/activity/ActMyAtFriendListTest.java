/*
 * Walks the whole mention flow: club, publish menu, text post, @ list, then colleague search.
 * Activity results are not passed between separately built activities, so the test forwards each
 * one with receiveResult, first from search to the @ list, then from the list to the publish
 * screen. Sending starts PublishService, which the test builds and starts by hand. It then polls
 * the store for the notification and the recent-@ record, and checks the post's atBrokerList.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.view.CustomEditText;
import com.google.gson.JsonObject;
import com.kakao.club.ClubScreens;
import com.kakao.club.service.PublishService;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** @-mentioning a colleague in a new post: found through the colleague search; the colleague is told. */
@RunWith(RobolectricTestRunner.class)
public class ActMyAtFriendListTest {

    @Test
    public void mentionedColleagueIsToldAndRemembered() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("五一期间案场正常开放。"));
        club.findViewById(R.id.img_publish).performClick();
        Ui.settle();
        Screen.tap("文字");
        // Tapping "文字" starts the publish screen; that started intent is what builds it.
        ActivityPublish publish = Robolectric.buildActivity(ActivityPublish.class, shadowOf(club).getNextStartedActivity()).setup().get();
        EditText text = ((CustomEditText) publish.findViewById(R.id.edt_talk)).getEdit();
        text.setText("一起看盘");
        // The cursor is put at the end so the mention lands after the typed words.
        text.setSelection(text.length());
        text.performClick();
        // The @ list intent is kept because receiveResult must be given the same request intent
        // later.
        publish.findViewById(R.id.iv_at).performClick();
        Intent atIntent = shadowOf(publish).getNextStartedActivity();
        assertEquals(ActMyAtFriendList.class.getName(), atIntent.getComponent().getClassName());
        ActMyAtFriendList recent = Robolectric.buildActivity(ActMyAtFriendList.class, atIntent).setup().get();
        recent.findViewById(R.id.rvSearch).performClick();
        Intent searchIntent = shadowOf(recent).getNextStartedActivity();
        ActMyFriendSearch search = Robolectric.buildActivity(ActMyFriendSearch.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("李");
        // Runs the search for "李" typed above.
        search.findViewById(R.id.fl_search).performClick();
        RecyclerView people = search.findViewById(R.id.xRecyclerView);
        Ui.waitFor(() -> ClubScreens.find(people, "李娜") != null);
        ClubScreens.tapItem(people, "李娜");
        // Picking a person should finish the search screen with a result.
        assertTrue(search.isFinishing());
        // Hands the search screen's result code and data back to the @ list as if the system
        // delivered them.
        shadowOf(recent).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // The @ list finishes once it gets the pick, passing it up to the publish screen next.
        assertTrue(recent.isFinishing());
        shadowOf(publish).receiveResult(atIntent, shadowOf(recent).getResultCode(), shadowOf(recent).getResultIntent());
        assertTrue(text.getText().toString().contains("@李娜"));
        // The send button starts the upload as a service. Its intent is taken and the service is
        // created and started with flags 0 and start id 1.
        publish.findViewById(R.id.tbRightBtnTwo).performClick();
        Robolectric.buildService(PublishService.class, shadowOf(publish).getNextStartedService()).create().startCommand(0, 1);
        // Both records are written asynchronously by the upload, so the test polls until both
        // exist.
        Ui.waitFor(() -> server.store().find("clubNotifies", "receiverId", 3) != null
                && server.store().find("clubRecentAts", "targetLinkUserId", 3) != null);
        JsonObject notice = server.store().find("clubNotifies", "receiverId", 3);
        assertEquals(3, notice.get("type").getAsInt());
        // one @, one entry
        assertEquals(1, server.store().where("clubPosts", p -> p.get("title").getAsString().startsWith("一起看盘"))
                .get(0).getAsJsonArray("atBrokerList").size());
    }
}
