/*
 * Covers the home's search action on two tabs. search opens MainActivity on the given tab, taps
 * "搜索", and returns the intent that was started. Tab 1 leads to SearchKberCustomerActivity and tab
 * 2 to SearchOrderActvitity. Each test types a query and checks the results, then opens one and
 * checks the extras of the next intent.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home's search action: customers on the customer tab, orders on the life-service tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchKberCustomerActivityTest {

    /** The home on that tab, and the screen its search action opens. */
    private static Intent search(int tab) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getTabView(tab).performClick();
        // Settling lets the chosen tab draw before its search action is tapped.
        Ui.settle();
        Screen.tap("搜索");
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void customersAreFoundByNameOrPhoneAndOpened() {
        SecretaryTesting.start();
        Intent next = search(1);
        assertEquals(SearchKberCustomerActivity.class.getName(), next.getComponent().getClassName());
        SearchKberCustomerActivity page = Robolectric.buildActivity(SearchKberCustomerActivity.class, next).setup().get();
        ((EditText) page.findViewById(R.id.edt_search)).setText("1390000100");
        Ui.waitFor(() -> SecretaryTesting.shown(page).contains("陈晨"));
        String shown = SecretaryTesting.shown(page);
        assertTrue(shown, shown.contains("王磊") && shown.contains("李静"));
        // 李静 was added on 2020-11-05
        assertTrue(shown, shown.contains("2020/11/05\n"));
        // 钱多 (13900001099) is another secretary's customer
        assertFalse(shown.contains("钱多"));
        Screen.tap("陈晨");
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The customer id is passed as the string "1005".
        assertEquals("1005", detail.getStringExtra("KEY_CUSTOMER_ID"));
    }

    @Test
    public void ordersAreFoundByCustomerAndOpened() {
        SecretaryTesting.start();
        Intent next = search(2);
        assertEquals(SearchOrderActvitity.class.getName(), next.getComponent().getClassName());
        SearchOrderActvitity page = Robolectric.buildActivity(SearchOrderActvitity.class, next).setup().get();
        ((EditText) page.findViewById(R.id.edt_search)).setText("李静");
        Ui.waitFor(() -> SecretaryTesting.shown(page).contains("按面积计费(深度保洁)"));
        String shown = SecretaryTesting.shown(page);
        // The order found for "李静" shows its status, and orders of other customers are left out.
        assertTrue(shown, shown.contains("预约成功"));
        assertFalse(shown.contains("王磊"));
        Screen.tap("按面积计费(深度保洁)");
        Intent detail = shadowOf(page).getNextStartedActivity();
        // The detail intent carries the order number as "orderId".
        assertEquals("SO20201201002", detail.getStringExtra("orderId"));
    }
}
