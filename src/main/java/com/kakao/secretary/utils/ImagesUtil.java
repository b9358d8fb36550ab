/*
 * Loads image URLs into ImageViews through Glide, using the application-wide context from
 * BaseLibConfig rather than the view's own. The methods differ in their placeholder and error
 * drawables. Three cache to disk with every strategy, and one applies rounded corners instead.
 */
package com.kakao.secretary.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

public class ImagesUtil {

    public static void loadImage(String url, ImageView iv) {
        // The same default drawable serves as the placeholder while loading and as the fallback on
        // failure; DiskCacheStrategy.ALL caches both the source data and the decoded result.
        Glide.with(BaseLibConfig.context)
                .load(url)
                .placeholder(R.drawable.xg_default)
                .error(R.drawable.xg_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }
    /**
     * Same as loadImage, but falls back to the large avatar default.
     */
    public static void loadPeopleImage(String url, ImageView iv) {
        Glide.with(BaseLibConfig.context)
                .load(url)
                .placeholder(R.drawable.avatar_default_big)
                .error(R.drawable.avatar_default_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }
    /**
     * def is a drawable resource id used for both the placeholder and the error image.
     */
    public static void loadImage(String url, ImageView iv,int def) {
        Glide.with(BaseLibConfig.context)
                .load(url)
                .placeholder(def)
                .error(def)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv);
    }

    /**
     * Here def is the corner radius in pixels passed to RoundedCorners, not a drawable.
     * Placeholder and error use a fixed default image, and dontAnimate skips the fade-in so the
     * placeholder switches straight to the result.
     */
    public static void loadRoundImage(String url, ImageView iv,int def) {
        Glide.with(BaseLibConfig.context)
                .load(url)
                .placeholder(com.kakao.secretary.R.drawable.default_image)
                .error(com.kakao.secretary.R.drawable.default_image)
                .transform(new RoundedCorners(def))
                .dontAnimate()
                .into(iv);
    }

}
