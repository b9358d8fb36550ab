package com.xg.photoselectlibrary;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picture file (or an image URL) in an ImageView.
 */
public class ImageUtil {
    private final Context mContext;

    public ImageUtil(Context context) {
        mContext = context;
    }

    public void displayImage(String path, ImageView imageView) {
        Glide.with(mContext).load(path).into(imageView);
    }
}
