/*
 * Drives MainActivity's life-service tab (tab index 2) and OrderDetailActivity against the stub
 * store's sec_orders. lifeService waits until an order row is shown. open switches to "进行中", taps
 * the row with the given text, builds the detail from the recorded intent, and waits for a fixed
 * order time. Tests then change the status, address or booking time of order SO20201201001 and
 * check the store and screen. One test removes the order before the detail loads.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/** Customers' life-service orders (the home's third tab) and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private static MainActivity lifeService() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getTabView(2).performClick();
        // This service text appears in the first list shown, which marks the tab as loaded.
        Ui.waitFor(() -> Screen.shows("按面积计费(深度保洁)"));
        return home;
    }

    /** The order of the "进行中" tab whose service reads so. */
    private static OrderDetailActivity open(String service) {
        MainActivity home = lifeService();
        Screen.tap("进行中");
        Ui.waitFor(() -> Screen.shows(service));
        Screen.tap(service);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // The wait uses one fixed order time, so open only fits orders whose detail shows that
        // time.
        Ui.waitFor(() -> Screen.shows("下单时间：2020-12-01 09:30:00"));
        return detail;
    }

    @Test
    public void ordersAreListedByStatus() {
        SecretaryTesting.start();
        lifeService();
        // The shown texts are joined by line breaks, so this checks status, service, and customer
        // with phone appearing in that order.
        assertTrue(Screen.text(), Screen.text().contains("已完成\n按面积计费(深度保洁)\n李静 13900001002"));
        Screen.tap("进行中");
        Ui.waitFor(() -> Screen.shows("预约中"));
        String shown = Screen.text();
        assertTrue(shown, shown.contains("预约中\n按小时计费(日常保洁)\n王磊 13900001001"));
        assertTrue(shown, shown.contains("预约成功\n按小时计费(日常保洁)\n李静 13900001002"));
    }

    @Test
    public void aBookingOrderIsConfirmed() {
        StubServer server = SecretaryTesting.start();
        OrderDetailActivity detail = open("王磊 13900001001");
        assertTrue(Screen.shows("预约中"));
        detail.findViewById(R.id.tvOrderStatus).performClick();
        Screen.tap("预约成功");
        Screen.tap("是");
        // Confirming the booking sets orderStatus to 120 in the store. Then the status text on
        // screen is awaited.
        Ui.waitFor(() -> server.store().byId("sec_orders", "SO20201201001").get("orderStatus").getAsInt() == 120);
        Ui.waitFor(() -> Screen.shows("预约成功"));
    }

    @Test
    public void theAddressIsChanged() {
        StubServer server = SecretaryTesting.start();
        OrderDetailActivity detail = open("王磊 13900001001");
        detail.findViewById(R.id.tvAddress).performClick();
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        UpdateAddressActivtiy edit = Robolectric.buildActivity(UpdateAddressActivtiy.class, next.intent).setup().get();
        EditText house = edit.findViewById(R.id.etBuildingNumber);
        // The editor opens with the order's current house number filled in.
        assertEquals("3幢1单元502", house.getText().toString());
        ((EditText) edit.findViewById(R.id.etAddress)).setText("杭州市西湖区古墩路");
        house.setText("8幢201");
        Screen.tap("保存");
        Ui.waitFor(edit::isFinishing);
        JsonObject order = server.store().byId("sec_orders", "SO20201201001");
        assertEquals("杭州市西湖区古墩路", order.get("userAddr").getAsString());
        assertEquals("8幢201", order.get("userHouseNum").getAsString());
        // The result is handed back only after the store is checked. The detail then shows address
        // and house number joined together.
        shadowOf(detail).receiveResult(next.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(Screen.shows("杭州市西湖区古墩路8幢201"));
    }

    @Test
    public void theBookingTimeIsChanged() {
        StubServer server = SecretaryTesting.start();
        OrderDetailActivity detail = open("王磊 13900001001");
        detail.findViewById(R.id.tvBookDate).performClick();
        // The picker's default time is accepted. The test sets no value; it waits until
        // appointTime differs from its old value and then looks for the new stored string on
        // screen.
        Screen.tap("确定");
        Ui.waitFor(() -> !"2020-12-05 09:00:00".equals(server.store().byId("sec_orders", "SO20201201001")
                .getAsJsonObject("cleanBizContent").get("appointTime").getAsString()));
        String time = server.store().byId("sec_orders", "SO20201201001").getAsJsonObject("cleanBizContent")
                .get("appointTime").getAsString();
        Ui.waitFor(() -> Screen.shows(time));
    }

    @Test
    public void anOrderThatFailedToLoadIgnoresTaps() {
        StubServer server = SecretaryTesting.start();
        MainActivity home = lifeService();
        Screen.tap("进行中");
        Ui.waitFor(() -> Screen.shows("王磊 13900001001"));
        Screen.tap("王磊 13900001001");
        // The order is removed after the row was tapped but before the detail is built, so the
        // detail's load finds nothing.
        server.store().remove("sec_orders", "SO20201201001");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // Settling lets the failed load finish before any taps.
        Ui.settle();
        // Each tappable field is clicked. None may start an activity or open a dialog.
        for (int id : new int[]{R.id.tvOrderStatus, R.id.tvAddress, R.id.tvChat, R.id.tvBookDate}) {
            detail.findViewById(id).performClick();
        }
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertTrue(!Screen.shows("确定") && !Screen.shows("取消订单"));
    }

    @Test
    public void chattingWithTheCustomerOpensTheirChat() {
        SecretaryTesting.start();
        OrderDetailActivity detail = open("王磊 13900001001");
        Screen.tap("联系客户");
        Intent chat = shadowOf(detail).getNextStartedActivity();
        // The chat intent carries the customer's NIM account as "account".
        assertEquals("cust_nim_1001", chat.getStringExtra("account"));
    }
}
