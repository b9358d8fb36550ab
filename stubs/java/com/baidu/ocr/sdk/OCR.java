// Stand-in for the Baidu OCR SDK's OCR client (not served from Maven Central). There is no
// recognition engine or token service here: initAccessToken reports a locally made token when the
// app ships its licence file (assets/aip.license) and an error otherwise; recognizeIDCard reads the
// given image file and reports an IDCardResult for it (the image size and side filled in), or an
// error when the file is missing or is not an image. Its text fields are the words the picture
// carries as text (PNG tEXt / uncompressed iTXt chunks, JPEG comments, read as UTF-8), one card line
// a line as printed on the card: "姓名 张三", "性别 男 民族 汉", "出生 1990年1月2日", "住址 ..." (a
// line with no label goes on the one before), "公民身份号码 ...", "签发机关 ...", "有效期限
// 2015.01.02-2035.01.02"; dates come as yyyyMMdd, as the real service gives them. A field the
// picture does not carry is empty. Results arrive on the main thread.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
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
                        Map<String, String> card = cardLines(pictureText(file));
                        String[] valid = text(card, "有效期限").split("[-—至]", 2);
                        result = new IDCardResult(params.getIdCardSide(), bounds.outWidth, bounds.outHeight, 0,
                                new Word(text(card, "姓名")), new Word(text(card, "性别")), new Word(text(card, "民族")),
                                new Word(date(text(card, "出生"))), new Word(text(card, "住址")),
                                new Word(text(card, "公民身份号码")), new Word(text(card, "签发机关")),
                                new Word(date(valid[0])), new Word(valid.length > 1 ? date(valid[1]) : ""));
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

    private static final String[] CARD_LABELS = {"姓名", "性别", "民族", "出生", "住址", "公民身份号码", "签发机关", "有效期限"};

    /** The card's fields by label, from lines such as "姓名 张三" or "性别：男 民族：汉". */
    private static Map<String, String> cardLines(String text) {
        Map<String, String> fields = new HashMap<>();
        String label = null;
        for (String line : text.split("\n")) {
            for (String token : line.replace('：', ' ').replace(':', ' ').trim().split("\\s+")) {
                boolean isLabel = false;
                for (String l : CARD_LABELS) {
                    isLabel |= l.equals(token);
                }
                if (isLabel) {
                    label = token;
                } else if (label != null && !token.isEmpty()) {
                    fields.put(label, fields.containsKey(label) ? fields.get(label) + token : token);
                }
            }
        }
        return fields;
    }

    private static String text(Map<String, String> fields, String label) {
        return fields.containsKey(label) ? fields.get(label) : "";
    }

    /** "1990年1月2日" or "1990.01.02" as "19900102"; any other text as it is. */
    private static String date(String text) {
        String[] parts = text.trim().split("\\D+");
        if (parts.length != 3 || parts[0].length() != 4) {
            return text.trim();
        }
        return parts[0] + (parts[1].length() == 1 ? "0" : "") + parts[1] + (parts[2].length() == 1 ? "0" : "") + parts[2];
    }

    private static String pictureText(File file) {
        try {
            return pictureText(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The text a PNG (tEXt, uncompressed iTXt) or JPEG (COM) picture carries, one entry a line; the stand-in
     * server reads a business card with it too.
     */
    public static String pictureText(byte[] b) {
        StringBuilder text = new StringBuilder();
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            int at = 8;
            while (at + 12 <= b.length) {
                int length = ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
                String type = new String(b, at + 4, 4, StandardCharsets.ISO_8859_1);
                int start = at + 8;
                int end = start + length;
                if (length < 0 || end > b.length) {
                    break;
                }
                int keywordEnd = zero(b, start, end);
                if (type.equals("tEXt") && keywordEnd >= 0) {
                    text.append(utf8(b, keywordEnd + 1, end)).append('\n');
                } else if (type.equals("iTXt") && keywordEnd >= 0 && keywordEnd + 3 <= end && b[keywordEnd + 1] == 0) {
                    int language = zero(b, keywordEnd + 3, end);
                    int translated = language < 0 ? -1 : zero(b, language + 1, end);
                    if (translated >= 0) {
                        text.append(utf8(b, translated + 1, end)).append('\n');
                    }
                }
                at = end + 4;
            }
        } else if (b.length > 4 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            int at = 2;
            while (at + 4 <= b.length && (b[at] & 0xff) == 0xff) {
                int marker = b[at + 1] & 0xff;
                int length = ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
                // the image data starts at SOS: no comment after it
                if (marker == 0xda || length < 2 || at + 2 + length > b.length) {
                    break;
                }
                if (marker == 0xfe) {
                    text.append(utf8(b, at + 4, at + 2 + length)).append('\n');
                }
                at += 2 + length;
            }
        }
        return text.toString();
    }

    /** The index of the first 0 byte in [from, to), or -1. */
    private static int zero(byte[] b, int from, int to) {
        for (int i = from; i < to; i++) {
            if (b[i] == 0) {
                return i;
            }
        }
        return -1;
    }

    private static String utf8(byte[] b, int from, int to) {
        return new String(b, from, to - from, StandardCharsets.UTF_8);
    }
}
