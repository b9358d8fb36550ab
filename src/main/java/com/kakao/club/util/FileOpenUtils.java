package com.kakao.club.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorvono.dorvono.utils.AbFileUtils;
import com.dorvono.dorvono.utils.AbToast;

import java.io.File;
import java.util.Locale;

/**
 * 用其他应用打开本地文件：按扩展名取 MIME 类型。
 */
public class FileOpenUtils {

    /** 扩展名（含点）与 MIME 类型 */
    private static final String[][] MIME_MAP_TABLE = {
            {".3gp", "video/3gpp"},
            {".apk", "application/vnd.android.package-archive"},
            {".avi", "video/x-msvideo"},
            {".bmp", "image/bmp"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".gif", "image/gif"},
            {".htm", "text/html"},
            {".html", "text/html"},
            {".jpeg", "image/jpeg"},
            {".jpg", "image/jpeg"},
            {".png", "image/png"},
            {".m4a", "audio/mp4a-latm"},
            {".mp3", "audio/x-mpeg"},
            {".mp4", "video/mp4"},
            {".mov", "video/quicktime"},
            {".pdf", "application/pdf"},
            {".rar", "application/x-rar-compressed"},
            {".txt", "text/plain"},
            {".wav", "audio/x-wav"},
            {".xml", "text/plain"},
            {".zip", "application/x-zip-compressed"},
    };

    /**
     * @param suffix 扩展名，含点，如 ".pdf"
     * @return MIME 类型，不认识的扩展名为任意类型
     */
    public static String getType(String suffix) {
        if (suffix != null) {
            // Locale.ROOT makes ".PDF" match ".pdf" whatever the device language, so
            // locale-specific case rules such as Turkish dotless i cannot break the match.
            String s = suffix.toLowerCase(Locale.ROOT);
            // Linear scan in table order; the first entry that matches wins.
            for (String[] pair : MIME_MAP_TABLE) {
                if (pair[0].equals(s)) {
                    return pair[1];
                }
            }
        }
        return "*/*";
    }

    /**
     * 用能打开该类型的应用打开文件
     */
    public static void open(Context context, String filePath) {
        File file = new File(filePath);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = getType(dot >= 0 ? name.substring(dot) : "");
        Uri uri = AbFileUtils.getFileUri(context, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work when the context is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the URI, which it needs when the URI is a content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AbToast.show("没有可以打开该文件的应用，文件已保存至：" + filePath);
        }
    }
}
