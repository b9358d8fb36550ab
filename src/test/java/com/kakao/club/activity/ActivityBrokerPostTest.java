/*
 * Opens a colleague's page from the avatar on a post in the club's third tab, and checks that the
 * page shows the name and company. The test then opens a chat with that account. It sends a
 * message through the input box, injects a reply with LocalInbox, and checks that both appear
 * along with the colleague's name.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.android.material.tabs.TabLayout;
import com.kakao.club.ClubScreens;
import com.kakao.topbroker.R;
import com.netease.nimlib.sdk.LocalInbox;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A colleague's page, opened from his avatar in the club: his card and posts, and chatting with him. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBrokerPostTest {

    @Test
    public void colleaguesPostsAndAChatWithHim() {
        TestServer.get();
        // The local inbox is cleared first, so messages from earlier tests cannot satisfy the
        // waits below.
        LocalInbox.reset();
        Session.login();
        ActivityClub club = Robolectric.buildActivity(ActivityClub.class).setup().get();
        Ui.waitFor(() -> Screen.shows("五一期间案场正常开放。"));
        ((TabLayout) club.findViewById(R.id.tab_layout)).getTabAt(2).select();
        ViewPager pager = club.findViewById(R.id.vp_club);
        Ui.waitFor(() -> ClubScreens.page(pager).contains("周末开盘，欢迎带客户来看。"));
        // The avatar is looked up on the page in view, because the pager also keeps neighbouring
        // pages with their own avatars.
        ClubScreens.currentPage(pager).findViewById(R.id.ivHead).performClick();
        Intent next = shadowOf(club).getNextStartedActivity();
        assertEquals(ActivityBrokerPost.class.getName(), next.getComponent().getClassName());
        ActivityBrokerPost page = Robolectric.buildActivity(ActivityBrokerPost.class, next).setup().get();
        Ui.waitFor(() -> Screen.shows("李娜") && Screen.shows("上海-示例置业"));
        // The chat button appears after the profile text, so it gets its own wait before being
        // clicked.
        Ui.waitFor(() -> Screen.view(R.id.ll_ImChat) != null);
        // chat with her
        Screen.view(R.id.ll_ImChat).performClick();
        Intent chatIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chatIntent.getComponent().getClassName());
        // The chat is addressed by account id "loop_user_3"; the reply below is delivered from the
        // same id.
        assertEquals("loop_user_3", chatIntent.getStringExtra("account"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent).setup().get();
        Ui.settle();
        ((EditText) chat.findViewById(com.obratro.uikit.R.id.im_input_edit)).setText("明天一起去案场？");
        chat.findViewById(com.obratro.uikit.R.id.im_input_send).performClick();
        Ui.waitFor(() -> Screen.shows("明天一起去案场？"));
        // Simulates an incoming P2P text message from the colleague, delivered into the open chat.
        LocalInbox.deliver("loop_user_3", MessageBuilder.createTextMessage("loop_user_3", SessionTypeEnum.P2P, "好的"));
        Ui.waitFor(() -> Screen.shows("好的"));
        assertTrue(ClubScreens.textOf(chat.getWindow().getDecorView()).contains("李娜"));
    }
}
