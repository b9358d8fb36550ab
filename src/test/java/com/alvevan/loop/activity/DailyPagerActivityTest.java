/*
 * Opens the daily-report screens as two different users and checks which notes each list shows.
 * Each test takes the shared server and logs a Session in before building the activity. The tests
 * wait for the ViewPager adapter to be set before reading tab titles. Screen helpers read and tap
 * across the whole visible screen, not one view tree.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.R;
import com.alvevan.loop.organization.bean.LinkOrgVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Daily reports: my own notes, the team's notes (with the read filter) and a team's unread notes. */
@RunWith(RobolectricTestRunner.class)
public class DailyPagerActivityTest {

    @Test
    public void teamTabListsColleaguesNotesAndFiltersByReadState() {
        TestServer.get();
        Session.login();
        DailyPagerActivity a = Robolectric.buildActivity(DailyPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DailyPagerActivity.class)).setup().get();
        Ui.waitFor(() -> ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter() != null);
        // With the default login the pager must offer 团队日报. Page 1, selected next, must list two
        // colleague notes and leave out 门店培训.
        assertTrue(Screen.shows("团队日报"));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        Screen.await(() -> Screen.text().contains("回访门店店长"));
        assertTrue(Screen.text().contains("介绍新盘佣金政策"));
        assertFalse(Screen.text().contains("门店培训"));

        // Choosing 已读 under 阅读状态 must drop 回访门店店长 and keep 介绍新盘佣金政策, so the two notes differ in
        // read state.
        Screen.tap("阅读状态");
        Screen.tap("已读");
        Screen.await(() -> !Screen.text().contains("回访门店店长"));
        assertTrue(Screen.text().contains("介绍新盘佣金政策"));
    }

    @Test
    public void unreadNotesOfATeam() {
        TestServer.get();
        Session.login();
        LinkOrgVO org = new LinkOrgVO(11L, 1L, "渠道部");
        ArrayList<LinkOrgVO> tree = new ArrayList<>();
        tree.add(org);
        // readType 2 with the single organization 渠道部 opens that team's unread notes. The screen
        // must show 未读, list 回访门店店长 and omit 介绍新盘佣金政策.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DailyPagerDetailActivity.class)
                .putParcelableArrayListExtra("manageTreeVOList", tree).putExtra("readType", 2);
        Robolectric.buildActivity(DailyPagerDetailActivity.class, i).setup();
        Screen.await(() -> Screen.text().contains("回访门店店长"));
        assertTrue(Screen.shows("未读"));
        assertFalse(Screen.text().contains("介绍新盘佣金政策"));
    }

    @Test
    public void withoutTheManagePrivilegeTheFirstTabListsMyOwnNotes() {
        TestServer.get();
        // The second account logs in instead of the default, so the first tab must read 个人日报. It
        // lists both notes but not 门店培训.
        Session.login(Session.PHONE_2, Session.PASSWORD_2);
        DailyPagerActivity a = Robolectric.buildActivity(DailyPagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DailyPagerActivity.class)).setup().get();
        Ui.waitFor(() -> ((ViewPager) a.findViewById(R.id.viewPager)).getAdapter() != null);
        assertTrue(Screen.shows("个人日报"));
        Screen.await(() -> Screen.text().contains("回访门店店长"));
        assertTrue(Screen.text().contains("介绍新盘佣金政策"));
        assertFalse(Screen.text().contains("门店培训"));
    }
}
