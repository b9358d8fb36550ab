/*
 * Extends the Glide-based loader with two display methods that differ only in their placeholder
 * and error drawables. One uses a default person image, the other a grey icon. Both pick the disk
 * cache strategy from the string form of the source, keep the memory cache on, skip animation and
 * fit the image centered.
 */
package com.alvevan.loop.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.dorvono.dorvono.component.imageloader.Glide.GlideImageloader;
import com.alvevan.loop.R;

public class LinkImageLoading extends GlideImageloader {
    public LinkImageLoading(Context con) {
        super(con);
    }

    public LinkImageLoading(Fragment fragment) {
        super(fragment);
    }

    public LinkImageLoading(Activity activity) {
        super(activity);
    }

    public <T> void displayImageGlideHeader(T urlOrFile, ImageView view) {
        mManager.load(urlOrFile).error(R.drawable.default_male)
                .skipMemoryCache(false)
                .diskCacheStrategy(getDiskCacheStrategy(String.valueOf(urlOrFile)))
                .dontAnimate()
                .placeholder(R.drawable.default_male)
                .fitCenter().into(view);
    }


    public <T> void displayImageGlideBuild(T urlOrFile, ImageView view) {
        mManager.load(urlOrFile).error(R.drawable.default_gray_icon)
                .skipMemoryCache(false)
                .diskCacheStrategy(getDiskCacheStrategy(String.valueOf(urlOrFile)))
                .dontAnimate()
                .placeholder(R.drawable.default_gray_icon)
                .fitCenter().into(view);
    }

}
