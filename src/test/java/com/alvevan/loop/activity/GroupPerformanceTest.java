/*
 * Checks the performance screens: a user's KPI, the group income ranking, the group's receivable
 * tasks and a task's orders, plus the animation of DashCircleProgress. Screens that depend on the
 * user's group call myGroup() after login, so AbUserCenter holds group 111 before the activity is
 * built. The last test rewrites the groups record so the user is no longer a member of group 111.
 * It then reaches the task list from FragmentMyDealTest.Host.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.grouptask.ActGroupTaskDetail;
import com.alvevan.loop.activity.grouptask.ActGroupTaskList;
import com.alvevan.loop.fragment.FragmentMyDealTest;
import com.alvevan.loop.fragment.GroupFragment;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.alvevan.loop.widget.DashCircleProgress;
import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.vo.OrgVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/** Performance: my KPI, my group's income ranking, the group's receivables and a task's orders. */
@RunWith(RobolectricTestRunner.class)
public class GroupPerformanceTest {

    /** The group the main screen stores at start (LinkApi user/userGroup). */
    private static void myGroup() {
        // The group is parsed from JSON with the app's parser. setGroupInfo must run before the
        // activity is built.
        OrgVO g = (OrgVO) AbJsonParseUtils.jsonToBean("{\"orgId\":111,\"orgName\":\"渠道一组\"}", new TypeToken<OrgVO>() {
        }.getType());
        AbUserCenter.setGroupInfo(g);
    }

    @Test
    public void myKpiShowsContracts() {
        TestServer.get();
        Session.login();
        Robolectric.buildActivity(ActivityMyUserKpi.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMyUserKpi.class)).setup();
        Screen.await(() -> Screen.text().contains("滨江壹号"));
    }

    @Test
    public void gradeCircleSetAgainShowsTheNewPercentage() {
        // A one-element array lets the anonymous subclass record the last value passed to
        // setProgress.
        int[] shown = new int[1];
        DashCircleProgress circle = new DashCircleProgress(RuntimeEnvironment.getApplication()) {
            @Override
            public void setProgress(int currentProgress) {
                shown[0] = currentProgress;
                super.setProgress(currentProgress);
            }
        };
        // setAutoProgress(5, 10) must settle at 5/10 = 50 after five seconds of main-looper time.
        // The second call, 2/10, must bring it down to 20 rather than leave 50.
        circle.setAutoProgress(5, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(50, shown[0]);
        circle.setAutoProgress(2, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(20, shown[0]);
    }

    @Test
    public void groupRanking() {
        TestServer.get();
        Session.login();
        myGroup();
        GroupInfoActivity a = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)).setup().get();
        // GroupInfoActivity must host a GroupFragment in group_fragment.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.group_fragment) instanceof GroupFragment);
        Screen.await(() -> Screen.shows("渠道二组"));
        // The ranking must show 第 2 位 and the income 23.6万, that is 236,000 written in units of 万
        // (ten thousand).
        assertTrue(Screen.shows("第 2 位"));
        assertTrue(Screen.shows("23.6万"));
    }

    @Test
    public void receivableTaskShowsItsOrders() {
        TestServer.get();
        Session.login();
        myGroup();
        ActGroupTaskList a = Robolectric.buildActivity(ActGroupTaskList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActGroupTaskList.class)).setup().get();
        // the first tab: unfinished tasks of earlier months
        Screen.await(() -> Screen.shows("国贸中心"));
        // Tapping a task starts ActGroupTaskDetail. That activity is then built from the same
        // intent and must list an order with the 业务单号 prefix.
        Screen.tap("国贸中心");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ActGroupTaskDetail.class.getName(), detail.getComponent().getClassName());
        Robolectric.buildActivity(ActGroupTaskDetail.class, detail).setup();
        Screen.await(() -> Screen.shows("业务单号: DD20240410003"));
    }

    @Test
    public void operatorWithoutAGroupOpensTheTasksHeHandles() {
        StubServer s = TestServer.get();
        // 张伟 handles the receivables of 渠道一组 but is not one of its members
        s.store().update("groups", 111, JsonParser.parseString("{\"memberIds\":[3]}").getAsJsonObject());
        Session.login();
        FragmentMyDealTest.Host mine = Robolectric.buildActivity(FragmentMyDealTest.Host.class).setup().get();
        // rl_myorder must still show for this user. Clicking it must start ActGroupTaskList, which
        // still lists 国贸中心.
        Ui.waitFor(() -> mine.findViewById(R.id.rl_myorder).isShown());
        mine.findViewById(R.id.rl_myorder).performClick();
        Intent tasks = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActGroupTaskList.class.getName(), tasks.getComponent().getClassName());
        Robolectric.buildActivity(ActGroupTaskList.class, tasks).setup();
        Screen.await(() -> Screen.shows("国贸中心"));
    }
}
