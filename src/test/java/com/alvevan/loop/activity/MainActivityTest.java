/*
 * Builds MainActivity with Robolectric after Session.login and checks what the tab menu produces.
 * open() sets the activity up and waits until the tab layout has tabs, and tabTitles reads each
 * tab's title in order. Tests click through the tabs, the mine tab's entries and the notice
 * screen, and press back twice. One test empties the tab menus in the store before opening.
 * Another drops the session token after opening, then resumes the activity to see it go back to
 * login. Every test calls TestServer.get() and Session.login() first.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.utils.AbUserCenter;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The main screen: the tabs the server names (or the default ones), each tab's page, the unread notices and the
 * group's entries on the mine tab, back twice, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab count is still zero right after setup. Waiting for it keeps tabTitles and the
        // tab clicks from running on an empty layout.
        Ui.waitFor(() -> ((CommonTabLayout) c.get().findViewById(R.id.common_tab_layout)).getTabCount() > 0);
        return c;
    }

    private static List<String> tabTitles(MainActivity a) {
        CommonTabLayout tabs = a.findViewById(R.id.common_tab_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) out.add(tabs.getTitleView(i).getText().toString());
        return out;
    }

    @Test
    public void serverTabsEachShowTheirPage() {
        TestServer.get();
        Session.login();
        MainActivity main = open().get();
        // Seven tabs come from the server's tab menus, and the layout opens on index 3.
        assertEquals(Arrays.asList("消息", "商机", "项目", "工作台", "记事", "圈子", "我的"), tabTitles(main));
        CommonTabLayout tabs = main.findViewById(R.id.common_tab_layout);
        assertEquals(3, tabs.getCurrentTab());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabView(i).performClick();
            Ui.settle();
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
            // this tag finds tab i's fragment. Ui.settle lets the click's page change finish
            // first.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_page + ":" + i);
            assertEquals(i, ((ViewPager) main.findViewById(R.id.view_page)).getCurrentItem());
            // A tab counts as shown only when its fragment exists, is resumed, has a view and is
            // marked visible to the user. A page left hidden after the switch fails here.
            assertTrue("tab " + i + " shows no page", page != null && page.isResumed() && page.getView() != null
                    && page.getUserVisibleHint());
        }
    }

    @Test
    public void readingANoticeSetsTheUnreadCountOnTheMineTab() {
        TestServer.get();
        Session.login();
        MainActivity main = open().get();
        Screen.tap("我的");
        Screen.tap("通知");
        // The notices screen is built by hand from the intent main recorded. Its pager's item 1 is
        // the notices page.
        ActMyMessageTab notices = (ActMyMessageTab) StartFlow.start(shadowOf(main).getNextStartedActivity());
        ((ViewPager) notices.findViewById(R.id.svp_message)).setCurrentItem(1);
        Screen.tap("审批通过");
        TextView badge = main.findViewById(R.id.msgview_mynotify);
        // The badge on the main screen stays hidden until the unread count comes back.
        Ui.waitFor(badge::isShown);
        // the count is asked while the notice is being marked read: the unread ones before or after it
        assertTrue(Arrays.asList("2", "1").contains(badge.getText().toString()));
        // the regions and cities kept at start were served
        assertFalse(ShadowToast.showedToast("服务器繁忙（404），请稍后重试"));
    }

    @Test
    public void mineTabOpensTheGroupsAndMyPerformance() {
        TestServer.get();
        Session.login();
        // The activity from this first start is not kept. It only has to fetch the group into
        // AbUserCenter, which the wait below checks.
        open();
        Ui.waitFor(() -> AbUserCenter.getGroupInfo() != null);
        // the main screen's next start, with the group it stored
        MainActivity main = open().get();
        Screen.tap("我的");
        Screen.tap("小组业绩");
        assertEquals(GroupInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screen.tap("我的业绩");
        assertEquals(ActivityMyUserKpi.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void defaultTabsWhenTheServerNamesNone() {
        StubServer server = TestServer.get();
        // An always-true predicate empties tabMenus, leaving the app its five built-in tabs.
        server.store().removeWhere("tabMenus", o -> true);
        Session.login();
        MainActivity main = open().get();
        assertEquals(Arrays.asList("消息", "商机", "工作台", "记事", "我的"), tabTitles(main));
    }

    @Test
    public void backTwiceLeaves() {
        TestServer.get();
        Session.login();
        MainActivity main = open().get();
        // The first back only shows the exit toast and keeps the screen. A second back right after
        // finishes it.
        StartFlow.back(main);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        StartFlow.back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tokenRefusedByTheServerLogsOut() {
        StubServer server = TestServer.get();
        Session.login();
        ActivityController<MainActivity> c = open();
        // Once the store no longer knows the token, the server refuses this session. Pausing and
        // resuming makes the screen ask the server again. The screen then clears the login tag,
        // starts LoginActivity and finishes.
        server.store().dropToken(AbUserCenter.getAccessToken());
        c.pause().resume();
        assertEquals(LoginActivity.class.getName(), StartFlow.waitForNext(c.get()).getComponent().getClassName());
        assertFalse(AbUserCenter.getLoginTag());
        assertTrue(c.get().isFinishing());
    }
}
