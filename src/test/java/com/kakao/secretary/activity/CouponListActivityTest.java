/*
 * Opens WANG's coupon list through the customer profile: it waits for the profile to load, clicks
 * its 卡券 option and builds CouponListActivity from the intent that starts. The tests check each
 * card's status, name and description as adjacent text lines. A booking card's detail must show
 * its booking and, once confirmed used, set status 1 in the store. After WANG's coupons are
 * deleted, a refresh must show only the empty state.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;

/** A customer's coupons and bookings (the profile's "卡券" entry). */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    private static CouponListActivity open() {
        // The secretary module's MainActivity supplies the context, and the customer id travels as
        // a string extra.
        Intent i = new Intent(Robolectric.setupActivity(MainActivity.class), CustomerDetailActivity.class);
        i.putExtra("KEY_CUSTOMER_ID", String.valueOf(SecretaryTesting.WANG));
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, i).setup().get();
        // WANG's phone number appearing means the profile has loaded, so the coupon option can be
        // clicked.
        Ui.waitFor(() -> Screen.text().contains("13900001001"));
        detail.findViewById(R.id.ov_coupon).performClick();
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
        Ui.waitFor(() -> Screen.shows("预约看房卡"));
        return list;
    }

    @Test
    public void listsTheCardsWithTheirUse() {
        SecretaryTesting.start();
        open();
        String shown = Screen.text();
        // Screen.text gives one text per line, so each check expects status, name and description
        // adjacent and in that order.
        assertTrue(shown, shown.contains("已使用\n购房认购卡\n认购立减2万元"));
        assertTrue(shown, shown.contains("使用中\n预约看房卡\n专车接送看房"));
        assertTrue(shown, shown.contains("未使用\n家政体验券\n日常保洁2小时"));
    }

    @Test
    public void aBookingCardShowsItsBookingAndIsMarkedUsed() {
        StubServer server = SecretaryTesting.start();
        CouponListActivity list = open();
        Screen.tap("预约看房卡");
        CouponDetailActivity card = Robolectric.buildActivity(CouponDetailActivity.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        Ui.waitFor(() -> Screen.shows("3幢1单元502"));
        assertTrue(Screen.shows("2020-12-20 14:00:00"));
        Screen.tap("确认已使用");
        Screen.tap("确定");
        Ui.waitFor(card::isFinishing);
        // Coupon 8002 is the booking card, and status 1 is the used state that the list then shows
        // as 已使用.
        assertEquals(1, server.store().byId("sec_coupons", 8002).get("status").getAsInt());
        Ui.waitFor(() -> Screen.text().contains("已使用\n预约看房卡"));
    }

    @Test
    public void aRefreshAfterTheCardsAreWithdrawnShowsNone() {
        StubServer server = SecretaryTesting.start();
        CouponListActivity list = open();
        server.store().removeWhere("sec_coupons", c -> Store.same(c.get("customerId"), SecretaryTesting.WANG));
        ((KkPullLayout) list.findViewById(R.id.mKkPullLayout)).autoRefresh();
        Ui.waitFor(() -> Screen.shows("暂无卡券"));
        assertTrue(Screen.text(), !Screen.shows("预约看房卡"));
    }
}
