/*
 * Covers MainActivity's home screen: the follow-up badge and its list, the customer tab's counters
 * and per-status lists, the message list fed through LocalInbox, and moving a customer to another
 * status by long press. Tabs are switched by clicking the CommonTabLayout tab views, where index 1
 * is the customer tab. listOf reads the text of one CustomerListFragment page, picked by its
 * "type" argument. Tests check both screen text and the stub store.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.kakao.secretary.chat.activity.ChatFragmentActivity;
import com.kakao.secretary.fragment.CustomerListFragment;
import com.kakao.secretary.fragment.MessageListFragment;
import com.netease.nimlib.sdk.LocalInbox;
import com.obratro.im.TIMsgBuilder;

import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;


/** The secretary's home, opened from the "mine" tab: follow-up badge and list, customer counters and lists. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        // Each call builds a new home through the full setup lifecycle, so tests in one class
        // don't share activities.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void badgeCountsTheCustomersDueAFollowUpAndOpensTheirList() {
        SecretaryTesting.start();
        MainActivity home = open();
        TextView badge = home.findViewById(R.id.tvRedDot);
        // 王磊 and 陈晨 are due (their next follow-up is past); 李静's is not; 钱多 is another secretary's
        Ui.waitFor(() -> "2".equals(badge.getText().toString()));
        home.findViewById(R.id.rlRedDot).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The badge area opens FollowupActivity. The class is checked before the list is built
        // from that intent.
        assertEquals(FollowupActivity.class.getName(), next.getComponent().getClassName());
        FollowupActivity list = Robolectric.buildActivity(FollowupActivity.class, next).setup().get();
        Ui.waitFor(() -> Screen.text().contains("王磊"));
        String shown = Screen.text();
        assertTrue(shown.contains("陈晨"));
        assertFalse(shown.contains("李静"));
        // 王磊's follow-up was due on 2020-12-01: overdue by every day since, across the years
        assertTrue(shown.contains("逾期" + ChronoUnit.DAYS.between(LocalDate.of(2020, 12, 1), LocalDate.now()) + "天"));
    }

    @Test
    public void customerTabCountsAndListsTheCustomersInService() {
        SecretaryTesting.start();
        MainActivity home = open();
        ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getTabView(1).performClick();
        // The all-customers counter must read "5人" and the completed counter "1人".
        Ui.waitFor(() -> "5人".equals(((TextView) home.findViewById(R.id.tv_all)).getText().toString()));
        assertEquals("1人", ((TextView) home.findViewById(R.id.tv_complete)).getText().toString());
        View page = home.findViewById(R.id.view_pager);
        Ui.waitFor(() -> Screen.text().contains("李静"));
        // in service: 王磊 A, 李静 B, 陈晨 A (an enterprise customer); finished and invalid ones are not listed
        String shown = Screen.text();
        assertTrue(shown.contains("陈晨"));
        // A customer who is not in service must be missing from the shown lists.
        assertFalse(shown.contains("张强"));
    }

    @Test
    public void aCustomerAddedInAnEarlierYearShowsTheYearOfTheDate() {
        SecretaryTesting.start();
        MainActivity home = open();
        ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getTabView(1).performClick();
        // Only the "process" page is read, so a name shown elsewhere on screen does not satisfy
        // the wait.
        Ui.waitFor(() -> listOf(home, "process").contains("李静"));
        // 李静 was added on 2020-11-05
        assertTrue(listOf(home, "process"), listOf(home, "process").contains("2020/11/05\n"));
    }

    @Test
    public void aCustomersMessageIsListedAndOpensTheirChat() {
        SecretaryTesting.start();
        // 李静 writes to the secretary; her old chats are still with the former IM (not moved yet)
        LocalInbox.deliver("cust_nim_1002", TIMsgBuilder.createTextMessage("sec_nim_501", "请问周末可以看房吗").getNativeMessage());
        MainActivity home = open();
        Ui.waitFor(() -> Screen.text().contains("请问周末可以看房吗"));
        assertTrue(Screen.text().contains("李静"));
        Screen.tap("请问周末可以看房吗");
        // Tapping the message starts ChatFragmentActivity. Its extras carry the NIM account, the
        // hx account, and isHxChat set to true.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatFragmentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("cust_nim_1002", chat.getStringExtra("account"));
        assertEquals("cust_em_1002", chat.getStringExtra("hx_account"));
        assertTrue(chat.getBooleanExtra("isHxChat", false));
    }

    @Test
    public void aClosedHomeNoLongerFollowsTheChats() {
        SecretaryTesting.start();
        // The controller is kept so this first home can be driven through pause, stop and destroy.
        // Its messageListFragment is captured before that happens.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MessageListFragment closed = first.get().messageListFragment;
        first.pause().stop().destroy();
        MainActivity home = open();
        // The message arrives when only the second home is alive.
        LocalInbox.deliver("cust_nim_1002", TIMsgBuilder.createTextMessage("sec_nim_501", "请问周末可以看房吗").getNativeMessage());
        Ui.settle();
        // Idling the main looper for two seconds runs any delayed posts that would deliver the
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Screen.text().contains("请问周末可以看房吗"));
        // The private "messages" list is read by reflection. Empty means the destroyed home's
        // fragment took nothing from the new message.
        assertTrue(((List<?>) ReflectionHelpers.getField(closed, "messages")).isEmpty());
    }

    @Test
    public void aCustomerLongPressedIsMovedToAnotherStatus() {
        StubServer server = SecretaryTesting.start();
        MainActivity home = open();
        ((CommonTabLayout) home.findViewById(R.id.tab_layout)).getTabView(1).performClick();
        Ui.waitFor(() -> Screen.shows("李静"));
        // Parents are walked upward from the name's view to the first long-clickable view, which
        // is the one that handles the row's long press.
        View row = Screen.ancestor(Screen.find("李静"), View.class);
        while (!row.isLongClickable()) row = (View) row.getParent();
        // the finger goes down on the row, then stays
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        // A down event is delivered before performLongClick. The row then has a touch point 10 px
        // in from its right and top edges when the long click runs.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + row.getWidth() - 10, at[1] + 10, 0));
        row.performLongClick();
        Screen.tap("无效");
        // The status change is checked in the store as the string "invalid" for customer LI.
        Ui.waitFor(() -> "invalid".equals(server.store().byId("sec_customers", SecretaryTesting.LI).get("status").getAsString()));
        // The row must leave the "process" page while other customers stay on it.
        Ui.waitFor(() -> !listOf(home, "process").contains("李静"));
        assertTrue(listOf(home, "process").contains("王磊"));
    }

    /** The texts of the customer list page of that status. */
    private static String listOf(MainActivity home, String status) {
        // Only fragments that are added are searched. Within each, the child fragment manager is
        // checked for a CustomerListFragment whose "type" argument equals the status.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!tab.isAdded()) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof CustomerListFragment && status.equals(page.getArguments().getString("type"))) {
                    return SecretaryTesting.shown(page.getView());
                }
            }
        }
        // With no matching page, the result is an empty string, so contains checks fail instead of
        // throwing.
        return "";
    }
}
