/*
 * Drives the demand list of one customer against the stub server under Robolectric. open goes from
 * a set-up MainActivity to CustomerDetailActivity and follows its requirement entry to
 * DemandListActivity, then waits until rows are laid out. card scrolls through the list to find a
 * row by its title, so tests can click controls inside that row. Each test first calls
 * SecretaryTesting.start, which returns the StubServer. Its store is edited before a screen opens,
 * or read afterwards to check what the screen sent. Other test classes reuse open and card, which
 * is why both are package-visible statics.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A customer's demands (opened from the customer's profile): their brokers, statuses, details. */
@RunWith(RobolectricTestRunner.class)
public class DemandListActivityTest {

    /** The profile of the customer, then its "查看需求" entry. */
    static DemandListActivity open(int customerId) {
        // CustomerDetailActivity needs a launching context, which the set-up MainActivity
        // supplies. The customer id is passed as a string extra, not as an int.
        Intent i = new Intent(Robolectric.setupActivity(MainActivity.class), CustomerDetailActivity.class);
        i.putExtra("KEY_CUSTOMER_ID", String.valueOf(customerId));
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, i).setup().get();
        // The profile counts as loaded once the phone built from the id is shown. For id 1001 that
        // phone is "13900001001", so this wait only fits fixture customers whose phones follow
        // that pattern.
        Ui.waitFor(() -> Screen.text().contains("1390000" + customerId));
        detail.findViewById(R.id.ov_check_buy_requirement).performClick();
        // Robolectric records the started intent but does not launch it. The list activity is
        // therefore built by hand from that intent.
        Intent next = shadowOf(detail).getNextStartedActivity();
        DemandListActivity list = Robolectric.buildActivity(DemandListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Both counts are needed. The item count shows that data arrived, and the child count
        // shows that RecyclerView has laid out rows. card and the Screen.text checks depend on
        // those rows.
        Ui.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0 && rows.getChildCount() > 0);
        return list;
    }

    /** The demand card whose title reads so (scrolled into view). */
    static View card(DemandListActivity list, String title) {
        RecyclerView rows = list.findViewById(R.id.recycler);
        // Only attached children exist as views. Each adapter position is scrolled into view and
        // settled before the children are searched, so a row can turn up while p is still below
        // its own position.
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            Ui.settle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                android.widget.TextView t = row.findViewById(R.id.tv_title);
                // contentEquals compares with the CharSequence directly. A row without a tv_title
                // view gives null and is skipped.
                if (t != null && title.contentEquals(t.getText())) return row;
            }
        }
        // The message carries the whole screen text, so a failure shows which titles were present.
        throw new AssertionError("no card " + title + " in:\n" + Screen.text());
    }

    @Test
    public void listsTheDemandsWithTheBrokerServingThem() {
        SecretaryTesting.start();
        open(SecretaryTesting.WANG);
        String shown = Screen.text();
        assertTrue(shown, shown.contains("购房需求") && shown.contains("租房需求"));
        assertTrue(shown, shown.contains("200~400") && shown.contains("3000~6000"));
        assertTrue(shown, shown.contains("当前服务管家: 刘洋"));
    }

    @Test
    public void scrollingToTheEndOfALongListShowsEachDemandOnce() {
        StubServer server = SecretaryTesting.start();
        // This makes fourteen copies of demand 2002, ids 2101 to 2114, each with status 4. They
        // make the list long enough that scrolling to its end asks for another page.
        for (int id = 2101; id <= 2114; id++) {
            JsonObject d = server.store().byId("sec_demands", 2002).deepCopy();
            d.addProperty("id", id);
            d.addProperty("status", 4);
            server.store().insert("sec_demands", d);
        }
        DemandListActivity list = open(SecretaryTesting.WANG);
        RecyclerView rows = list.findViewById(R.id.recycler);
        int count = rows.getAdapter().getItemCount();
        // 100000 px is far past any list length, so the list ends up at its last row.
        rows.scrollBy(0, 100000);
        // Robolectric draws no frames, so the scroll notice a frame sends to the tree is sent here
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(rows.getViewTreeObserver(), "dispatchOnScrollChanged");
        KkPullLayout pull = list.findViewById(R.id.mKkPullLayout);
        // The load-more must already be running after the scroll notice. Once it ends, an
        // unchanged item count means the extra page appended none of the demands already listed.
        assertTrue(pull.isLoadingMore());
        Ui.waitFor(() -> !pull.isLoadingMore());
        assertEquals(count, rows.getAdapter().getItemCount());
    }

    @Test
    public void stoppingADemandClosesIt() {
        StubServer server = SecretaryTesting.start();
        DemandListActivity list = open(SecretaryTesting.WANG);
        // btn_operation opens a menu. Its "终止需求" entry then needs confirming with "确定".
        card(list, "租房需求").findViewById(R.id.btn_operation).performClick();
        Screen.tap("终止需求");
        Screen.tap("确定");
        // The store is polled until demand 2002 has status 4, and only then is the card's new
        // status text awaited.
        Ui.waitFor(() -> server.store().byId("sec_demands", 2002).get("status").getAsInt() == 4);
        Ui.waitFor(() -> Screen.text().contains("需求结束"));
    }

    @Test
    public void markingTheServingBrokerAsDealClosesTheDeal() {
        StubServer server = SecretaryTesting.start();
        DemandListActivity list = open(SecretaryTesting.WANG);
        // Each demand card holds its own nested recycler of brokers. Child 0 is the first broker
        // shown on the 购房需求 card.
        RecyclerView brokers = card(list, "购房需求").findViewById(R.id.recycler);
        brokers.getChildAt(0).performLongClick();
        Screen.tap("标为成交");
        Screen.tap("确定");
        // Closing the deal is checked in two places: the demand's status becomes 3, and the first
        // entry of matchedV3Brokers gets status 5.
        Ui.waitFor(() -> server.store().byId("sec_demands", 2001).get("status").getAsInt() == 3);
        JsonObject broker = server.store().byId("sec_demands", 2001).getAsJsonArray("matchedV3Brokers").get(0).getAsJsonObject();
        assertEquals(5, broker.get("status").getAsInt());
        Ui.waitFor(() -> Screen.text().contains("需求完成"));
    }

    @Test
    public void aDemandABrokerServesOpensReadOnly() {
        SecretaryTesting.start();
        DemandListActivity list = open(SecretaryTesting.WANG);
        // Tapping the title area starts DemandDetailActivity. The class is checked before the
        // activity is built from the recorded intent.
        card(list, "购房需求").findViewById(R.id.rl_title).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DemandDetailActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(DemandDetailActivity.class, next).setup();
        // "总价" appearing marks the detail as loaded, before the other fields are read.
        Ui.waitFor(() -> Screen.text().contains("总价"));
        String shown = Screen.text();
        assertTrue(shown, shown.contains("西湖区") && shown.contains("200-400(万)") && shown.contains("二手房"));
    }

    @Test
    public void aSecondOpenDemandOfATypeIsRefused() {
        SecretaryTesting.start();
        DemandListActivity list = open(SecretaryTesting.WANG);
        // The customer already has an open 购房需求, so choosing that type again must give the toast
        // and start nothing.
        list.findViewById(R.id.btn_add_demand).performClick();
        Screen.tap("购房需求");
        Ui.waitFor(() -> "不能新增该需求".equals(ShadowToast.getTextOfLatestToast()));
        // A null next intent means the refusal launched no editor.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aBrokersChatWithTheCustomerShowsItsLatestMessages() {
        SecretaryTesting.start();
        DemandListActivity list = open(SecretaryTesting.WANG);
        RecyclerView brokers = card(list, "购房需求").findViewById(R.id.recycler);
        brokers.getChildAt(0).findViewById(R.id.rl_message).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowMessageActivity.class.getName(), next.getComponent().getClassName());
        ShowMessageActivity chat = Robolectric.buildActivity(ShowMessageActivity.class, next).setup().get();
        // the ten newest of the twelve messages, the newest shown last
        Ui.waitFor(() -> Screen.text().contains("客户消息12"));
        // The adapter's count is checked rather than the screen text, so messages scrolled out of
        // view still count toward the ten.
        assertEquals(10, ((RecyclerView) chat.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
