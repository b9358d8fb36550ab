package com.alvevan.loop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.PMMessageListActivity;
import com.alvevan.loop.activity.ProjectDetailActivity;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.activity.StartFlow;
import com.alvevan.loop.activity.mulaccount.MulAccountActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The todo tab ("消息") of the main screen: the user's todos, the interaction row, the other companies' row. */
@RunWith(RobolectricTestRunner.class)
public class TodoListFragmentTest {

    /** The main screen with the tab of that title chosen, as the user taps it. */
    static MainActivity mainTab(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.common_tab_layout);
        // The tabs are added after setup, so looping before the count is positive would click
        // nothing.
        Ui.waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Matching uses contains, so every tab whose text includes the title is clicked, in
            // tab order.
            if (StartFlow.texts(tabs.getTabView(i)).contains(title)) tabs.getTabView(i).performClick();
        }
        Ui.settle();
        return main;
    }

    @Test
    public void listsTodosAndOpensThem() {
        StubServer s = TestServer.get();
        Session.login();
        MainActivity main = mainTab("消息");
        Ui.waitFor(() -> Screen.text().contains("世纪公馆 已超过计划跟进时间，请确认"));
        String text = Screen.text();
        assertTrue(text, text.contains("互动消息"));
        assertTrue(text, text.contains("你的其他账号收到1条消息，请及时查看"));
        ((RecyclerView) Screen.view(R.id.recyclerView)).scrollToPosition(4);
        Screen.tap("滨江壹号 已分配给你，请及时跟进");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getLongExtra("projectId", 0));
        // a project todo is done once it is opened
        Ui.waitFor(() -> s.store().byId("todos", 1).get("done").getAsBoolean());
        ((RecyclerView) Screen.view(R.id.recyclerView)).scrollToPosition(0);
        Screen.tap("互动消息");
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(PMMessageListActivity.class.getName(), next.getComponent().getClassName());
        // The interaction row passes its comment count of 2 and mention count of 1 to the message
        // list.
        assertEquals(2, next.getIntExtra("commentCount", 0));
        assertEquals(1, next.getIntExtra("atCount", 0));
        Screen.tap("其他账号");
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(MulAccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void otherCompaniesTodosShowInTheCompanyPicker() {
        TestServer.get();
        Session.login();
        MainActivity main = mainTab("消息");
        Ui.waitFor(() -> Screen.text().contains("你的其他账号收到1条消息，请及时查看"));
        Screen.tap("其他账号");
        // StartFlow.start launches the recorded intent as a real activity so its rows can be
        // inspected.
        StartFlow.start(shadowOf(main).getNextStartedActivity());
        Screen.await(() -> Screen.shows("示例地产（北京）"));
        android.view.View row = Screen.find("示例地产（北京）");
        while (!(row.getParent() instanceof RecyclerView)) row = (android.view.View) row.getParent();
        android.widget.TextView badge = row.findViewById(R.id.badge_view);
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        // The badge shows 1, the unread count the other company's row carries.
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void confirmsAFollowUpReminder() {
        StubServer s = TestServer.get();
        Session.login();
        mainTab("消息");
        Ui.waitFor(() -> Screen.shows("确认"));
        Screen.tap("确认");
        Ui.waitFor(() -> !Screen.text().contains("世纪公馆 已超过计划跟进时间，请确认"));
        assertTrue(s.store().byId("todos", 2).get("done").getAsBoolean());
    }
}
