/*
 * Base screen that reads a barcode from an image the user picks through a content chooser and
 * passes what it finds to a subclass. One view finishes the screen and another starts the image
 * chooser. onActivityResult then loads the chosen image at a reduced size, decodes it with ZXing,
 * and either shows a not-found toast or calls handleDecode. handleDecode wraps the result in a
 * ResultHandler and passes the result, the handler and the bitmap to handleDecodeInternally.
 * Callers that already hold a Result can call handleDecode directly and skip the image path.
 */
package com.telnono.main.baseplatform.scan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.scan.ResultHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描二维码页面。识别出内容后调用 handleDecodeInternally，由子类决定如何处理。
 * 这里不驱动相机：识别来源是"从相册选择"的图片，或调用方直接交给 handleDecode 的结果。
 */
public abstract class ActivityScanQrcode extends AppCompatActivity {

    /**
     * 从相册选图的请求码
     */
    public static final int REQUEST_CODE_ALBUM = 0x5C01;
    /**
     * 读图时较长边的上限
     */
    private static final int MAX_DECODE_SIZE = 1024;

    /**
     * Both fields are set to this in onCreate, so they are null until onCreate has run.
     */
    protected Activity aty;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        mContext = this;
        setContentView(R.layout.telnono_activity_scan_qrcode);
        findViewById(R.id.telnono_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.telnono_scan_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
    }

    protected void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser title comes from a string resource, and REQUEST_CODE_ALBUM lets
        // onActivityResult pick out this reply from others.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.telnono_scan_album)), REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass: a cancelled pick, another request code or a reply without a
        // Uri is ignored silently, with no toast.
        if (requestCode == REQUEST_CODE_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = loadBitmap(data.getData());
            // A null bitmap (unreadable or unpermitted image) skips decoding and ends in the same
            // not-found toast as an image that holds no barcode.
            Result result = bitmap == null ? null : decode(bitmap);
            if (result == null) {
                Toast.makeText(this, R.string.telnono_scan_not_found, Toast.LENGTH_SHORT).show();
            } else {
                handleDecode(result, bitmap);
            }
        }
    }

    /**
     * 识别成功
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // A new ResultHandler is built on every call, so the content is parsed here, before the
        // subclass sees it.
        handleDecodeInternally(result, new ResultHandler(result), barcode);
    }

    /**
     * 子类处理识别结果
     */
    public abstract void handleDecodeInternally(Result result, ResultHandler resultHandler, Bitmap barcodeBitmap);

    /**
     * 从图片中识别条码，找不到时返回 null
     */
    public static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, e.g. a 1024x768 bitmap needs 786,432 ints (about 3 MB); album images
        // reach here already shrunk by loadBitmap.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // TRY_HARDER makes the reader search the image more thoroughly at the cost of time, and
        // CHARACTER_SET asks it to read text bytes as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // HybridBinarizer turns the luminance values into black and white; with no format
            // hint, MultiFormatReader tries each format it supports.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            // Returning null instead of throwing lets onActivityResult show its not-found toast
            // with a simple null check.
            return null;
        } finally {
            // The reset runs on both the success path and the not-found path.
            reader.reset();
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass has consumed the first stream, so it is closed and the Uri is opened
            // again for the real decode.
            closeQuietly(in);
            int sample = 1;
            // The sample doubles until the longer side divided by it is at most MAX_DECODE_SIZE:
            // 4000x3000 tests 4000, 2000 and 1000 and stops at 4. If the bounds pass failed, the
            // sizes are -1 and the sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIZE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            // decodeStream yields null when the data is not an image, and onActivityResult treats
            // that as not found.
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            // SecurityException covers a Uri this app is not allowed to read; either failure gives
            // null and so the not-found toast.
            return null;
        } finally {
            // Closes whichever stream was opened last.
            closeQuietly(in);
        }
    }

    /**
     * Close errors are swallowed because by then the data has been read or the method is already
     * returning null.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
