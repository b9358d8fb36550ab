/*
 * Defines the image loading contract that GlideImageloader fills in: display into an ImageView
 * with placeholder and error drawables, GIF display, download without a view, and pause and resume
 * of pending requests. Callers that need the result get it through DisplayDelegate or
 * DownloadDelegate.
 */
package com.dorvono.dorvono.component.imageloader.baseimageload;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.request.target.Target;

public abstract class BaseImageLoader {

    public abstract void displayImage(ImageView view, String url, boolean mock, @DrawableRes int placeHolder, @DrawableRes int error);

    public abstract void displayImage(ImageView imageView, String url, @DrawableRes int placeHolder, @DrawableRes int error, int width, int height, DisplayDelegate delegate);

    public abstract void displayGif(String url, ImageView view, @DrawableRes int placeHolder, @DrawableRes int error);

    public abstract void downloadImage(final String url, final DownloadDelegate delegate);

    public abstract void pause();

    public abstract void resume();



    /**
     * On failure the delegate receives the Glide target, so implementers of this interface depend
     * on Glide types.
     */
    public interface DisplayDelegate {
        void onSuccess(View v, String url, Bitmap bitmap);

        void onFailed(Exception e, Target<Bitmap> target);
    }

    public interface DownloadDelegate {

        void onSuccess(String url, Bitmap bitmap);

        void onFailed(String url);

    }
}
