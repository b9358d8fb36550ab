/*
 * Tests the 商机 tab of MainActivity. Its sub-tabs follow the user's privileges, group message turns
 * the chosen contacts into an sms link, and "+" opens a different add screen per sub-tab. The
 * package-private helpers open, start and page are also used by the broker and customer tests:
 * open clears the tab menus and logs in, start builds the main screen and selects 商机, and page
 * finds a hosted fragment. The tall screen lets the lists lay out enough rows for the assertions.
 */
package com.alvevan.loop.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.AddCustomerActivity;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.rn.broker.AddBrokerActivity;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.dorvono.rxlibui.component.tablayout.SlidingTabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The contacts tab (商机) of the main screen: its sub-tabs, group message and "+". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ContactCommonFragmentTest {

    /** Logs in as the seed user and opens the main screen, with its default tabs (the server names none), on 商机. */
    static MainActivity open() {
        // Every tabMenus record is removed before the screen is built, so it falls back to its
        // default tabs.
        TestServer.get().store().removeWhere("tabMenus", o -> true);
        Session.login();
        return start();
    }

    /**
     * Split from open so that a test can change the store and log in again before building a fresh
     * main screen.
     */
    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = a.findViewById(R.id.common_tab_layout);
        // The bottom tabs are filled asynchronously; clicking before they exist would find
        // nothing.
        Ui.waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // getText returns a CharSequence, so contentEquals compares its characters rather than
            // object identity.
            if ("商机".contentEquals(tabs.getTitleView(i).getText())) tabs.getTabView(i).performClick();
        }
        Ui.settle();
        return a;
    }

    /**
     * Returns the first fragment of the given class among those held by the activity's support
     * fragment manager. If none matches, it throws an AssertionError naming that class.
     */
    static <T extends Fragment> T page(MainActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void subTabsFollowThePrivileges() {
        SlidingTabLayout tabs = open().findViewById(R.id.tab_layout);
        // The seed user holds the privileges for all three sub-tabs.
        assertEquals(3, tabs.getTabCount());
        assertEquals("客户", tabs.getTitleView(0).getText().toString());
        assertEquals("经纪人", tabs.getTitleView(1).getText().toString());
        assertEquals("人脉", tabs.getTitleView(2).getText().toString());

        // a user who may see brokers only: one tab, the broker list, with its "+"
        StubServer server = TestServer.get();
        server.store().removeWhere("tabMenus", o -> true);
        JsonArray kept = new JsonArray();
        // Copies every permission except the two codes removed here, the channel customer view and
        // the business contacts entries.
        for (JsonElement p : server.store().byId("users", 1).getAsJsonArray("permissionList")) {
            String code = p.getAsJsonObject().get("privilegeCode").getAsString();
            if (!code.equals("tops-cube:customer:view:channel") && !code.equals("tops-cube:business:contacts")) kept.add(p);
        }
        JsonObject change = new JsonObject();
        change.add("permissionList", kept);
        // update is given only permissionList, so the user's other fields stay as seeded.
        server.store().update("users", 1, change);
        // Logs in again after the privilege change, then start builds a new main screen from the
        // updated user.
        Session.login();
        MainActivity a = start();
        tabs = a.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("经纪人", tabs.getTitleView(0).getText().toString());
        // With only the broker list left, its "+" is visible and opens AddBrokerActivity.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_add).getVisibility());
        a.findViewById(R.id.tv_add).performClick();
        assertEquals(AddBrokerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupMessageToChosenContacts() {
        MainActivity a = open();
        ((SlidingTabLayout) a.findViewById(R.id.tab_layout)).getTitleView(2).performClick();
        // The third sub-tab's page is FragmentSellContact, whose list is read here.
        RecyclerView list = page(a, FragmentSellContact.class).getView().findViewById(R.id.recycler_contact);
        // More than two rows means the search header plus at least two contacts.
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 2);
        TextView group = a.findViewById(R.id.tv_group_message);
        // Group mode turns the button into 取消 and shows tv_confirm.
        group.performClick();
        assertEquals("取消", group.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_confirm).getVisibility());
        Ui.settle();
        // row 0 is the search header; row 1 is Amy
        View amy = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Amy", ((TextView) amy.findViewById(R.id.tv_name)).getText().toString());
        amy.findViewById(R.id.rl_content).performClick();
        a.findViewById(R.id.tv_confirm).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // Amy's two numbers are joined by "/", and each chosen contact ends with "; ".
        assertEquals("sms:13700000401/02188880401; ", sms.getData().toString());
        // Confirming leaves group mode, so tv_confirm is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void plusAddsABrokerOrAContact() {
        MainActivity a = open();
        SlidingTabLayout tabs = a.findViewById(R.id.tab_layout);
        // the customer tab has no "+"
        assertEquals(View.GONE, a.findViewById(R.id.tv_add).getVisibility());
        // The broker sub-tab shows "+", which opens AddBrokerActivity.
        tabs.getTitleView(1).performClick();
        Ui.settle();
        a.findViewById(R.id.tv_add).performClick();
        assertEquals(AddBrokerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tabs.getTitleView(2).performClick();
        Ui.settle();
        // On the contacts sub-tab, "+" opens AddCustomerActivity.
        a.findViewById(R.id.tv_add).performClick();
        assertEquals(AddCustomerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
