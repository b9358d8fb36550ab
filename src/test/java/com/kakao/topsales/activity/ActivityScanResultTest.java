/*
 * Exercises the screen that a scanned WeChat code opens. scanned() logs in and fills a
 * ConfirmLookInfo with the customer kid, the broker kid and building 603. It launches the screen
 * through the screen's launch helper and builds it from the captured intent. The tests confirm a
 * visit with a consultant, a remark and a photo, define a visit invalid through the delay button,
 * or check that a code with a non-matching broker is refused. The assertions read what the stub
 * server stored.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.kakao.club.view.selectPicture.SelectPicView;
import com.kakao.topsales.R;
import com.kakao.topsales.vo.ConfirmLookInfo;
import com.telnono.main.baseplatform.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.StubServer;

/** The customer's WeChat QR code was scanned: confirm the visit with a consultant and pictures. */
@RunWith(RobolectricTestRunner.class)
public class ActivityScanResultTest {
    /**
     * Set by scanned(), so tests read the store only after calling it.
     */
    private StubServer server;

    /** What the QR code carries: the customer, the broker who brought him and the building. */
    private ActivityScanResult scanned(String customer, String broker) {
        server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        ConfirmLookInfo code = new ConfirmLookInfo();
        // The kids go in as strings, the type ConfirmLookInfo's setters take.
        code.setKid(customer);
        code.setF_WeiXinBrokerKid(broker);
        code.setF_BuildingKid("603");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityScanResult.launch(host, code);
        return Robolectric.buildActivity(ActivityScanResult.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void confirmTheVisit() throws IOException {
        ActivityScanResult a = scanned("901", "31");
        // Both names load from the server, so the test waits for them before checking the broker
        // line and visit time.
        Ui.waitFor(() -> Screen.shows("唐敏") && Screen.shows("张伟"));
        assertTrue(Screen.shows("经纪人   赵磊"));
        assertTrue(Screen.shows("2023-07-05  14:20"));

        a.findViewById(R.id.rl_consultant).performClick();
        // The consultant picker appears only after the row is tapped, so the test waits for its
        // wheel.
        Ui.waitFor(() -> Screen.view(R.id.wv_container) != null);
        ((WheelView) Screen.view(R.id.wv_container)).setCurrentItem(1);
        // With the wheel on item 1, confirming picks the second consultant; its id, 21, is what
        // the store must keep.
        Screen.view(R.id.tv_confirm).performClick();
        assertEquals("刘芳", ((TextView) a.findViewById(R.id.txt_consultant)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_remark)).setText("客户已到售楼处");
        File photo = new File(a.getCacheDir(), "visit.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // A 60 by 40 JPEG at quality 90 gives the picture view a real file to upload.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        ((SelectPicView) a.findViewById(R.id.select_pic_view)).add(true, photo.getPath());

        a.findViewById(R.id.btn_sure).performClick();
        Ui.waitFor(a::isFinishing);
        // This test makes only one visit confirmation, so entry 0 is the one it sent.
        JsonObject kept = server.store().all("lookConfirms").get(0);
        assertEquals(21, kept.get("consultantKid").getAsInt());
        assertEquals("客户已到售楼处", kept.get("remark").getAsString());
        assertEquals(1, kept.getAsJsonArray("fileUrls").size());
        // Confirming also marks WeChat customer 901 as visit-confirmed.
        assertTrue(server.store().byId("weixinCustomers", 901).get("lookConfirmed").getAsBoolean());
    }

    @Test
    public void channelDefinitionAsksValidOrInvalid() throws IOException {
        // Customer 902 with the same broker takes the other path, with the operate buttons shown
        // instead of the confirm button.
        ActivityScanResult a = scanned("902", "31");
        Ui.waitFor(() -> Screen.shows("宋佳"));
        assertFalse(a.findViewById(R.id.btn_sure).isShown());
        assertTrue(a.findViewById(R.id.operate_layout).isShown());
        // the visit is defined invalid: the server is told so
        a.findViewById(R.id.rl_consultant).performClick();
        Ui.waitFor(() -> Screen.view(R.id.wv_container) != null);
        // Confirming without turning the wheel keeps its first consultant.
        Screen.view(R.id.tv_confirm).performClick();
        File photo = new File(a.getCacheDir(), "visit.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        ((SelectPicView) a.findViewById(R.id.select_pic_view)).add(true, photo.getPath());
        a.findViewById(R.id.btn_delay).performClick();
        Ui.waitFor(a::isFinishing);
        // String.valueOf gives "false" for a JSON false and "null" for a missing field, so an
        // absent flag fails too.
        assertEquals("false", String.valueOf(server.store().all("lookConfirms").get(0).get("isConfirm")));
    }

    @Test
    public void aCodeOfAnotherBrokerIsRefused() {
        // Customer 901 again, but with broker 99 instead of 31, so the code does not match.
        ActivityScanResult a = scanned("901", "99");
        Ui.waitFor(() -> ShadowToast.showedToast("二维码无效"));
        assertFalse(a.findViewById(R.id.rl_content).isShown());
    }
}
