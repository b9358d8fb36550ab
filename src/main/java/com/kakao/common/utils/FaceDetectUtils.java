package com.kakao.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.FaceDetector;
import android.util.Base64;

/**
 * 人脸识别: counts the faces in a picture with the platform's face detector.
 */
public class FaceDetectUtils {
    private static final int MAX_FACES = 5;
    /**
     * Longer pictures are scaled down to this width before detection.
     */
    private static final int MAX_WIDTH = 1000;

    /**
     * @param base64Image the picture as base64 text (no data-URI prefix)
     * @return the number of faces found, 0 when there is none or the text is not a picture
     */
    public static int faceDetect(Context context, String base64Image) {
        if (base64Image == null || base64Image.length() == 0) {
            return 0;
        }
        Bitmap source;
        try {
            byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
            source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return 0;
        }
        if (source == null) {
            return 0;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (width > MAX_WIDTH) {
            height = (int) ((long) height * MAX_WIDTH / width);
            width = MAX_WIDTH;
        }
        // The detector takes RGB_565 pictures of even width only.
        width = width & ~1;
        if (width <= 0 || height <= 0) {
            return 0;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap bitmap = scaled.copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        FaceDetector detector = new FaceDetector(width, height, MAX_FACES);
        int count = detector.findFaces(bitmap, faces);
        bitmap.recycle();
        if (scaled != source) {
            scaled.recycle();
        }
        source.recycle();
        return count;
    }
}
