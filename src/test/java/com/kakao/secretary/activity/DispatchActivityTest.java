/*
 * Dispatches the rent demand of customer WANG from the list card's btn_dispatch to
 * DispatchActivity. It waits for a matched broker's name, then checks what the stub store holds in
 * demand 2002's matchedV3Brokers. One test picks a matched broker. The other adds a broker found
 * through SearchBrokerActivity and hands that result back to the page by hand.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sending 王磊's rent demand to brokers (its "派单" button): matched ones, and one found by search. */
@RunWith(RobolectricTestRunner.class)
public class DispatchActivityTest {

    private static DispatchActivity open() {
        DemandListActivity list = DemandListActivityTest.open(SecretaryTesting.WANG);
        DemandListActivityTest.card(list, "租房需求").findViewById(R.id.btn_dispatch).performClick();
        // The dispatch page is built from the intent that the list activity recorded when
        // btn_dispatch was clicked.
        DispatchActivity page = Robolectric.buildActivity(DispatchActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        // The name "孙丽" appearing means the matched brokers have loaded.
        Ui.waitFor(() -> Screen.shows("孙丽"));
        return page;
    }

    /**
     * The array is read from the store on every call, so it shows what the page sent rather than
     * the fixture's starting state.
     */
    private static JsonArray brokers(StubServer server) {
        return server.store().byId("sec_demands", 2002).getAsJsonArray("matchedV3Brokers");
    }

    @Test
    public void theChosenMatchedBrokerGetsTheDemand() {
        StubServer server = SecretaryTesting.start();
        DispatchActivity page = open();
        // 周杰 is off duty and cannot be chosen
        Screen.tap("周杰");
        // The toast is checked straight after the tap, because tapping an off-duty broker does not
        // select it.
        assertEquals("该管家已下班无法派单", ShadowToast.getTextOfLatestToast());
        Screen.tap("孙丽");
        page.findViewById(R.id.btn_dispatch).performClick();
        // The page finishing marks a completed dispatch. The store is read only after that.
        Ui.waitFor(page::isFinishing);
        JsonArray sent = brokers(server);
        // Exactly one broker was sent: id 3002, with status 1.
        assertEquals(1, sent.size());
        assertEquals(3002, sent.get(0).getAsJsonObject().get("brokerId").getAsInt());
        assertEquals(1, sent.get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aBrokerFoundBySearchIsAddedAndSent() {
        StubServer server = SecretaryTesting.start();
        DispatchActivity page = open();
        Screen.tap("新增");
        // The for-result record keeps the request intent. It is used to build the search page and
        // later to route the result back.
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        SearchBrokerActivity search = Robolectric.buildActivity(SearchBrokerActivity.class, next.intent).setup().get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("郑浩");
        // The phone number appears as a result row once the search for "郑浩" returns.
        Ui.waitFor(() -> Screen.shows("13700003005"));
        Screen.tap("13700003005");
        search.findViewById(R.id.btn_submit).performClick();
        assertTrue(search.isFinishing());
        // Robolectric does not pass results between activities built separately. receiveResult
        // hands the search's code and intent to the dispatch page.
        shadowOf(page).receiveResult(next.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Ui.waitFor(() -> Screen.text().contains("郑浩"));
        // the added broker comes checked
        page.findViewById(R.id.btn_dispatch).performClick();
        Ui.waitFor(page::isFinishing);
        assertEquals(3005, brokers(server).get(0).getAsJsonObject().get("brokerId").getAsInt());
        // The added broker is stored twice: as the first matched broker and in specifiedBrokerIds.
        assertEquals(3005, server.store().byId("sec_demands", 2002).getAsJsonArray("specifiedBrokerIds").get(0).getAsInt());
    }
}
