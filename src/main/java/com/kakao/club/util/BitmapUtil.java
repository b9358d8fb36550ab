/*
 * Gathers static bitmap helpers for the club screens. These compress a bitmap to JPEG bytes, scale
 * thumbnails and size a single-photo ImageView by aspect ratio. Others save bitmaps or GIFs under
 * a brokerPlat folder on external storage and announce them to the media scanner, read an image's
 * size without decoding its pixels, and capture a view's drawing cache to a cropped bitmap or temp
 * JPEG. The methods share no state, and each save helper returns a path, or "" on failure.
 */
package com.kakao.club.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.kakao.club.vo.ImageVO;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    public static byte[] compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at full quality and lowers it by 10 per pass while the output exceeds 3 MB. The
        // check uses integer kilobytes, so up to 3072 KB plus 1023 bytes still passes. Example:
        // 100, then 90, then 80 until the bytes fit.
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 超过 3MB 时逐步降低质量重新压缩
        while (baos.toByteArray().length / 1024 > 3 * 1024) {
            // The stream must be cleared before each retry, or the new JPEG would be appended to
            // the old one and the size would never drop.
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    public static boolean isPhotoUrl(String url) {
        // Both conditions must hold; ".jpg" may appear anywhere in the string, while the other
        // extensions must be the suffix. A null url throws.
        if (url.startsWith("http://images.example")
                && (url.contains(".jpg") || url.endsWith(".jpeg") || url.endsWith(".gif")
                || url.endsWith(".png") || url.endsWith(".bmp"))) {
            return true;
        }
        return false;
    }


    public static Bitmap small(Bitmap bitmap,int size) {
        Matrix matrix = new Matrix();
        // Both axes use size divided by height, so the result is size pixels tall and keeps its
        // aspect ratio: 400x200 with size 100 scales by 0.5 to 200x100.
        matrix.postScale((float)size/bitmap.getHeight(), (float)size/bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void showOnePhotoImageView(Context mContext,ImageView mImageView,TextView viewById, int mWidth, int mHeight, int imageSize) {
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, 1.0f);
        // The cast applies to density before the multiply, so a density of 2.75 gives 2 * 220 =
        // 440 pixels.
        int maxWidth = (int) mContext.getResources().getDisplayMetrics().density *220;
        float mHW = (float)mWidth / (float)mHeight;
        if(mHW >= 1.0f){
            // For wide images the width is half of imageSize times the ratio. With imageSize 300
            // and a 1000x400 photo the ratio is 2.5 and reWidth is 375. That exceeds 300, so any
            // ratio above 2 gets the fixed maxWidth by maxWidth/2 crop and the label.
            int reWidth = (int) ((imageSize/2f)*mHW);
            if(reWidth > imageSize){
                mImageView.getLayoutParams().width= maxWidth;
                mImageView.getLayoutParams().height= maxWidth/2;
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewById.setVisibility(View.VISIBLE);
                viewById.setText(R.string.club_talk_pic_width_photo);
            } else {
                mImageView.getLayoutParams().width= reWidth<= imageSize? reWidth:maxWidth;
                mImageView.getLayoutParams().height= imageSize/2;
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }else{
            // Tall images mirror the wide case: reHeight exceeds imageSize once the ratio falls
            // below 0.5, and only then is the fixed crop box and label used.
            int reHeight = (int) ((imageSize/2f)/mHW);
            if(reHeight >imageSize){
                mImageView.getLayoutParams().width= maxWidth/2;
                mImageView.getLayoutParams().height= maxWidth;
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewById.setVisibility(View.VISIBLE);
                viewById.setText(R.string.club_talk_pic_height_photo);
            } else{
                mImageView.getLayoutParams().width= imageSize/2;
                mImageView.getLayoutParams().height= reHeight<= imageSize?reHeight:maxWidth;
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * 保存
     * @access public
     * @return String 返回类型
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "brokerPlat");
        // mkdir creates only this one directory, which sits directly under the external storage
        // root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The millisecond timestamp gives each save its own file name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the caller gets "" and no scan is requested.
            return "";
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
        return file.getPath();
    }

    /**
     * 保存
     * @access public
     * @return String 返回类型
     */
    public static String saveGifToGallery(Context context, GifDrawable gifDrawable) {

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "brokerPlat");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".gif";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes the drawable's backing byte buffer as is, so the GIF is saved without
            // re-encoding.
            fos.write(gifDrawable.getBuffer().array());
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    // Closing again after the close in the try is harmless; it covers the path
                    // where writing threw before that close ran.
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        // 最后通知图库更新
        MediaScannerConnection.scanFile(context,  new String[]{file.getPath()}, null, null);
        return file.getPath();
    }

    /**
     * 通过本地路径获取图片信息（尺寸）
     * @param path
     * @return
     */
    public static ImageVO getImageListByPath(String path) {
        String imagePath = "file://" + path;
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // 设置为true,表示解析Bitmap对象,该对象不占内存
        o2.inJustDecodeBounds = true;
        // 如果设置了此属性true，则BitmapFactory.decodeFile（path，options）返回的将是空
        BitmapFactory.decodeFile(path, o2);
        ImageVO imageVO = new ImageVO();
        imageVO.imageUrl = imagePath;
        imageVO.thumbImageUrl = imagePath;
        // If the file cannot be decoded, BitmapFactory leaves these at -1, so callers may get -1
        // for width and height.
        imageVO.width = o2.outWidth;
        imageVO.height = o2.outHeight;
        imageVO.imageId = "";

        return imageVO;
    }

    /**
     * 截取scrollview的屏幕
     **/
    public static Bitmap takeScreenShot(View v) {
        // 设置是否可以进行绘图缓存
        v.setDrawingCacheEnabled(true);
        // 如果绘图缓存无法，强制构建绘图缓存
        v.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // The cache must be built before it is read; it can still be null, for example when the
        // view has not been laid out.
        v.buildDrawingCache();
        // 返回这个缓存视图
        if (v.getDrawingCache() == null){
            return null;
        }
        Bitmap bitmap = v.getDrawingCache();
        // Crops 8dp off the top and bottom: at 2x density that is 16 px each, so a 1000 px cache
        // yields rows 16 through 983, 968 px tall. This must run before the cache is destroyed
        // below, since it reads from the cache bitmap.
        Bitmap result = Bitmap.createBitmap(v.getDrawingCache(), 0, ScreenUtil.dip2px(8.0f), bitmap.getWidth(), bitmap.getHeight() - ScreenUtil.dip2px(8.0f) * 2);
        // 释放绘图缓存，避免出现内存泄露
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();

        return result;
    }

    public static String saveViewBitmap(View v) {
        Bitmap bitmap = takeScreenShot(v);

        if (bitmap == null ){
            return "";
        }

        // The temp file goes under FileUtil's base directory with a timestamped name; "" is
        // returned when there is no screenshot or the write fails.
        String path = FileUtil.getBaseDir() + File.separator + "temp" + System.currentTimeMillis() + ".jpg";
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return path;

        } catch (IOException localIOException) {
        }

        return "";
    }

}
