/*
 * Tests the customer profile screen and the screens it starts: adding a follow record, editing the
 * status, filling and emptying labels, the next-follow-time picker and the call action. Most tests
 * open the profile through open(). A screen started for a result is built from the recorded
 * intent, and its result is fed back by hand. Saved changes are checked in the server store's
 * sec_follows, sec_customers and sec_call_binds tables.
 */
package com.kakao.secretary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.kakao.secretary.R;
import com.kakao.secretary.SecretaryTesting;
import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Ui;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** A customer's profile (opened from the customer list): tags, follow records, editing, labels, calls. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailActivityTest {

    private static CustomerDetailActivity open(int customerId) {
        Intent i = new Intent(Robolectric.setupActivity(MainActivity.class), CustomerDetailActivity.class);
        i.putExtra("KEY_CUSTOMER_ID", String.valueOf(customerId));
        // Profile phones are 1390000 plus the id (13900001001 for 1001), which the wait below
        // matches to know the right customer has loaded.
        CustomerDetailActivity a = Robolectric.buildActivity(CustomerDetailActivity.class, i).setup().get();
        // the profile and the follow records (or "none yet") have come
        Ui.waitFor(() -> Screen.text().contains("跟进记录") && Screen.text().contains("1390000" + customerId)
                && (Screen.text().contains("下次跟进") || Screen.text().contains("暂无跟进")));
        return a;
    }

    @Test
    public void showsTheCustomerWithTagsAndFollowRecords() {
        SecretaryTesting.start();
        open(SecretaryTesting.WANG);
        String shown = Screen.text();
        assertTrue(shown, shown.contains("王磊") && shown.contains("A类") && shown.contains("13900001001"));
        assertTrue(shown, shown.contains("35岁") && shown.contains("自住"));
        // 去电 is the type of WANG's seeded follow record, shown together with its content.
        assertTrue(shown, shown.contains("去电") && shown.contains("客户想在西湖区买三居室，预算四百万以内"));
    }

    @Test
    public void aNewFollowRecordIsKeptAndListed() {
        StubServer server = SecretaryTesting.start();
        CustomerDetailActivity detail = open(SecretaryTesting.LI);
        detail.findViewById(R.id.img_add_record).performClick();
        // The add screen is started for a result, and the intent is kept to return that result to
        // the profile at the end.
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        AddFollowActivity add = Robolectric.buildActivity(AddFollowActivity.class, next.intent).setup().get();
        Screen.tap("聊天");
        ((EditText) add.findViewById(R.id.et_remark)).setText("约了周六看房");
        add.findViewById(R.id.ov_select_next_time).performClick();
        // 确定 on the unscrolled time picker takes its initial time.
        Screen.tap("确定");
        add.findViewById(R.id.btn_complete).performClick();
        Ui.waitFor(add::isFinishing);
        List<JsonObject> kept = server.store().where("sec_follows", f -> Store.same(f.get("customerUserId"), SecretaryTesting.LI)
                && "约了周六看房".equals(f.get("content").getAsString()));
        assertEquals(1, kept.size());
        // The 聊天 choice is stored as follow_chat.
        assertEquals("follow_chat", kept.get(0).get("followType").getAsString());
        // Robolectric does not pass results back, so the result is delivered by hand before the
        // list is expected to show the new record.
        shadowOf(detail).receiveResult(next.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Ui.waitFor(() -> Screen.text().contains("约了周六看房"));
    }

    @Test
    public void editingTheStatusChangesTheCustomer() {
        StubServer server = SecretaryTesting.start();
        CustomerDetailActivity detail = open(SecretaryTesting.LI);
        // The header's right text opens a menu holding the edit action.
        detail.headerBar.getRightText().performClick();
        Screen.tap("编辑客户资料");
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        EditCustomerActivity edit = Robolectric.buildActivity(EditCustomerActivity.class, next.intent).setup().get();
        assertTrue(Screen.text().contains("服务中"));
        edit.findViewById(R.id.ov_status).performClick();
        // turn the wheel from 服务中 to 无效, then confirm
        ((LoopView) Screen.view(R.id.picker_one)).setInitPosition(1);
        Screen.tap("确定");
        edit.findViewById(R.id.btn_complete).performClick();
        Ui.waitFor(edit::isFinishing);
        // 无效 is stored as status "invalid", and the editor must return RESULT_OK to the profile.
        assertEquals("invalid", server.store().byId("sec_customers", SecretaryTesting.LI).get("status").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void labelsFilledInAreKept() {
        StubServer server = SecretaryTesting.start();
        CustomerDetailActivity detail = open(SecretaryTesting.WANG);
        detail.findViewById(R.id.tv_make_tag).performClick();
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        MakeTagActivity tags = Robolectric.buildActivity(MakeTagActivity.class, next.intent).setup().get();
        Ui.waitFor(() -> Screen.text().contains("家庭年收入"));
        // age shows the customer's 35; the income is typed in
        android.view.ViewGroup rows = tags.findViewById(R.id.ll_item);
        // income stays null if no row is titled 家庭年收入, and setText below would then throw and fail
        // the test.
        EditText income = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView type = rows.getChildAt(i).findViewById(R.id.tv_type);
            // contentEquals compares with the view's CharSequence without turning it into a
            // String.
            if ("家庭年收入".contentEquals(type.getText())) income = rows.getChildAt(i).findViewById(R.id.et_value);
        }
        income.setText("80");
        tags.findViewById(R.id.btn_complete).performClick();
        Ui.waitFor(tags::isFinishing);
        String labels = server.store().byId("sec_customers", SecretaryTesting.WANG).get("customerLabels").toString();
        // customerLabels is read as raw JSON: the typed 80, the untouched age 35 and the 自住 label
        // must all be there.
        assertTrue(labels, labels.contains("\"value\":\"80\"") && labels.contains("\"value\":\"35\"") && labels.contains("自住"));
    }

    @Test
    public void aCustomerWithoutANameShowsTheProfileAndTags() {
        StubServer server = SecretaryTesting.start();
        // The name is blanked in the store before opening, so the profile is loaded without one.
        server.store().byId("sec_customers", SecretaryTesting.WANG).addProperty("name", "");
        open(SecretaryTesting.WANG);
        assertTrue(Screen.text(), Screen.text().contains("35岁") && Screen.text().contains("自住"));
    }

    @Test
    public void aLabelEmptiedIsRemoved() {
        StubServer server = SecretaryTesting.start();
        CustomerDetailActivity detail = open(SecretaryTesting.WANG);
        detail.findViewById(R.id.tv_make_tag).performClick();
        MakeTagActivity tags = Robolectric.buildActivity(MakeTagActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        Ui.waitFor(() -> Screen.text().contains("年龄"));
        android.view.ViewGroup rows = tags.findViewById(R.id.ll_item);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_value)).setText("");   // 年龄, 35
        tags.findViewById(R.id.btn_complete).performClick();
        Ui.waitFor(tags::isFinishing);
        String labels = server.store().byId("sec_customers", SecretaryTesting.WANG).get("customerLabels").toString();
        // Emptying the age row must drop its 35 while the other label, 自住, stays.
        assertTrue(labels, !labels.contains("\"value\":\"35\"") && labels.contains("自住"));
    }

    @Test
    public void aProfileThatFailedToLoadOpensNoEditor() {
        StubServer server = SecretaryTesting.start();
        server.store().remove("sec_customers", SecretaryTesting.CHEN);   // gone from the server: the profile does not load
        Intent i = new Intent(Robolectric.setupActivity(MainActivity.class), CustomerDetailActivity.class);
        i.putExtra("KEY_CUSTOMER_ID", String.valueOf(SecretaryTesting.CHEN));
        CustomerDetailActivity detail = Robolectric.buildActivity(CustomerDetailActivity.class, i).setup().get();
        // settle runs the failed load to its end, since open()'s wait would never be met here.
        Ui.settle();
        detail.findViewById(R.id.tv_make_tag).performClick();
        // With no profile loaded, the labels action starts nothing.
        assertEquals(null, shadowOf(detail).getNextStartedActivityForResult());
        detail.headerBar.getRightText().performClick();
        Screen.tap("编辑客户资料");
        EditCustomerActivity edit = Robolectric.buildActivity(EditCustomerActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        edit.findViewById(R.id.btn_complete).performClick();
        Ui.settle();
        // The editor does open, but its complete button leaves it open when the profile never
        // loaded.
        assertTrue(!edit.isFinishing());
    }

    @Test
    public void aLateHourPickedOnALaterDayThenTodayIsConfirmedAsTodaysLastHour() {
        SecretaryTesting.start();
        CustomerDetailActivity detail = open(SecretaryTesting.LI);
        detail.findViewById(R.id.img_add_record).performClick();
        AddFollowActivity add = Robolectric.buildActivity(AddFollowActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        add.findViewById(R.id.ov_select_next_time).performClick();
        LoopView day = Screen.view(R.id.picker_one);
        LoopView hour = Screen.view(R.id.picker_two);
        Ui.settle();
        drag(day, -100000);   // the last day, which has all 24 hours
        drag(hour, -100000);  // 23时
        drag(day, 100000);    // back to the first day, today (tomorrow from 23:50), whose hours start at the current one
        Screen.tap("确定");
        java.util.Calendar first = java.util.Calendar.getInstance();
        // From 23:50 on, the picker's first day is tomorrow, so the expected date moves forward by
        // a day.
        if (first.get(java.util.Calendar.HOUR_OF_DAY) == 23 && first.get(java.util.Calendar.MINUTE) > 49) first.add(java.util.Calendar.DATE, 1);
        String picked = ((com.common.component.optionview.OptionsView) add.findViewById(R.id.ov_select_next_time)).getRightText();
        // The confirmed time must be 23 o'clock on the first day: the hour picked on the last day
        // is kept as the first day's last hour.
        assertTrue(picked, picked.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(first.getTime()) + " 23:"));
    }

    /** Drags the wheel slowly by dy pixels and lets it settle (Robolectric draws no frames, so its scroll is stepped here). */
    private static void drag(LoopView wheel, float dy) {
        // The drag starts at the wheel's centre.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The move is stamped 2 s after the press and the release 2 s after that, so the wheel
        // sees a slow drag rather than a fling.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2000, android.view.MotionEvent.ACTION_MOVE, x, y + dy, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 4000, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
        // 40 steps of 20 ms give the wheel 800 ms of looper time, with computeScroll called after
        // each step so its scroll advances.
        for (int i = 0; i < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            wheel.computeScroll();
        }
    }

    @Test
    public void callingBindsAPrivacyNumberAndOffersToDialIt() {
        StubServer server = SecretaryTesting.start();
        CustomerDetailActivity detail = open(SecretaryTesting.WANG);
        detail.findViewById(R.id.rl_phone).performClick();
        // Both conditions are needed: a bind row in the store, and the dialog's 呼叫 button on
        // screen.
        Ui.waitFor(() -> !server.store().all("sec_call_binds").isEmpty() && Screen.shows("呼叫"));
        String number = server.store().all("sec_call_binds").get(0).get("number").getAsString();
        assertTrue(Screen.shows(number));
        Screen.tap("呼叫");
        // 呼叫 must start an ACTION_CALL intent for the bound privacy number read from the store,
        // not the customer's own phone.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }
}
