/*
 * Decorator for a Glide Target that mirrors the load state in optional progress and hint views.
 * Each of the four load callbacks updates those views first, then forwards to the wrapped target.
 * The size, request and lifecycle methods forward unchanged, so Glide sees the wrapped target's
 * size and request. Any of the views may be null, and a null view is skipped.
 */
package com.telnono.main.baseplatform.picture.glide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.telnono.main.baseplatform.R;

/**
 * 包装一个 Glide Target：加载中显示进度条与"加载中"，完成后隐藏，失败时提示"图片加载失败"。
 * 其余调用都转给被包装的 Target。
 */
public class MyProgressTarget<Z> implements Target<Z> {

    private final Target<Z> target;
    private final String url;
    private final ProgressBar progressBar;
    /**
     * Only onResourceReady touches this view, making it visible.
     */
    private final View imageView;
    private final TextView hint;

    public MyProgressTarget(Target<Z> target, String url, ProgressBar progressBar, View imageView, TextView hint) {
        this.target = target;
        this.url = url;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.hint = hint;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (hint != null) {
            hint.setVisibility(View.VISIBLE);
            hint.setText(R.string.telnono_loading);
        }
        target.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (hint != null) {
            // The hint stays visible and switches to the failure text, so the error replaces the
            // loading message instead of vanishing.
            hint.setVisibility(View.VISIBLE);
            hint.setText(R.string.telnono_image_load_failed);
        }
        target.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (hint != null) {
            hint.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        target.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Clearing hides only the progress bar; the hint keeps the text and visibility it already
        // had.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        target.onLoadCleared(placeholder);
    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {
        // The size comes from the wrapped target, so Glide decodes for that target's dimensions.
        target.getSize(cb);
    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        target.removeCallback(cb);
    }

    @Override
    public void setRequest(@Nullable Request request) {
        // The request is stored on the wrapped target, so getRequest returns the same object and
        // Glide can find and clear it there.
        target.setRequest(request);
    }

    @Nullable
    @Override
    public Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }
}
