/*
 * Reviews one broker deal application, number 803, against the stub server. It checks the loaded
 * room, property type and brokerage. It then changes the type, recalculates the brokerage, edits
 * the room through its dialog and approves. Finally it reads the stub store to confirm that the
 * edited values and the pass result were saved, and that the linked channel customer moved on.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.kakao.topsales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Review of a broker's deal application: room, property type, brokerage estimate, approval. */
@RunWith(RobolectricTestRunner.class)
public class ActivityApplyDealDetailsTest {

    /**
     * Reads a TextView's text by id, so the id must name a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void estimateTheBrokerageAndApproveTheDeal() {
        StubServer server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        // A bare Activity only serves as the launcher, and the intent lanuch starts from it is
        // then built into the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityApplyDealDetails.lanuch(host, "803");
        ActivityApplyDealDetails a = Robolectric.buildActivity(ActivityApplyDealDetails.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The details scroll view becomes visible once the application has loaded, so the field
        // checks run after that.
        Ui.waitFor(() -> a.findViewById(R.id.scrollView_details).isShown());
        assertTrue(Screen.shows("高远"));
        assertEquals("3幢2单元1201室", text(a, R.id.tv_room_content));
        assertEquals("住宅", text(a, R.id.tv_room_type_content));
        // The loaded brokerage prints as a plain double, while a recalculated one prints with two
        // decimals.
        assertEquals("32050.0", text(a, R.id.tv_brokerage_content));

        a.findViewById(R.id.rl_room_type).performClick();
        ListView types = a.findViewById(R.id.list_building_type);
        // Clicking row 1 of the type list picks the second type, which the label then shows.
        types.performItemClick(types.getChildAt(1), 1, 1);
        assertEquals("商铺", text(a, R.id.tv_room_type_content));
        a.findViewById(R.id.tv_calculate_brokerage).performClick();
        // The new figure is 3,205,000 × 0.015 = 48,075, worked out for the newly chosen type.
        Ui.waitFor(() -> "48075.00".equals(text(a, R.id.tv_brokerage_content))); // 320.5 万 x 1.5%

        a.findViewById(R.id.rl_room).performClick();
        Ui.waitFor(() -> Screen.view(R.id.etx_roomdialog_room) != null);
        ((EditText) Screen.view(R.id.etx_roomdialog_bulidingno)).setText("5");
        ((EditText) Screen.view(R.id.etx_roomdialog_buildingunit)).setText("1");
        ((EditText) Screen.view(R.id.etx_roomdialog_room)).setText("502");
        // Confirming joins the three dialog fields into the room text in building, unit, room
        // order.
        Screen.view(R.id.btn_roomdialog_confirm).performClick();
        assertEquals("5幢1单元502室", text(a, R.id.tv_room_content));

        // Confirm asks again in a dialog, and tapping 确定 submits the approval and closes the
        // screen.
        a.findViewById(R.id.btn_confirm).performClick();
        Screen.tap("确定");
        Ui.waitFor(a::isFinishing);
        // The saved application must carry pass type 1 with the edited brokerage, room and type,
        // and channel customer 717 must reach stage 61.
        JsonObject deal = server.store().byId("brokerApplies", 803);
        assertEquals(1, deal.get("F_PassType").getAsInt());
        assertEquals(48075.0, deal.get("F_Brokerage").getAsDouble(), 0.001);
        assertEquals("5幢1单元502室", deal.get("F_Room").getAsString());
        assertEquals("商铺", deal.get("F_BuildingTypeName").getAsString());
        assertEquals(61, server.store().byId("channelCustomers", 717).get("stage").getAsInt());
    }
}
