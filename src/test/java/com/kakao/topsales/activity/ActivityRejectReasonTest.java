/*
 * Fills in the reject-reason screen like a user and checks what the stub server keeps. reason()
 * taps the list row whose item equals the given text. addPhoto() goes through the grid's add cell,
 * the popup sheet and the album result, and hands back a real JPEG written to the cache dir. The
 * test starts the screen with the extras the defining screen passes, submits it and checks the
 * stored customer's stage, joined remark and file count.
 */
package com.kakao.topsales.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.google.gson.JsonObject;
import com.kakao.topsales.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

/** The reject-reason screen: a reason, a remark and proof photos, sent for the screen that asked for it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRejectReasonTest {

    /** Picks the reason line as the user taps it. */
    static void reason(Activity a, String text) {
        ListView list = a.findViewById(R.id.list_reason);
        for (int p = 0; p < list.getCount(); p++) {
            // Every row whose item equals the text is clicked, not only the first; when no row
            // matches, nothing is clicked and the later assertions fail instead.
            if (text.equals(list.getItemAtPosition(p))) list.performItemClick(list.getChildAt(p), p, p);
        }
    }

    /** Adds a photo from the album through the add cell of the photo grid. */
    static void addPhoto(Activity a) throws IOException {
        // Both storage permissions are granted before any tap, so the album flow below runs with
        // them already in place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = a.findViewById(R.id.addPicGridView);
        // The add cell is the grid's last child, after any photos already added.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.add_pic_iv).performClick();
        // The tap shows a popup sheet; its pick-photo button is what starts the album.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        // Queued work runs so that the album intent has been started before it is read.
        Ui.settle();
        // The started album intent is kept so that receiveResult can answer exactly that request.
        Intent pick = shadowOf(a).getNextStartedActivity();
        File photo = new File(a.getCacheDir(), "proof.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            // A 60 by 40 bitmap compressed to JPEG at quality 90 gives a real, decodable file with
            // bytes to upload.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The path comes back under picUrls as a one-element ArrayList, the form the album result
        // takes.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("picUrls", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    @Test
    public void invalidCustomerWithReasonAndProof() throws IOException {
        StubServer server = TestServer.get();
        Session.login(Session.PHONE, Session.PASSWORD, Session.OTHER_TENANT);
        // as FragmentDefine asks for it
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityRejectReason.class);
        // apply_type 20 with building 603 and customer 711 selects the invalid-customer case.
        i.putExtra("apply_type", 20);
        i.putExtra("buidingKid", 603);
        i.putExtra("customerKid", 711);
        ActivityRejectReason a = Robolectric.buildActivity(ActivityRejectReason.class, i).setup().get();
        // One of the screen's fixed reason lines is showing, which proves the reason list has
        // loaded before a row is tapped.
        assertTrue(Screen.shows("客户姓名需显示全名"));
        reason(a, "客户被他人报备");
        // The other-reason area wraps its EditText, so the first EditText inside it is looked up
        // instead of using the area's id directly.
        Screen.first(a.findViewById(R.id.edt_other_reason), EditText.class).setText("重复报备");
        addPhoto(a);

        a.findViewById(R.id.btn_submit).performClick();
        Ui.waitFor(a::isFinishing);
        // A submit that succeeds finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        JsonObject c = server.store().byId("channelCustomers", 711);
        assertEquals(12, c.get("stage").getAsInt());
        // The stored remark is the tapped reason and the typed text joined by a slash; the one
        // added photo becomes one confirm file.
        assertEquals("客户被他人报备/重复报备", c.get("F_ConfirmRemark").getAsString());
        assertEquals(1, c.getAsJsonArray("confirmFiles").size());
    }
}
