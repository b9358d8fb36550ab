/*
 * A Glide CustomTarget that forwards the start, ready and failed events to an optional
 * ImageLoadingListener. When no listener is set, the events are dropped.
 */
package com.dorvono.dorvono.component.glide.listen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * 把 Glide 的加载结果转给 {@link ImageLoadingListener} 的 Target，图片不超过给定的最大宽高
 * （不大于 0 时按原图大小）。
 */
public class KkListenerTarget extends CustomTarget<Bitmap> {

    private ImageLoadingListener listener;

    public KkListenerTarget(int maxWidth, int maxHeight) {
        // Each side that is not positive becomes SIZE_ORIGINAL on its own: (0, 800) requests the
        // original width and a height of 800.
        super(maxWidth > 0 ? maxWidth : Target.SIZE_ORIGINAL, maxHeight > 0 ? maxHeight : Target.SIZE_ORIGINAL);
    }

    public void setListener(ImageLoadingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if (listener != null) {
            listener.onLoadingStarted();
        }
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        if (listener != null) {
            listener.onLoadingComplete(resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (listener != null) {
            listener.onLoadingFailed();
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
