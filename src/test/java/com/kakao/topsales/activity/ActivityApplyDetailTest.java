/*
 * Opens broker applications by id through a bare host activity and checks the review outcomes in
 * the stub server's store. These are approval with an attached look picture, rejection through the
 * separate reason screen with its result handed back, an already audited application shown
 * read-only, and an unknown id reported by a toast. open sets the shared server field, and apply
 * reads from it, so apply only works after open or after a test has set the field.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.kakao.club.view.selectPicture.SelectPicView;
import com.kakao.topsales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServer;

/** Review of a broker's application (look, visit, ...): approve with pictures, or reject with a reason. */
@RunWith(RobolectricTestRunner.class)
public class ActivityApplyDetailTest {
    private StubServer server;

    /**
     * Logs in to the other tenant, launches the detail through a bare host, and waits until the
     * details view is shown.
     */
    private ActivityApplyDetail open(String applyKid) {
        server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityApplyDetail.lanuch(host, applyKid);
        ActivityApplyDetail a = Robolectric.buildActivity(ActivityApplyDetail.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Ui.waitFor(() -> a.findViewById(R.id.scrollView_details).isShown());
        return a;
    }

    private JsonObject apply(int id) {
        return server.store().byId("brokerApplies", id);
    }

    @Test
    public void approveALookWithItsPicture() throws IOException {
        ActivityApplyDetail a = open("802");
        assertTrue(Screen.shows("带看审核"));
        assertTrue(Screen.shows("冯雪"));
        assertTrue(Screen.shows("客户周末来看房"));

        // A real 60x40 JPEG in the cache folder is added to the picture view as if the user had
        // picked it.
        File photo = new File(a.getCacheDir(), "look.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        ((SelectPicView) a.findViewById(R.id.select_pic_view)).add(true, photo.getPath());
        a.findViewById(R.id.btn_confirm).performClick();
        Screen.tap("确定");
        Ui.waitFor(a::isFinishing);
        // Approval must store pass type 1 with exactly one look image, and must move channel
        // customer 712 to stage 21.
        assertEquals(1, apply(802).get("F_PassType").getAsInt());
        assertEquals(1, apply(802).getAsJsonArray("lookImgList").size());
        assertEquals(21, server.store().byId("channelCustomers", 712).get("stage").getAsInt());
    }

    @Test
    public void rejectThroughTheReasons() {
        ActivityApplyDetail a = open("802");
        // The reject button opens the reason screen for a result, with request code 300 and
        // apply_type 1.
        a.findViewById(R.id.btn_delay).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(300, asked.requestCode);
        assertEquals(1, asked.intent.getIntExtra("apply_type", 0));

        // The reason screen is built from that same intent and driven with
        // ActivityRejectReasonTest's helper.
        ActivityRejectReason reject = Robolectric.buildActivity(ActivityRejectReason.class, asked.intent).setup().get();
        ActivityRejectReasonTest.reason(reject, "客户没有到访");
        reject.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(reject::isFinishing);
        // The rejection is stored as pass type 0 with the chosen remark, and customer 712 moves to
        // stage 22.
        assertEquals(0, apply(802).get("F_PassType").getAsInt());
        assertEquals("客户没有到访", apply(802).get("F_RefuseCheckRemark").getAsString());
        assertEquals(22, server.store().byId("channelCustomers", 712).get("stage").getAsInt());

        // The two activities are built separately, so the reason screen's result is forwarded to
        // the detail by hand, after which the detail must finish.
        shadowOf(a).receiveResult(asked.intent, shadowOf(reject).getResultCode(), shadowOf(reject).getResultIntent());
        assertTrue(a.isFinishing());
    }

    @Test
    public void auditedApplicationShowsItsResult() {
        ActivityApplyDetail a = open("804");
        assertTrue(Screen.shows("到访审核"));
        assertTrue(Screen.shows("审核通过"));
        assertTrue(Screen.shows("客户已到访"));
        // An already audited application hides the approve and reject buttons.
        assertFalse(a.findViewById(R.id.operate_layout).isShown());
    }

    @Test
    public void aMissingApplicationLeavesNoNullTitle() {
        server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityApplyDetail.lanuch(host, "999");
        // There is no wait on the details view here, since the toast is the only sign expected for
        // an unknown id.
        Robolectric.buildActivity(ActivityApplyDetail.class, shadowOf(host).getNextStartedActivity()).setup();
        Ui.waitFor(() -> ShadowToast.showedToast("申请不存在"));
        // The screen text is the failure message, so a failing run shows what was drawn.
        assertFalse(Screen.text(), Screen.shows("null"));
    }
}
