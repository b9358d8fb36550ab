/*
 * Tests the broker address book on the broker sub-tab, using ContactsViews to read and tap only
 * visible text. It checks each broker's protection text, name order, that only the company's
 * brokers appear, and the outlet and belonging filters. Opening one's own broker starts
 * BrokerDetailActivity, while a colleague's shows a refusal dialog. The test also covers a refresh
 * requested through UserInfoHandler, the reset of checks for a second group message, and search by
 * phone digits or name.
 */
package com.alvevan.loop.fragment;

import static com.alvevan.loop.fragment.ContactsViews.tap;
import static com.alvevan.loop.fragment.ContactsViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.SearchContactActivity;
import com.alvevan.loop.rn.UserInfoHandler;
import com.alvevan.loop.rn.broker.BrokerDetailActivity;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

/** The broker address book (the broker sub-tab): protection state, outlet and belonging filters, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FragmentContactTest {

    /**
     * Set by open, so the tests can read which activities the main screen started.
     */
    private MainActivity host;

    /**
     * Selects the broker sub-tab, then waits for the total of five brokers, the company's count in
     * the seed data.
     */
    private View open() {
        host = ContactCommonFragmentTest.open();
        tap(host.findViewById(R.id.tab_layout), "经纪人");
        View page = ContactCommonFragmentTest.page(host, FragmentContact.class).getView();
        Ui.waitFor(() -> texts(page).contains("共 5 位经纪人"));
        return page;
    }

    @Test
    public void brokersOfTheCompanyByOutletAndBelonging() {
        View page = open();
        // A-Z by name; what each one's protection says for this user
        assertTrue(texts(page).containsAll(Arrays.asList("Alice", "5天后失效", "Bob", "待扫码", "陈晨", "20天后失效",
                "Carl", "客户已失效", "王强", "12天后可扫码")));
        // texts walks the views depth first in layout order, so comparing indexes checks the
        // on-screen order.
        assertTrue(texts(page).indexOf("Alice") < texts(page).indexOf("陈晨"));
        assertFalse(texts(page).contains("赵磊")); // another company's broker

        page.findViewById(R.id.rl_change_outlet).performClick();
        Ui.settle();
        // The outlet label carries its member count, and picking it narrows the list to those two
        // brokers.
        tap(page.findViewById(R.id.list_item_outlet), "静安门店 (2人)");
        Ui.waitFor(() -> texts(page).contains("共 2 位经纪人"));
        assertFalse(texts(page).contains("王强"));

        page.findViewById(R.id.rl_change_belong).performClick();
        Ui.settle();
        // Added on top of the outlet filter, this option leaves no broker, so the empty-list text
        // appears.
        tap(page.findViewById(R.id.option_belong), "不归属于我");
        Ui.waitFor(() -> texts(page).contains("还没有联系人"));
        assertFalse(texts(page).contains("陈晨"));
    }

    @Test
    public void openOwnBrokerButNotAColleagues() {
        View page = open();
        tap(page, "陈晨");
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(BrokerDetailActivity.class.getName(), i.getComponent().getClassName());
        // 陈晨 belongs to this user, so the detail screen gets broker id 301.
        assertEquals(301, i.getIntExtra("brokerId", 0));

        tap(page, "王强");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("经纪人当前归属于其他同事，您暂时无权查看！"));
        // A colleague's broker gets only the dialog; no activity is started.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aBrokerEditedOnTheReactSideShowsWhenItAsksForARefresh() {
        StubServer s = TestServer.get();
        View page = open();
        // Renames broker 301 directly in the store. refreshBrokerList must then make the list load
        // again for the new name to appear.
        s.store().update("contactBrokers", 301, JsonParser.parseString("{\"brokerName\":\"陈晨曦\"}").getAsJsonObject());
        new UserInfoHandler().refreshBrokerList(host);
        Ui.waitFor(() -> texts(page).contains("陈晨曦"));
    }

    @Test
    public void aSecondGroupMessageStartsWithNoBrokerChecked() {
        View page = open();
        View group = host.findViewById(R.id.tv_group_message);
        group.performClick();
        Ui.settle();
        tap(page, "Alice");
        host.findViewById(R.id.tv_confirm).performClick();
        // Only Alice was checked, so the link holds just her number.
        assertEquals("sms:13900000302; ", shadowOf(host).getNextStartedActivity().getData().toString());
        Ui.settle();
        // Sending left group mode, so this tap starts a second round.
        group.performClick();
        Ui.settle();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycler_contact);
        for (int i = 0; i < list.getChildCount(); i++) {
            View check = list.getChildAt(i).findViewById(R.id.ib_check);
            // Only shown check boxes are tested; rows without ib_check, such as the header, are
            // skipped.
            if (check != null && check.isShown()) assertFalse(check.isSelected());
        }
    }

    @Test
    public void searchByNameOrPhone() {
        View page = open();
        tap(page, "搜索");
        Intent i = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchContactActivity.class.getName(), i.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(SearchContactActivity.class, i).setup().get();
        View root = s.findViewById(android.R.id.content);
        EditText key = s.findViewById(R.id.et_search);
        // These digits match only 王强's phone, hence exactly one result.
        key.setText("0303");
        Ui.waitFor(() -> texts(root).contains("王强"));
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) s.findViewById(R.id.recycler_search)).getAdapter().getItemCount());
        // Searching by name replaces the previous results rather than adding to them.
        key.setText("Al");
        Ui.waitFor(() -> texts(root).contains("Alice"));
        assertFalse(texts(root).contains("王强"));
    }
}
