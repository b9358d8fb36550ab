/*
 * Checks the album path of the QR scanner. qrPicture encodes a text as a 300x300 QR code, saves it
 * as a PNG in the cache directory and returns its file Uri. The test lets the web view activity
 * launch the scanner, builds the scanner from the queued intent and taps its album button. It then
 * answers the album request with that picture and expects the post detail screen, opened with the
 * post id from the code, and the scanner finishing.
 */
package com.kakao.club.clubqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kakao.club.activity.ActivityPostDetail;
import com.kakao.club.activity.ActivityWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Scanning a club QR code (from a picture of the album): a post's code opens the post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityScanTest {

    private static Uri qrPicture(String text) throws Exception {
        // The matrix is asked for the same 300x300 size as the bitmap, so every pixel below has a
        // bit.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // Set bits are painted black and all others white.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The same file name is used on each call, so a new picture overwrites the last one.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return Uri.fromFile(f);
    }

    @Test
    public void postCodeOpensThePost() throws Exception {
        // no server: this sandbox (native graphics) cannot share the run's stand-in server, and
        // nothing here asks it
        ActivityWebView web = Robolectric.buildActivity(ActivityWebView.class,
                new Intent().putExtra("url", "http://127.0.0.1/h5/").putExtra("needCommonParam", false)).setup().get();
        // launch only queues an intent on the web activity; the scanner is built from that intent
        // by hand below.
        ActivityScan.launch(web, 11);
        Intent scanIntent = shadowOf(web).getNextStartedActivity();
        ActivityScan scan = Robolectric.buildActivity(ActivityScan.class, scanIntent).setup().get();
        scan.findViewById(com.telnono.main.baseplatform.R.id.telnono_scan_album).performClick();
        Intent album = shadowOf(scan).getNextStartedActivity();
        // The result answers the album intent, as a picked picture whose data is the QR file.
        shadowOf(scan).receiveResult(album, Activity.RESULT_OK,
                new Intent().setData(qrPicture("{\"msgType\":\"ClubActivity\",\"f_Param\":\"1\"}")));
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(ActivityPostDetail.class.getName(), opened.getComponent().getClassName());
        // The id extra carries the code's f_Param value, "1".
        assertEquals("1", opened.getStringExtra("id"));
        assertTrue(scan.isFinishing());
    }
}
