/*
 * Tests the reported-customer detail screen against the stub server. open() launches it through
 * its own launch helper from a plain host activity, builds it from the recorded intent and waits
 * for the content wrapper. tapStage finds a timeline row by its shown text and returns the intent
 * of any screen the tap started. The tests check that intent's class and extras, which depend on
 * the tenant and on the user's rights in the building. The last two tests change stub data, then
 * post a response with what 111600 and cmd 111601 through TViewWatcher and wait for the screen to
 * show the change.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.rn.deal.DealYiFangActivity;
import com.alvevan.loop.rn.topsalse.ChannelApplyActivity;
import com.alvevan.loop.rn.topsalse.DefineCustomerActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.google.gson.JsonObject;
import com.kakao.topsales.R;
import com.kakao.topsales.vo.CustomerProcessLogList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A reported customer and its timeline, opened as the customer list and pushes do (launch with its Kid). */
@RunWith(RobolectricTestRunner.class)
public class ActivityRecommendDetailTest {

    private static ActivityRecommendDetail open(int kid) {
        // A bare Activity hosts the launch, so launch() is tested the way its callers use it and
        // its recorded intent is what gets built.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRecommendDetail.launch(host, kid);
        Intent i = shadowOf(host).getNextStartedActivity();
        ActivityRecommendDetail a = Robolectric.buildActivity(ActivityRecommendDetail.class, i).setup().get();
        // Assertions run only after the content wrapper is shown, so they read the loaded customer
        // rather than an empty layout.
        Ui.waitFor(() -> a.findViewById(R.id.wrap_content).isShown());
        return a;
    }

    /** Taps the timeline row of that stage; gives the screen it opened, or null. */
    private static Intent tapStage(Activity a, String stage) {
        ListView timeline = a.findViewById(R.id.lv_timeline);
        // The loop runs over adapter positions up to getCount and matches each
        // CustomerProcessLogList by its getShowInfo text; the first match is tapped.
        for (int p = 0; p < timeline.getCount(); p++) {
            if (stage.equals(((CustomerProcessLogList) timeline.getItemAtPosition(p)).getShowInfo())) {
                timeline.performItemClick(timeline.getChildAt(p), p, p);
                // This is null when the tap started no screen; the customer test relies on that
                // for a stage that opens nothing.
                return shadowOf(a).getNextStartedActivity();
            }
        }
        // An absent stage fails the test here, so a null result can only mean that the row was
        // found but opened nothing.
        throw new AssertionError(stage + " not in the timeline");
    }

    @Test
    public void customerAndTimelineOpenTheAudits() {
        TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        // Customer 717, seen by the other tenant, has a broker line, a shown second number and a
        // hidden third number.
        ActivityRecommendDetail a = open(717);
        assertTrue(Screen.shows("高远"));
        assertTrue(Screen.shows("经纪人(顺达地产)"));
        assertTrue(Screen.shows("13900000717"));
        assertTrue(a.findViewById(R.id.iv_phone2_customer).isShown());
        assertFalse(a.findViewById(R.id.iv_phone3_customer).isShown()); // a hidden number cannot be called
        // The timeline can appear after the customer header, so the test waits for the deal stage
        // before tapping any row.
        Ui.waitFor(() -> Screen.shows("申请成交"));

        Intent deal = tapStage(a, "申请成交"); // sub-commissioned deal
        assertEquals(DealYiFangActivity.class.getName(), deal.getComponent().getClassName());
        // detailId arrives as the string "803", not an int; readOnly defaults to true, so a
        // missing extra fails the next check.
        assertEquals("803", deal.getStringExtra("detailId"));
        assertFalse(deal.getBooleanExtra("readOnly", true));
        Intent define = tapStage(a, "界定有效");
        assertEquals(DefineCustomerActivity.class.getName(), define.getComponent().getClassName());
        // The definition screen gets the customer's id 717 as an int extra.
        assertEquals(717, define.getIntExtra("customerKid", 0));
        assertNull(tapStage(a, "经纪人报备客户")); // the report opens its page only as the latest stage
    }

    @Test
    public void viewOnlyBuildingOpensAuditsReadOnly() {
        TestServer.get();
        // The default login is another user, one who only has view rights on building 602, where
        // customer 703 sits.
        Session.login();
        ActivityRecommendDetail a = open(703); // building 602: the user may only look
        Ui.waitFor(() -> Screen.shows("成交审核通过"));
        // Pending work is run out so that the tap below meets the screen in its final state.
        Ui.settle();
        Intent audit = tapStage(a, "成交审核通过");
        assertEquals(ChannelApplyActivity.class.getName(), audit.getComponent().getClassName());
        // auditId is the string "808", and readOnly must be true; the default of false makes a
        // missing extra fail.
        assertEquals("808", audit.getStringExtra("auditId"));
        assertTrue(audit.getBooleanExtra("readOnly", false));
    }

    @Test
    public void reloadsWhenAnAuditIsDone() {
        StubServer server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        ActivityRecommendDetail a = open(712);
        Ui.waitFor(() -> Screen.shows("申请带看"));
        JsonObject log = new JsonObject();
        log.addProperty("customerId", 712);
        log.addProperty("stage", 21);
        log.addProperty("detailId", "802");
        log.addProperty("buildingId", 603);
        log.addProperty("showInfo", "带看审核通过");
        log.addProperty("showTime", "2023-07-05 10:00:00");
        // A stage-21 log for customer 712 in building 603 is written straight into the store, as a
        // finished audit would leave it, so only a fresh load can show it.
        server.store().insert("customerProcessLogs", log);
        BaseResponse done = new BaseResponse();
        done.setWhat(111600);
        done.setCmd(111601);
        // The response is posted to every watcher; the new stage can appear only if the screen
        // reloads its timeline from the server.
        TViewWatcher.newInstance().notifyAll(done);
        Ui.waitFor(() -> Screen.shows("带看审核通过"));
    }

    @Test
    public void reloadShowsANumberAddedSince() {
        StubServer server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        ActivityRecommendDetail a = open(712); // one number: the second row is hidden
        assertFalse(a.findViewById(R.id.rl_phone2).isShown());
        // The second number is set on stored customer 712 directly in the store, not through the
        // screen.
        server.store().byId("channelCustomers", 712).addProperty("F_Phone2", "13900000712");
        BaseResponse done = new BaseResponse();
        done.setWhat(111600);
        done.setCmd(111601);
        TViewWatcher.newInstance().notifyAll(done);
        // After the same notification the new number is shown and its call icon is visible, so the
        // reload also refreshes the phone rows and not only the timeline.
        Ui.waitFor(() -> Screen.shows("13900000712"));
        assertTrue(a.findViewById(R.id.iv_phone2_customer).isShown());
    }
}
