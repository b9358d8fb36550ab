// Stand-in for the Baidu OCR SDK's CameraActivity (not served from Maven Central): takes a photo of
// a card with the device's camera app (or, with none, lets the user pick an image), writes it to
// the file given in KEY_OUTPUT_FILE_PATH and finishes with RESULT_OK and the KEY_CONTENT_TYPE
// extra; RESULT_CANCELED when nothing was taken or it could not be written.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_PICK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // Unlike the SDK's own camera screen, which shows its own preview and card frame, this
        // stub hands the shot to the device's camera app. Because no EXTRA_OUTPUT is given,
        // Android's capture intent returns only a small thumbnail Bitmap in the "data" extra, and
        // that thumbnail is what gets saved.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(capture, REQUEST_CAPTURE);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (pick.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(pick, REQUEST_PICK);
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        boolean saved = false;
        if (resultCode == RESULT_OK && data != null && outputPath != null) {
            if (requestCode == REQUEST_CAPTURE && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                saved = saveBitmap((Bitmap) data.getExtras().get("data"), new File(outputPath));
            } else if (data.getData() != null) {
                saved = copy(data.getData(), new File(outputPath));
            }
        }
        if (saved) {
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
            result.putExtra(KEY_OUTPUT_FILE_PATH, outputPath);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean saveBitmap(Bitmap bitmap, File out) {
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(os);
        }
    }

    private boolean copy(Uri uri, File out) {
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream os = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) return false;
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
