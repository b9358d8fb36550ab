/*
 * Marks the app's Glide module and turns off manifest scanning, so Glide ignores GlideModule
 * entries declared in AndroidManifest.
 */
package com.alvevan.loop.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 4.x版本 GlideModule
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    // 不解析清单中的 GlideModule
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
