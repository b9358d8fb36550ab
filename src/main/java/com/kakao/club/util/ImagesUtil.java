/*
 * Passes image loading straight through to the base platform's ImageLoaderUtils.
 */
package com.kakao.club.util;

import android.widget.ImageView;

import com.telnono.main.baseplatform.util.ImageLoaderUtils;

/**
 * 图片加载
 */
public class ImagesUtil {

    public static void loadImage(String url, ImageView imageView) {
        ImageLoaderUtils.loadImage(url, imageView);
    }
}
