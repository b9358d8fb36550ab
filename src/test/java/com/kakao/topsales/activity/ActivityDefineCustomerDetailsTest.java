/*
 * Launches the customer-definition detail by customer id, waits for its content, and checks two
 * flows against the stub store. For a customer waiting on definition, copying fills the clipboard
 * and confirming valid sets stage 11. For a customer that timed out, asking for re-recommendation
 * closes the screen and sets the flag in the store. open sets the server field used by the checks.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.kakao.topsales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** One customer waiting for definition (a screen no code opens; run from its intent). */
@RunWith(RobolectricTestRunner.class)
public class ActivityDefineCustomerDetailsTest {
    private StubServer server;

    private ActivityDefineCustomerDetails open(int kid) {
        server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDefineCustomerDetails.launch(host, kid);
        ActivityDefineCustomerDetails a = Robolectric.buildActivity(ActivityDefineCustomerDetails.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The content view becomes visible once the customer has loaded.
        Ui.waitFor(() -> a.findViewById(R.id.content).isShown());
        return a;
    }

    @Test
    public void confirmValidAndCopyTheCustomer() {
        ActivityDefineCustomerDetails a = open(711);
        assertTrue(Screen.shows("郑凯"));
        assertTrue(a.findViewById(R.id.operate_layout).isShown());
        Screen.tap("复制信息");
        // The first clip item holds all the copied lines, which must include the name and the
        // broker with the broker's phone.
        String copied = ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("客户姓名：郑凯先生") && copied.contains("经纪人：赵磊(13500000001)"));

        a.findViewById(R.id.btn_confirm_valid).performClick();
        Screen.tap("确定");
        // After confirming, the screen shows the valid result and who confirmed it.
        Ui.waitFor(() -> Screen.shows("界定有效") && Screen.shows("张伟"));
        assertEquals(11, server.store().byId("channelCustomers", 711).get("stage").getAsInt());
    }

    @Test
    public void timedOutCustomerIsAskedForAgain() {
        ActivityDefineCustomerDetails a = open(714);
        assertTrue(Screen.shows("界定超时"));
        a.findViewById(R.id.btn_request_recommend).performClick();
        // The request closes the screen, and the toast and the store flag are checked afterwards.
        Ui.waitFor(a::isFinishing);
        assertTrue(ShadowToast.showedToast("请求重推成功"));
        assertTrue(server.store().byId("channelCustomers", 714).get("F_IsAnewPush").getAsBoolean());
    }
}
