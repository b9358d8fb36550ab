/*
 * Encodes a string as a QR code bitmap of the requested pixel size, can stamp a logo in its
 * centre, and writes the result to a file as a JPEG. createQRImage drives the whole path:
 * QRCodeWriter produces a BitMatrix, which is copied pixel by pixel into an ARGB_8888 Bitmap.
 * addLogo then draws the logo over a copy, and Bitmap.compress writes the file. Empty input, a
 * failed logo step, and encoding or I/O errors all yield false.
 */
package com.alvevan.loop.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    public static boolean createQRImage(String url, final int widthPix, final int heightPix, Bitmap logoBitmap, String path) {
        try {

            // Null or empty content returns false before any encoding work.
            if (url == null || "".equals(url)) {
                return false;
            }

            // 配置参数
            Map<EncodeHintType, Object> hints=new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H keeps the code readable with part of it covered, which the centred logo
            // relies on.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Keeps a one-module quiet zone instead of ZXing's default of 4, so more of the
            // requested size goes to the symbol.
            hints.put(EncodeHintType.MARGIN, 1);

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // Uses a row-major index, so pixel (x 3, y 2) in a 300-wide image goes to
                        // index 603. Set modules become opaque black and the rest opaque white.
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // The stride equals widthPix because each run of widthPix entries in pixels is exactly
            // one image row.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            // logo
            if (logoBitmap != null) {
                // addLogo returns null when drawing fails, and the check below turns that into
                // false.
                bitmap = addLogo(bitmap, logoBitmap);
            }

            if(bitmap == null){
                return false;
            }else{
                // try-with-resources closes the stream even when compress throws; quality 100 is
                // the JPEG maximum, and compress's own boolean becomes the result.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 给二维码上面添加 图标
     * @param qrBitmap 二维码原图
     * @param logoBitmap logo图标
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        // A null or zero-size QR image yields null, while a missing or zero-size logo leaves the
        // QR image as it is.
        if (qrBitmap == null) return null;
        if (logoBitmap == null) return qrBitmap;

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }

        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) {
            return qrBitmap;
        }

        // logo 缩放到二维码宽度的五分之一
        float scaleSize = qrBitmapWidth * 1.0f / 5.0f / logoBitmapWidth;

        //二维码图片整体绘制到combineBitmap
        //和二维码一样大小的画布，并让其背景色透明
        Bitmap combineBitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(combineBitmap);
            // 把源图片画到上面
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the image centre while drawing the logo centred in unscaled
            // coordinates keeps the shrunken logo centred; the pivots and offsets use integer
            // division.
            canvas.scale(scaleSize,scaleSize,qrBitmapWidth/2,qrBitmapHeight/2);
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2, (qrBitmapHeight - logoBitmapHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing exception discards the combined image, and null is returned.
            combineBitmap = null;
            e.getStackTrace();
        }

        return combineBitmap;
    }
}
