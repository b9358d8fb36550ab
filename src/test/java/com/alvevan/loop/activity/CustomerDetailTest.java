/*
 * Exercises the two contact-detail activities, each launched with a CustomerId extra after the
 * shared TestServer is taken and a Session logged in. The first test reads the displayed fields,
 * dials the second of two numbers through a clickable span and its confirm dialog, and opens the
 * editor. It then changes the store and broadcasts a command so the screen reads the contact
 * again. The second test sets a grade through a wheel popup and checks that the grade reaches the
 * socialCustomers record. Both tests wait for the contact's name before asserting.
 */
package com.alvevan.loop.activity;

import static com.alvevan.loop.fragment.ContactsViews.tap;
import static com.alvevan.loop.fragment.ContactsViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.SocialNetworkVO;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.rxlibui.component.pickview.timepick.LoopView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

/** A contact's detail, opened from the contact list: what it shows, calling, editing, the grade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CustomerDetailTest {

    @Test
    public void detailShowsTheContactAndCallsAndEdits() {
        StubServer s = TestServer.get();
        Session.login();
        Activity a = Robolectric.buildActivity(ActCustomerDetailNew.class, new Intent().putExtra("CustomerId", 401L)).setup().get();
        View root = a.findViewById(android.R.id.content);
        Ui.waitFor(() -> texts(root).contains("Amy"));
        // The two phone numbers share one line, separated by three spaces. "A" must appear
        // alongside the name "Amy".
        assertTrue(texts(root).containsAll(Arrays.asList("A", "13700000401   02188880401", "合作伙伴", "微信", "amy_wx", "生日",
                "1990-05-01", "公司", "示例投资", "职位", "经理", "amy@example.com", "该客户于2023-03-01添加")));

        TextView phones = a.findViewById(R.id.tv_phone);
        // Each number in tv_phone is its own ClickableSpan, so two spans are expected; spans[1] is
        // the landline 02188880401.
        ClickableSpan[] spans = ((Spanned) phones.getText()).getSpans(0, phones.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[1].onClick(phones);
        // The span first opens a dialog naming the number, and only tapping 确定 there starts the
        // dial intent.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("02188880401"));
        tap(dialog, "确定");
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02188880401", dial.getData().toString());

        tap(root, "编辑");
        Intent edit = shadowOf(a).getNextStartedActivity();
        // The editor receives the whole SocialNetworkVO under the key "SocialNetworkVO", and its
        // id 401 must match the contact that was opened.
        assertEquals(AddCustomerCompleteActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(401L, ((SocialNetworkVO) edit.getSerializableExtra("SocialNetworkVO")).getId());

        // once the contact is saved elsewhere, the detail reads it again
        JsonObject change = new JsonObject();
        change.addProperty("wechat", "amy_new");
        // The store is changed before the broadcast so that the re-read finds amy_new.
        // Broadcasting first could let the screen fetch the old wechat value.
        s.store().update("socialCustomers", 401, change);
        BaseResponse saved = new BaseResponse();
        // Command 31010 sent through TViewWatcher is the signal after which the detail screen is
        // expected to show the changed wechat.
        saved.setCmd(31010);
        TViewWatcher.newInstance().notifyAll(saved);
        Ui.waitFor(() -> texts(root).contains("amy_new"));
    }

    @Test
    public void gradeAContact() {
        StubServer s = TestServer.get();
        Session.login();
        Activity a = Robolectric.buildActivity(ActCustomerDetail.class, new Intent().putExtra("CustomerId", 402L)).setup().get();
        View root = a.findViewById(android.R.id.content);
        Ui.waitFor(() -> texts(root).contains("Tom"));
        // not yet completed: its company and the button to complete it
        assertTrue(texts(root).containsAll(Arrays.asList("13700000402", "示例银行", "客户经理", "完善客户信息")));

        tap(root, "设置等级");
        Ui.settle();
        // The grade picker is a PopupWindow, so it is reached through the application shadow's
        // latest popup, not the activity's views.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LoopView wheel = picker.findViewById(R.id.picker_one);
        // The wheel's first entry is 无. B is then selected by its index in the same list, not by a
        // fixed position.
        assertEquals("无", wheel.getDataList().get(0));
        wheel.setInitPosition(wheel.getDataList().indexOf("B"));
        picker.findViewById(R.id.btn_confirm).performClick();
        // Both the text and the visibility of tv_tag are checked, since the tag must become
        // visible as well as read B.
        Ui.waitFor(() -> "B".equals(((TextView) a.findViewById(R.id.tv_tag)).getText().toString())
                && a.findViewById(R.id.tv_tag).getVisibility() == View.VISIBLE);
        // The grade is stored on record 402 as the string gradeNum "B".
        assertEquals("B", s.store().byId("socialCustomers", 402).get("gradeNum").getAsString());

        tap(root, "完善客户信息");
        assertEquals(AddCustomerCompleteActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
