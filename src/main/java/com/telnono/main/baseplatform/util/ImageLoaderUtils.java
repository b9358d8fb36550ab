/*
 * Wraps Glide to load a URL into an ImageView, with an optional image shown while loading and on
 * failure. Each method returns at once for a null view. Each request goes through with, which
 * binds it to the application context instead of the view's activity.
 */
package com.telnono.main.baseplatform.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.telnono.main.baseplatform.R;

/**
 * 图片加载（Glide）。用应用 Context 加载，页面已销毁时也不会抛异常。
 */
public class ImageLoaderUtils {

    private static RequestManager with(ImageView imageView) {
        // Requests bound to the application context follow the application's lifecycle, so they
        // are not paused or cleared when the screen stops.
        return Glide.with(imageView.getContext().getApplicationContext());
    }

    /**
     * 加载中与失败时显示默认图
     */
    public static void loadImage(String url, ImageView imageView) {
        loadImageDefault(url, imageView, R.drawable.telnono_default_image);
    }

    public static void loadImageDefault(String url, ImageView imageView, @DrawableRes int defaultRes) {
        if (imageView == null) {
            return;
        }
        // The same drawable shows while loading and after a failed load, which includes a null
        // url.
        with(imageView).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public static void loadImageWithDefault(String url, ImageView imageView, Drawable defaultDrawable) {
        if (imageView == null) {
            return;
        }
        with(imageView).load(url).placeholder(defaultDrawable).error(defaultDrawable).into(imageView);
    }

    public static void loadImageNoDefault(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        with(imageView).load(url).into(imageView);
    }

    /**
     * 圆角图片，radius 为像素
     */
    public static void loadRoundImage(String url, int radius, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // CenterCrop runs first, so the corners are rounded on the cropped image. A radius below 1
        // becomes 1 because RoundedCorners accepts only a positive radius.
        with(imageView).load(url)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius)))
                .placeholder(R.drawable.telnono_default_image)
                .error(R.drawable.telnono_default_image)
                .into(imageView);
    }

    /**
     * 头像：加载中与失败时显示默认头像
     */
    public static void loadUserImage(String url, ImageView imageView) {
        loadImageDefault(url, imageView, R.drawable.telnono_default_avatar);
    }
}
