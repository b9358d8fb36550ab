/*
 * File helpers for images: turning files into Uris that other apps can open, writing a bitmap as a
 * JPEG, and downloading an image with Glide and saving it to a path. The Activity overload feeds
 * Glide's callback into the bitmap writer, then asks the media scanner to index the file and shows
 * a toast with the outcome.
 */
package com.dorvono.dorvono.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 文件辅助。
 */
public class AbFileUtils {

    /**
     * 清单里登记的 FileProvider（路径见 res/xml/dorvono_file_paths.xml）。
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.dorvono.dorvono.fileprovider";

    /**
     * 给其他应用（相机、媒体库）用的文件 Uri：Android 7.0 起为 FileProvider 的 content://，之前为 file://。
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // the provider declares.
            return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 把图片以 JPEG（质量 100）写到 filePath，必要时建好上级目录；成功返回 true。
     */
    public static boolean bitmapToFile(Bitmap bitmap, String filePath) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream throws and the
            // method returns false.
            parent.mkdirs();
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // Passes on compress's own success flag, so an encoding failure also gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                    // 已写完
                }
            }
        }
    }

    /**
     * 下载 urlPath 的图片存到 filePath，通知媒体库，并提示结果。
     */
    public static void bitmapToFile(final Activity activity, String urlPath, final String filePath) {
        // Glide.with(activity) ties the load to that activity's lifecycle, and the callbacks below
        // run on the main thread.
        Glide.with(activity).asBitmap().load(urlPath).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (bitmapToFile(resource, filePath)) {
                    // The scan broadcast asks the media scanner to add the saved file to the
                    // gallery.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                    AbToast.show("图片已保存至" + filePath);
                } else {
                    AbToast.show("保存图片失败");
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                AbToast.show("保存图片失败");
            }

            // Nothing to release: the bitmap is used only inside onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
