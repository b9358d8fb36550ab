package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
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

/** Messages and notices: recent chats over IM, company notices marked read when opened. */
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
        Ui.waitFor(() -> s.store().byId("userMessages", 3).get("messageStatus").getAsInt() == 1);
    }
}
