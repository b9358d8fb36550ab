/*
 * Covers the approval screens under Robolectric against the stub server's myEvents records. The
 * screens are the pending list MyNeedTobeDealtAct, the editable detail MyNeedToBeDetailEditAct,
 * the read-only ToBeDealDetailAct and the search SearchTobeDealAct. Tapping a pending row either
 * starts the detail screen, which the detail helper builds from the recorded intent, or, for rows
 * with a link, starts ActivityWebView. Approving and refusing each end with a "确定" tap, after
 * which the detail finishes and the test reads the record's fields back from the store.
 */
package com.alvevan.loop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.common.support.utils.AbUserCenter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kakao.club.activity.ActivityWebView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** My approvals: the pending list, approving or refusing an item, searching handled items. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    private static MyNeedToBeDetailEditAct detail(Intent from) {
        // The bottom bar ll_common_bottom being shown is the sign the detail has loaded enough to
        // approve or refuse.
        MyNeedToBeDetailEditAct d = Robolectric.buildActivity(MyNeedToBeDetailEditAct.class, from).setup().get();
        Ui.waitFor(() -> d.findViewById(R.id.ll_common_bottom).isShown());
        return d;
    }

    @Test
    public void pendingItemIsApproved() {
        StubServer s = TestServer.get();
        Session.login();
        MyNeedTobeDealtAct list = Robolectric.buildActivity(MyNeedTobeDealtAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNeedTobeDealtAct.class)).setup().get();
        // Both pending items must be listed before one is opened.
        Screen.await(() -> Screen.shows("滨江壹号 佣金结算申请"));
        assertTrue(Screen.shows("国贸中心 成交确认"));
        Screen.tap("滨江壹号 佣金结算申请");
        MyNeedToBeDetailEditAct d = detail(shadowOf(list).getNextStartedActivity());
        // The order number appearing shows the detail has loaded the record behind the tapped row.
        Screen.await(() -> Screen.shows("订单编号：JS20240521001"));
        d.findViewById(R.id.tv_agree).performClick();
        Screen.tap("确定");
        Ui.waitFor(d::isFinishing);
        // Approving record 1 marks it done with auditResult 0; refusing record 2 in
        // refusingNeedsARemark gives 2.
        JsonObject e = s.store().byId("myEvents", 1);
        assertTrue(e.get("done").getAsBoolean());
        assertEquals(0, e.get("auditResult").getAsInt());
        // the handled item leaves the pending list
        ArrayList<View> rows = new ArrayList<>();
        Ui.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            rows.clear();
            list.getWindow().getDecorView().findViewsWithText(rows, "滨江壹号 佣金结算申请", View.FIND_VIEWS_WITH_TEXT);
            return rows.isEmpty();
        });
    }

    @Test
    public void webItemsOpenTheirPage() {
        StubServer s = TestServer.get();
        // Two events are inserted before login, one with a link in contentHtml and moduleType 3,
        // the other with linkUrl and moduleType 1, so the list loads both.
        s.store().insert("myEvents", JsonParser.parseString("{\"userId\":1,\"title\":\"云栖花园 结佣单审批\",\"sponsorName\":\"王强\","
                + "\"auditLaunchTime\":\"2024-05-23 09:00:00\",\"moduleType\":3,\"moduleId\":8004,\"orderNumber\":\"JY20240523001\","
                + "\"orderHref\":\"\",\"contentHtml\":\"https://h5.example.com/bops/order/8004\",\"linkUrl\":null,\"done\":false}").getAsJsonObject());
        s.store().insert("myEvents", JsonParser.parseString("{\"userId\":1,\"title\":\"云栖花园 报备审核\",\"sponsorName\":\"王强\","
                + "\"auditLaunchTime\":\"2024-05-23 10:00:00\",\"moduleType\":1,\"moduleId\":8005,\"orderNumber\":\"BB20240523002\","
                + "\"orderHref\":\"\",\"contentHtml\":\"\",\"linkUrl\":\"https://h5.example.com/audit?id=8005\",\"done\":false}").getAsJsonObject());
        Session.login();
        MyNeedTobeDealtAct list = Robolectric.buildActivity(MyNeedTobeDealtAct.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNeedTobeDealtAct.class)).setup().get();
        Screen.await(() -> Screen.shows("云栖花园 报备审核"));
        Screen.tap("云栖花园 报备审核");
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        // The linkUrl row opens the web view with the session's access token appended to the url
        // as an extra "&accessToken=" query parameter.
        assertEquals("https://h5.example.com/audit?id=8005&accessToken=" + AbUserCenter.getAccessToken(), web.getStringExtra("url"));
        // a BOPS order: its detail names the page
        Screen.tap("云栖花园 结佣单审批");
        // This row's page is known only after its detail is fetched. peekNextStartedActivity waits
        // for the start without taking it off the queue, and the next line then takes it.
        Ui.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertEquals("https://h5.example.com/bops/order/8004", shadowOf(list).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void refusingNeedsARemark() {
        StubServer s = TestServer.get();
        Session.login();
        // The id is passed as a long (2L), the type under which the detail screen reads
        // "toBeDetailId".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MyNeedToBeDetailEditAct.class).putExtra("toBeDetailId", 2L);
        MyNeedToBeDetailEditAct d = detail(i);
        d.findViewById(R.id.tv_reject).performClick();
        // Refusing without a remark shows this toast and leaves the screen open, so the test can
        // type a remark and try again.
        assertEquals("请填写备注", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_remark)).setText("成交套数与合同不符");
        d.findViewById(R.id.tv_reject).performClick();
        Screen.tap("确定");
        Ui.waitFor(d::isFinishing);
        JsonObject e = s.store().byId("myEvents", 2);
        // The refusal stores auditResult 2, the typed remark and rejectFlag as the string "5".
        assertEquals(2, e.get("auditResult").getAsInt());
        assertEquals("成交套数与合同不符", e.get("remark").getAsString());
        assertEquals("5", e.get("rejectFlag").getAsString());
    }

    @Test
    public void handledItemShowsItsResult() {
        TestServer.get();
        Session.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ToBeDealDetailAct.class).putExtra("toBeDetailId", 3L);
        Robolectric.buildActivity(ToBeDealDetailAct.class, i).setup();
        Screen.await(() -> Screen.shows("滨江花园 带看奖励"));
        // The whole screen text is passed as the failure message, so a failing check shows what
        // was actually displayed.
        assertTrue(Screen.text(), Screen.text().contains("审核结果：审核通过"));
    }

    @Test
    public void handledItemsAreSearched() {
        TestServer.get();
        Session.login();
        SearchTobeDealAct a = Robolectric.buildActivity(SearchTobeDealAct.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchTobeDealAct.class)).setup().get();
        a.edt_keyword.setText("带看");
        // The IME search action runs the query, which lists the handled item matching "带看" but not
        // the pending item 1.
        a.edt_keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.await(() -> Screen.shows("滨江花园 带看奖励"));
        assertFalse(Screen.shows("滨江壹号 佣金结算申请"));
    }
}
