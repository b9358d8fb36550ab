/*
 * Static helpers for article screens. They format like counts and durations as display strings,
 * copy an asset image to a file as PNG, and open an article URL in the web view activity.
 */
package com.alvevan.loop.article.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kakao.club.activity.ActivityWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ArticleUtils {

    /**
     * Clamps the count to a display string: 0 or less gives "0", above 999 gives "999+", and
     * otherwise the number itself, so 42 gives "42".
     */
    public static String getFavourNum(int favourNum) {
        String fNum = "";
        if (favourNum <= 0) {
            fNum = "0";
        } else if (favourNum > 999) {
            fNum = "999+";
        } else {
            fNum = favourNum + "";
        }

        return fNum;
    }

    /**
     * Splits seconds into hours, minutes and seconds and drops leading zero units. For example,
     * 3725 gives 1 hour 2 minutes 5 seconds, while 65 gives only minutes and seconds.
     */
    public static String secondToTime(long time) {
        // 时
        long hour = time / 3600;
        // 分
        long minute = (time % 3600) / 60;
        // 秒
        long second = (time % 3600) % 60;

        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        }

        if (minute > 0) {
            return minute + "分" + second + "秒";
        }

        return second + "秒";
    }

    public static boolean saveIcon(Context context, String picName, String savePath) {
        boolean isSave = true;

        File file = new File(savePath);
        // An existing file counts as already saved, so it is not rewritten even if the asset
        // differs.
        if (file.exists()) {
            return isSave;
        }

        if (file.getParentFile().exists() || file.getParentFile().mkdirs()) {
            AssetManager am = context.getAssets();
            try {
                try (InputStream is = am.open(picName)) {
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    try (FileOutputStream fos = new FileOutputStream(savePath)) {
                        // Re-encodes the decoded asset as PNG at quality 100. Try-with-resources
                        // closes both streams, and an IOException turns the result false.
                        bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    }
                }
            } catch (IOException e) {
                isSave = false;
                e.printStackTrace();
            }
        }

        return isSave;
    }

    public static void launchArticle(Context context, int articleId, String articleUrl) {
        ActivityWebView.start(context, articleUrl, "");
    }

    private static String getString(String info) {
        return info == null ? "" : info;
    }
}
