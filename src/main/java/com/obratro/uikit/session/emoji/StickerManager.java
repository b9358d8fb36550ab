/*
 * Maps face codes to picture files under the app's assets. init lists the emoji folder and fills
 * the map; getFaceDrawable looks a code up and decodes the file anew on each call. Until init has
 * run the map is empty, so every lookup returns null.
 */
package com.obratro.uikit.session.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.obratro.im.TIClientHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情图片：assets/emoji 下的每个图片文件是一个表情，文件名（不含扩展名）加方括号就是它在消息文字中的写法，
 * 例如 emoji/微笑.png 对应 "[微笑]"。
 */
public class StickerManager {

    private static final String EMOJI_DIR = "emoji";

    private static StickerManager instance;

    private final Map<String, String> faces = new HashMap<>();

    public static synchronized StickerManager getInstance() {
        if (instance == null) {
            instance = new StickerManager();
        }
        return instance;
    }

    /**
     * Indexes the pictures under assets/emoji; the app has none unless they are put there.
     */
    public synchronized void init() {
        // Clearing first lets a second call rebuild the map instead of adding to it.
        faces.clear();
        Context context = TIClientHelper.getAppContext();
        if (context == null) {
            return;
        }
        String[] files;
        try {
            files = context.getAssets().list(EMOJI_DIR);
        } catch (IOException e) {
            return;
        }
        if (files == null) {
            return;
        }
        for (String file : files) {
            int dot = file.lastIndexOf('.');
            // dot > 0 skips names without an extension and names that start with a dot.
            // "smile.png" becomes key "[smile]" with path "emoji/smile.png". When two files share
            // a base name, the one listed last wins.
            if (dot > 0) {
                faces.put("[" + file.substring(0, dot) + "]", EMOJI_DIR + "/" + file);
            }
        }
    }

    /**
     * The picture of a code such as "[微笑]", or null when there is none.
     */
    public Drawable getFaceDrawable(Context context, String code) {
        String path;
        // Only the map read is locked; opening and decoding the asset happen outside the lock.
        synchronized (this) {
            path = faces.get(code);
        }
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            return Drawable.createFromStream(in, path);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
