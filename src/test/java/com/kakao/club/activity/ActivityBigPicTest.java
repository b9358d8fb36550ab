/*
 * Writes a small JPEG to the cache directory and opens the full-screen picture screen with its
 * path as the only picture. It then waits until the image view holds a decoded bitmap. One test
 * saves the picture from the long-press menu and expects the success toast. The other renames the
 * external storage directory away so the save fails and the failure toast appears, renaming it
 * back in a finally block.
 */
package com.kakao.club.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.alvevan.loop.activity.Screen;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;
import com.kakao.topbroker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A picture full screen (as a post's pictures open it): saved to the gallery from its long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBigPicTest {

    /** A post's picture opened full screen, shown. */
    private static void openAPicture() throws Exception {
        TestServer.get();
        Session.login();
        // A local file path stands in for the picture URL, so loading needs no network.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "house.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // A 60×40 ARGB bitmap is compressed to JPEG at quality 90 and written into the cache
            // file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(f.getAbsolutePath());
        // whichPhoto 0 selects the first and only entry of the list.
        Robolectric.buildActivity(ActivityBigPic.class, new Intent()
                .putStringArrayListExtra("imgsUrl", pictures).putExtra("whichPhoto", 0)).setup();
        // Loading is asynchronous, so the test waits until the view exists and its drawable is a
        // BitmapDrawable.
        Ui.waitFor(() -> Screen.view(R.id.louimg) != null
                && ((android.widget.ImageView) Screen.view(R.id.louimg)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aPictureIsSavedToTheGallery() throws Exception {
        openAPicture();
        // The long press opens the menu, and settling lets it appear before its save button is
        // clicked.
        Screen.view(R.id.louimg).performLongClick();
        Ui.settle();
        Screen.view(R.id.btn_pick_photo).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
        Ui.settle();
    }

    @Test
    public void aPictureNotSavedForWantOfStorageIsNotReportedSaved() throws Exception {
        openAPicture();
        // the memory card is taken out (and put back at the end)
        File card = android.os.Environment.getExternalStorageDirectory();
        // The directory is moved to a sibling path with "-out" appended, which leaves nothing at
        // the original storage path.
        File out = new File(card.getPath() + "-out");
        // If the rename failed, storage would still be present and the failure case would not be
        // exercised, so the test stops here.
        assertTrue(card.renameTo(out));
        try {
            Screen.view(R.id.louimg).performLongClick();
            Ui.settle();
            Screen.view(R.id.btn_pick_photo).performClick();
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片保存失败"));
            Ui.settle();
        } finally {
            // Restored in finally so later tests see storage again, even when an assertion above
            // failed.
            out.renameTo(card);
        }
    }
}
