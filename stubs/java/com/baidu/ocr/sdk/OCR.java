// Stand-in for the Baidu OCR SDK's OCR client (not served from Maven Central). There is no
// recognition engine or token service here: initAccessToken reports a locally made token when the
// app ships its licence file (assets/aip.license) and an error otherwise; recognizeIDCard reads the
// given image file and reports an IDCardResult for it with every text field empty (the image size
// and side are filled in), or an error when the file is missing or is not an image. Results
// arrive on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OCR {

    private static final String LICENSE_ASSET = "aip.license";
    private static final long TOKEN_LIFETIME_MS = 30L * 24 * 60 * 60 * 1000;
    private static OCR instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AccessToken accessToken;

    private OCR() {
    }

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(final OnResultListener<AccessToken> listener, final Context context) {
        boolean hasLicense;
        try {
            InputStream in = context.getAssets().open(LICENSE_ASSET);
            in.close();
            hasLicense = true;
        } catch (IOException e) {
            hasLicense = false;
        }
        if (hasLicense) {
            final AccessToken token = new AccessToken(UUID.randomUUID().toString(), System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            accessToken = token;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(token);
                }
            });
        } else {
            final OCRError error = new OCRError(OCRError.LICENSE_FILE_NOT_FOUND, "licence file assets/" + LICENSE_ASSET + " not found");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error);
                }
            });
        }
    }

    /** The token from the last successful initAccessToken, or null. */
    public AccessToken getAccessToken() {
        return accessToken;
    }

    public void recognizeIDCard(final IDCardParams params, final OnResultListener<IDCardResult> listener) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final IDCardResult result;
                final OCRError error;
                if (params == null) {
                    result = null;
                    error = new OCRError(OCRError.PARAMS_ERROR, "no parameters");
                } else {
                    File file = params.getImageFile();
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    if (file != null && file.isFile() && file.length() > 0) {
                        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
                    }
                    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                        result = null;
                        error = new OCRError(OCRError.IMAGE_NOT_READABLE, "image not readable: " + file);
                    } else {
                        result = new IDCardResult(params.getIdCardSide(), bounds.outWidth, bounds.outHeight, 0,
                                new Word(""), new Word(""), new Word(""), new Word(""), new Word(""), new Word(""),
                                new Word(""), new Word(""), new Word(""));
                        error = null;
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            listener.onError(error);
                        } else {
                            listener.onResult(result);
                        }
                    }
                });
            }
        });
    }
}
