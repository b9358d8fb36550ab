/*
 * Preloads cached users' avatars into Glide and clears Glide's memory cache, always running that
 * work on the main thread through runOnMain.
 */
package com.obratro.uikit.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obratro.im.cache.NimUserInfoCache;

/**
 * 头像图片缓存（Glide）
 */
public class ImageLoaderKit {

    private final Context context;

    public ImageLoaderKit(Context context) {
        // The application context is kept, so the kit holds no activity; it falls back to the
        // given context when that is null.
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * Loads the avatars of the cached users into Glide's cache, so lists show them at once.
     */
    public void buildImageCache() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (NimUserInfo user : NimUserInfoCache.getInstance().getAllUsers()) {
                    // Users with no avatar address are skipped.
                    if (!TextUtils.isEmpty(user.getAvatar())) {
                        // preload fetches the image into Glide's cache without a view to show it
                        // in.
                        Glide.with(context).load(user.getAvatar()).preload();
                    }
                }
            }
        });
    }

    /**
     * Drops the images Glide keeps in memory (after logout).
     */
    public void clear() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline on the main thread; from any other thread it is posted, so it runs after the
        // caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
