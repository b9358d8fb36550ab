/*
 * Reaches the re-recommend screen the way a user does. open() launches the definition screen for
 * building 603 and taps its re-recommend button. It checks that the started intent carries
 * building 603, then builds the screen from that intent. One test picks a customer and sends the
 * request. The other sends with no customer picked and checks that the toast shows, the screen
 * stays open and nothing is stored. Row positions come from ActivityDefineTest.position.
 */
package com.kakao.topsales.activity;

import static com.kakao.topsales.activity.ActivityDefineTest.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topsales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Asking for timed-out customers to be recommended again, from the definition lists' header. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRequestRecommendTest {
    /**
     * Set by open(), so each test must call open() before it reads the store.
     */
    private StubServer server;

    private ActivityRequestRecommend open() {
        server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDefine.launch(host, 603, 1001);
        ActivityDefine define = Robolectric.buildActivity(ActivityDefine.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Tapping the label makes the definition screen start the request screen, and its intent
        // is recorded on that activity.
        Screen.tap("重新推荐");
        Intent i = shadowOf(define).getNextStartedActivity();
        assertEquals(603, i.getIntExtra(ActivityRequestRecommend.BUILDING_KID, 0));
        return Robolectric.buildActivity(ActivityRequestRecommend.class, i).setup().get();
    }

    @Test
    public void chosenCustomersAreAskedFor() {
        ActivityRequestRecommend a = open();
        // PullToRefreshListView wraps the real ListView; its rows and positions come from the
        // inner view.
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Each test waits until the names sit at positions above 0 before it taps or asserts.
        Ui.waitFor(() -> position(list, "何丽") > 0 && position(list, "林") > 0);
        assertFalse(Screen.shows("郑凯"));
        int row = position(list, "何丽");
        // getChildAt counts from the first visible row, so the position minus
        // getFirstVisiblePosition gives the child view to click.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        a.findViewById(R.id.btn_request).performClick();
        Ui.waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("请求重推成功"));
        // Only the picked customer, 714, gets F_IsAnewPush set to true in the store.
        assertTrue(server.store().byId("channelCustomers", 714).get("F_IsAnewPush").getAsBoolean());
    }

    @Test
    public void noCustomerChosen() {
        ActivityRequestRecommend a = open();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        Ui.waitFor(() -> position(list, "何丽") > 0);
        a.findViewById(R.id.btn_request).performClick();
        assertTrue(ShadowToast.showedToast("请至少选择一个客户"));
        // Pending work runs first, so a late finish or request would show up in the two checks
        // below.
        Ui.settle();
        assertFalse(a.isFinishing());
        assertFalse(server.store().byId("channelCustomers", 714).has("F_IsAnewPush"));
    }
}
