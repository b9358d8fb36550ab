package com.alvevan.loop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.AddProjectInfoActivity;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.ProjectDetailActivity;
import com.alvevan.loop.activity.ProjectManagerActivity;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.activity.SearchPMActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The project tab: the project page (statistics, state tabs, filters, order), its "+" and search, help requests. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFragmentTest {

    /** The project names on the cards, in the grid's order. */
    private static java.util.List<String> names() {
        java.util.List<String> out = new java.util.ArrayList<>();
        RecyclerView grid = Screen.view(R.id.recyclerList);
        // Only children the RecyclerView has laid out are read, so the result covers the cards on
        // screen, not the whole adapter; a child without a name view is skipped.
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView name = grid.getChildAt(i).findViewById(R.id.tvProjectName);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    private static MainActivity projectTab() {
        MainActivity main = TodoListFragmentTest.mainTab("项目");
        // Both conditions guard against a half-loaded page: the card proves the list arrived and
        // the tab label proves the counts did.
        Ui.waitFor(() -> Screen.shows("世纪公馆") && Screen.shows("全部(3)"));
        return main;
    }

    @Test
    public void statisticsStateTabsAndCards() {
        TestServer.get();
        Session.login();
        MainActivity main = projectTab();
        // tvTotal holds the number of projects matching the current filters, 3 with none applied.
        assertEquals("3", ((android.widget.TextView) Screen.view(R.id.tvTotal)).getText().toString());
        assertTrue(Screen.shows("滨江壹号"));
        assertTrue(Screen.text().contains("已超期"));
        // Each state tab carries its count in brackets; switching tabs reloads the cards, so the
        // test waits for a card from the previous tab to leave.
        Screen.tap("合作中(1)");
        Ui.waitFor(() -> !Screen.shows("世纪公馆"));
        assertTrue(Screen.shows("滨江壹号"));
        Screen.tap("已关闭(1)");
        Ui.waitFor(() -> Screen.shows("静安府") && !Screen.shows("滨江壹号"));
        Screen.tap("静安府");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectDetailActivity.class.getName(), next.getComponent().getClassName());
        // The closed tab's project carries projectId 3 into the detail screen.
        assertEquals(3, next.getLongExtra("projectId", 0));
    }

    @Test
    public void teamFilter() {
        TestServer.get();
        Session.login();
        projectTab();
        // the second channel group holds only 世纪公馆
        Screen.tap("团队");
        Screen.tap("渠道部");
        Screen.tap("渠道二组");
        Ui.waitFor(() -> !Screen.shows("滨江壹号") && Screen.shows("世纪公馆"));
        assertEquals("1", ((android.widget.TextView) Screen.view(R.id.tvTotal)).getText().toString());
        assertEquals("渠道二组", ((android.widget.TextView) Screen.view(R.id.tvTeamFilter)).getText().toString());
    }

    @Test
    public void memberAndCityFilters() {
        TestServer.get();
        Session.login();
        projectTab();
        // 李娜 created 世纪公馆
        Ui.waitFor(() -> Screen.view(R.id.tvTeamMemberFilter) != null);
        Screen.view(R.id.tvTeamMemberFilter).performClick();
        Screen.tap("李娜");
        Screen.tap("确定");
        Ui.waitFor(() -> !Screen.shows("滨江壹号") && Screen.shows("世纪公馆"));
        // the city and district of the building
        Screen.tap("城市");
        Screen.tap("上海");
        Screen.tap("静安区");
        Screen.tap("确定");
        // The member and city filters apply together, so no card is left and the empty text shows.
        Ui.waitFor(() -> !Screen.shows("世纪公馆") && Screen.shows("暂无项目"));
    }

    @Test
    public void attributes() {
        TestServer.get();
        Session.login();
        projectTab();
        Screen.tap("筛选");
        View filter = Screen.view(R.id.pMMulFilterView);
        // The attribute options load into the filter panel, so the test waits for the option and
        // taps it inside that panel only, avoiding a match of the same text elsewhere on the
        // screen.
        Ui.waitFor(() -> ContactsViews.texts(filter).contains("B"));
        ContactsViews.tap(filter, "B");
        Screen.tap("确定");
        Ui.waitFor(() -> !Screen.shows("滨江壹号") && Screen.shows("世纪公馆"));
    }

    @Test
    public void followStateFilterOnTheTabBeforeCooperation() {
        TestServer.get();
        Session.login();
        projectTab();
        Screen.tap("合作前(1)");
        Ui.waitFor(() -> !Screen.shows("滨江壹号") && Screen.shows("世纪公馆"));
        // 世纪公馆 is still at 信息获取
        Screen.tap("跟进状态");
        // A follow state other than the card's hides it and renames the label to that state;
        // tapping the label again opens the choices so the matching state can bring the card back.
        Screen.tap("初步洽谈");
        Ui.waitFor(() -> !Screen.shows("世纪公馆") && Screen.shows("暂无项目"));
        assertEquals("初步洽谈", ((android.widget.TextView) Screen.view(R.id.tvStatusFilter)).getText().toString());
        Screen.tap("初步洽谈");
        Screen.tap("信息获取");
        Ui.waitFor(() -> Screen.shows("世纪公馆"));
    }

    @Test
    public void order() {
        TestServer.get();
        Session.login();
        projectTab();
        Screen.tap("排序");
        Screen.tap("货值从低到高");
        // the grid lays out the first two cards (newest first before: 世纪公馆, 滨江壹号)
        Ui.waitFor(() -> names().size() >= 2 && names().subList(0, 2).equals(java.util.Arrays.asList("静安府", "世纪公馆")));
    }

    @Test
    public void addAndSearchButtons() {
        TestServer.get();
        Session.login();
        MainActivity main = projectTab();
        Screen.view(R.id.ivAddProject).performClick();
        Screen.tap("添加项目");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddProjectInfoActivity.class.getName(), next.getComponent().getClassName());
        Screen.view(R.id.ivSearch).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchPMActivity.class.getName(), next.getComponent().getClassName());
        // The search screen receives the current company id as orgId, 1 for this login.
        assertEquals(1, next.getLongExtra("orgId", 0));
    }

    @Test
    public void todoAndDistributionSubTabs() {
        TestServer.get();
        Session.login();
        projectTab();
        Screen.view(R.id.tvTodoTab).performClick();
        Ui.waitFor(() -> String.join("|", com.alvevan.loop.activity.StartFlow.texts(Screen.view(R.id.fmContanierLayout)))
                .contains("世纪公馆 已超过计划跟进时间，请确认"));
        assertEquals("待办事项", ((android.widget.TextView) Screen.view(R.id.tvTodoTab)).getText().toString());
        assertFalse(String.join("|", com.alvevan.loop.activity.StartFlow.texts(Screen.view(R.id.fmContanierLayout))).contains("全部(3)"));
        // the distribution buildings: the React Native component of the list
        Screen.view(R.id.tvDistributeBuilding).performClick();
        Ui.settle();
        com.facebook.react.ReactRootView root = Screen.first(Screen.view(R.id.fmContanierLayout), com.facebook.react.ReactRootView.class);
        assertEquals("AgencyProject", root.getJSModuleName());
        assertTrue(root.isShown());
        assertFalse(String.join("|", com.alvevan.loop.activity.StartFlow.texts(Screen.view(R.id.fmContanierLayout)))
                .contains("世纪公馆 已超过计划跟进时间，请确认"));
    }

    @Test
    public void plusMenuPublishesABuildingAndScans() {
        TestServer.get();
        Session.login();
        MainActivity main = projectTab();
        Screen.view(R.id.ivAddProject).performClick();
        Screen.tap("发布楼盘");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.kakao.club.activity.ActivityWebView.class.getName(), next.getComponent().getClassName());
        assertEquals(com.dorvono.dorvono.config.UrlHostConfig.AGENT_ADD_PROJECT_H5, next.getStringExtra("url"));
        Screen.view(R.id.ivAddProject).performClick();
        Screen.tap("扫一扫");
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.alvevan.loop.toplinkqrcode.ActivityScan.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void helpRequestsAreAnsweredAndSolved() {
        StubServer s = TestServer.get();
        Session.login();
        projectTab();
        Screen.view(R.id.tvHelpTab).performClick();
        Ui.waitFor(() -> Screen.shows("世纪公馆需要周边竞品的去化资料"));
        // The enclosing list is found from a row's text, so scrolling and the final text checks
        // stay within the help list.
        RecyclerView list = Screen.ancestor(Screen.find("世纪公馆需要周边竞品的去化资料"), RecyclerView.class);
        // answer a colleague's request from the list
        Ui.waitFor(() -> {
            // Scrolling inside the wait retries until the second row, the colleague's request, is
            // laid out with its reply button.
            list.scrollToPosition(1);
            return Screen.shows("回复");
        });
        Screen.tap("回复");
        Ui.waitFor(() -> Screen.view(R.id.etInput) != null);
        ((EditText) Screen.view(R.id.etInput)).setText("我来联系开发商");
        Screen.view(R.id.btnSend).performClick();
        Ui.waitFor(() -> s.store().find("helpReplies", "content", "我来联系开发商") != null);
        // The stored reply is tied to help 1, the request that was answered.
        assertEquals(1, s.store().find("helpReplies", "content", "我来联系开发商").get("helpId").getAsLong());
        // my own request: solved
        list.scrollToPosition(0);
        // Row 0 is the user's own request; marking it solved and confirming sets solved to 1 on
        // help 2.
        Screen.tap("已解决");
        Screen.tap("确定");
        Ui.waitFor(() -> s.store().byId("helps", 2).get("solved").getAsInt() == 1);
        // filter: my requests only
        Screen.view(R.id.ivFilter).performClick();
        Screen.tap("我的求助");
        // (the todo page also quotes the colleague's request, so look at the help list only)
        Ui.waitFor(() -> !String.join("|", com.alvevan.loop.activity.StartFlow.texts(list)).contains("开发商要求提高保证金比例"));
        assertTrue(String.join("|", com.alvevan.loop.activity.StartFlow.texts(list)).contains("世纪公馆需要周边竞品的去化资料"));
    }

    @Test
    public void helpTabTakesATouchWhereItShows() {
        TestServer.get();
        Session.login();
        projectTab();
        // the main screen's first-time guide (shown 2 s after it opens) covers it: skip it
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Screen.tap("跳过");
        View help = Screen.view(R.id.tvHelpTab);
        // the finger goes down and up on the middle of 求助 where it shows
        int[] at = new int[2];
        help.getLocationInWindow(at);
        // The touch aims at the centre of the tab in window coordinates and goes through the root
        // view, so unlike performClick it reaches the tab only if nothing drawn above takes it.
        float x = at[0] + help.getWidth() / 2f, y = at[1] + help.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        help.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event at the same point 50 ms later completes the tap.
        help.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.waitFor(() -> Screen.shows("世纪公馆需要周边竞品的去化资料"));
        // 分销 shows beside it
        assertTrue(Screen.view(R.id.tvDistributeBuilding).getWidth() > 0);
    }

    @Test
    public void projectManagerScreen() {
        TestServer.get();
        Session.login();
        ProjectManagerActivity a = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        Ui.waitFor(() -> Screen.shows("世纪公馆"));
        assertTrue(Screen.shows("项目管理"));
        a.findViewById(R.id.ivSearch).performClick();
        assertEquals(SearchPMActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Search opens another screen without finishing this one, and the add button stays
        // visible.
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivAddProject).getVisibility());
    }
}
