/*
 * Tests the definition lists of building 603 per tab type. The static helpers find the shown tab's
 * ListView and a customer's row by title, read that row's state or time, and drive long-press
 * menus. They are package-visible so the other tests can reuse them. The tests cover the running
 * countdown, valid and invalid definitions, recommending again, the add-time text after a refresh,
 * and a failed pull-up that must fetch the same page again. open sets the server field, which
 * customer reads.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.rn.topsalse.DefineCustomerActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topsales.R;
import com.kakao.topsales.vo.DefineCustomer;
import com.telnono.main.baseplatform.util.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

/** Customer definition: the lists by tab with countdowns, valid / invalid, asking to recommend again. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDefineTest {
    private StubServer server;

    /**
     * Launches for building 603, and the type picks the starting tab: the tests use 1000, 1001 and
     * 0.
     */
    private ActivityDefine open(int type) {
        server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDefine.launch(host, 603, type);
        return Robolectric.buildActivity(ActivityDefine.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** The list of the shown tab. */
    static ListView page(androidx.fragment.app.FragmentActivity a, int pagerId, int listId) {
        ViewPager pager = a.findViewById(pagerId);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the fragment of the current page.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + pager.getCurrentItem());
        // The pull-to-refresh wrapper holds the real ListView, which getRefreshableView returns.
        return ((PullToRefreshListView) f.getView().findViewById(listId)).getRefreshableView();
    }

    /** The list position of the customer, or -1. */
    static int position(ListView list, String name) {
        // Scans the adapter's items, skipping any that are not a DefineCustomer, and returns the
        // first exact title match.
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            if (item instanceof DefineCustomer && name.equals(((DefineCustomer) item).getF_Title())) return p;
        }
        return -1;
    }

    static String state(ListView list, String name) {
        int p = position(list, name);
        // The adapter position minus the first visible position gives the child index, so the row
        // must be on screen.
        return ((TextView) list.getChildAt(p - list.getFirstVisiblePosition()).findViewById(R.id.tv_type)).getText().toString();
    }

    /** The add time the list shows for the customer. */
    static String added(ListView list, String name) {
        int p = position(list, name);
        return ((TextView) list.getChildAt(p - list.getFirstVisiblePosition()).findViewById(R.id.tv_time)).getText().toString();
    }

    private static void longPress(ListView list, String name) {
        int p = position(list, name);
        // The listener is called directly with the row view, and the position is passed as the id
        // too.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(p - list.getFirstVisiblePosition()), p, p);
    }

    /** Picks a line of the shown list dialog. */
    static void choose(String text) {
        // Waits for the dialog line, then finds its ListView and clicks each item whose value
        // equals the text.
        Ui.waitFor(() -> Screen.shows(text));
        ListView list = Screen.ancestor(Screen.find(text), ListView.class);
        for (int p = 0; p < list.getCount(); p++) {
            if (text.equals(list.getItemAtPosition(p))) list.performItemClick(list.getChildAt(p), p, p);
        }
    }

    private JsonObject customer(int id) {
        return server.store().byId("channelCustomers", id);
    }

    @Test
    public void waitingCustomerCountsDownAndIsDefinedValid() {
        ActivityDefine a = open(1000);
        assertTrue(Screen.shows("客户界定"));
        ListView list = page(a, R.id.viewpager_customer, R.id.pull_refresh_list);
        Ui.waitFor(() -> position(list, "郑凯") > 0 && position(list, "吴静") > 0);
        // The state reads "界定中 " followed by the countdown, so the prefix is stripped and the rest
        // is turned into seconds, which must fall in (1440, 1500].
        int left = TimeUtils.getStringToSeconds(state(list, "郑凯").replace("界定中 ", ""));
        assertTrue(left > 24 * 60 && left <= 25 * 60);
        // Advancing the main looper by two seconds runs the ticks, so for example 1490 seconds
        // left must now read as 1488.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("界定中 " + TimeUtils.getSecondsToString(left - 2), state(list, "郑凯"));

        int row = position(list, "郑凯");
        // A plain click opens the definition screen for customer 711.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
        Intent rn = shadowOf(a).getNextStartedActivity();
        assertEquals(DefineCustomerActivity.class.getName(), rn.getComponent().getClassName());
        assertEquals(711, rn.getIntExtra("customerKid", 0));

        longPress(list, "郑凯");
        choose("有效客户");
        Ui.waitFor(() -> customer(711).get("stage").getAsInt() == 11);
        assertEquals("张伟", customer(711).get("F_ConfirmMan").getAsString());
        // After the toast, the defined customer must leave the list while the other one stays.
        Ui.waitFor(() -> ShadowToast.showedToast("界定成功") && position(list, "郑凯") < 0);
        assertTrue(position(list, "吴静") > 0);
    }

    @Test
    public void invalidAsksForTheReason() {
        ActivityDefine a = open(1000);
        ListView list = page(a, R.id.viewpager_customer, R.id.pull_refresh_list);
        Ui.waitFor(() -> position(list, "吴静") > 0);
        longPress(list, "吴静");
        choose("无效客户");
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActivityRejectReason.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(300, next.requestCode);
        assertEquals(20, next.intent.getIntExtra("apply_type", 0));
        assertEquals(603, next.intent.getIntExtra("buidingKid", 0));
        assertEquals(704, next.intent.getIntExtra("customerKid", 0));
        // The invalid choice only opens the reason screen, so customer 704 keeps stage 10 until a
        // reason is sent.
        assertEquals(10, customer(704).get("stage").getAsInt());
    }

    @Test
    public void timedOutCustomerIsRecommendedAgain() {
        ActivityDefine a = open(1001);
        ListView list = page(a, R.id.viewpager_customer, R.id.pull_refresh_list);
        Ui.waitFor(() -> position(list, "何丽") > 0);
        assertEquals("定时推荐到期", state(list, "何丽"));
        assertEquals("已请求重推", state(list, "林"));
        // The customer that is still waiting must not appear on the timed-out tab.
        assertFalse(Screen.shows("郑凯"));

        longPress(list, "何丽");
        choose("重新推荐");
        Ui.waitFor(() -> customer(714).has("F_IsAnewPush"));
        Ui.waitFor(() -> "已请求重推".equals(state(list, "何丽")));
        assertTrue(ShadowToast.showedToast("请求重推成功"));
    }

    @Test
    public void addTimesShowJustNowAndTheDateAfterADay() {
        ActivityDefine a = open(1000);
        ListView list = page(a, R.id.viewpager_customer, R.id.pull_refresh_list);
        Ui.waitFor(() -> position(list, "郑凯") >= 0);
        // 郑凯 came in a moment ago, 吴静 yesterday (29 hours ago); the list is pulled again
        customer(711).addProperty("F_AddTime", ago(20));
        customer(704).addProperty("F_AddTime", ago(29 * 3600));
        // setRefreshing(false) starts a refresh without the scroll animation, which reloads the
        // list from the changed store.
        Screen.ancestor(list, PullToRefreshListView.class).setRefreshing(false);
        // The wait ends once the new times are drawn, that is once the first row no longer shows
        // its earlier date.
        Ui.waitFor(() -> position(list, "吴静") >= 0 && !added(list, "郑凯").equals("07-03"));
        assertEquals("刚刚", added(list, "郑凯"));
        // Characters 5 to 9 of "yyyy-MM-dd HH:mm:ss" are the MM-dd part, which is what a time
        // older than a day shows.
        assertEquals(ago(29 * 3600).substring(5, 10), added(list, "吴静"));
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() {
        ActivityDefine a = open(0);
        ListView list = page(a, R.id.viewpager_customer, R.id.pull_refresh_list);
        Ui.waitFor(() -> position(list, "郑凯") >= 0);
        // a full first page of newer customers; the server cannot answer the second page for now
        for (int n = 0; n < 20; n++) {
            // Each copy is a deep copy of customer 712, so the original record is left as it was.
            JsonObject c = customer(712).deepCopy();
            c.addProperty("id", 9100 + n);
            c.addProperty("F_Title", "新客" + n);
            // Adding 60+n seconds makes these twenty customers newer than the rest, so they fill
            // the whole first page.
            c.addProperty("F_AddTime", ago(60 + n));
            server.store().insert("channelCustomers", c);
        }
        // The broken field on customer 717 makes the server answer 500 for the page that holds it.
        customer(717).addProperty("confirmFiles", "broken");
        PullToRefreshListView pull = Screen.ancestor(list, PullToRefreshListView.class);
        pull.setRefreshing(false);
        // The first page now holds only the new customers, and the refresh has to have ended
        // before the pull-up.
        Ui.waitFor(() -> position(list, "新客19") >= 0 && position(list, "郑凯") < 0 && !pull.isRefreshing());
        // Pulling from the end asks for the next page.
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull.setRefreshing(false);
        Ui.waitFor(() -> ShadowToast.showedToast("服务器繁忙（500），请稍后重试") && !pull.isRefreshing());

        // With the field removed, pulling up again must fetch the page that failed, so the older
        // customers show up.
        customer(717).remove("confirmFiles");
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull.setRefreshing(false);
        Ui.waitFor(() -> !pull.isRefreshing());
        Ui.settle();
        assertTrue(position(list, "郑凯") >= 0 && position(list, "高远") >= 0);
    }

    /** That many seconds ago, as the server writes times. */
    private static String ago(long seconds) {
        // Formats in the device's default time zone, and the seconds are turned into milliseconds
        // before subtracting.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - seconds * 1000));
    }
}
