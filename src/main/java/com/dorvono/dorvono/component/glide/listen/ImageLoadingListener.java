/*
 * Callbacks for one image load: start, success with the decoded bitmap, and failure with no cause
 * given.
 */
package com.dorvono.dorvono.component.glide.listen;

import android.graphics.Bitmap;

/**
 * 图片加载过程的回调。
 */
public interface ImageLoadingListener {

    void onLoadingStarted();

    void onLoadingComplete(Bitmap bitmap);

    void onLoadingFailed();
}
