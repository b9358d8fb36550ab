/*
 * Loads images with Glide into views, custom targets or callbacks, implementing the
 * BaseImageLoader contract. Each constructor binds a RequestManager to a Context, Fragment or
 * Activity, and every request as well as pause and resume goes through that one shared manager.
 * Caching is chosen per URL: getDiskCacheStrategy and isSkipCache both treat http and https
 * addresses as cacheable and anything else, including a null or empty string, as uncached. Results
 * reach callers through the delegate or listener interfaces, or are set directly on the ImageView.
 */
package com.dorvono.dorvono.component.imageloader.Glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorvono.dorvono.component.glide.listen.ImageLoadingListener;
import com.dorvono.dorvono.component.glide.listen.KkListenerTarget;
import com.dorvono.dorvono.component.glide.scheme.Scheme;
import com.dorvono.dorvono.component.glide.scheme.SchemeUrl;
import com.dorvono.dorvono.component.imageloader.baseimageload.BaseImageLoader;

public class GlideImageloader extends BaseImageLoader {

    /**
     * Set once by whichever constructor ran; Glide ties the requests it starts to the lifecycle of
     * that Context, Fragment or Activity.
     */
    protected RequestManager mManager;

    public GlideImageloader(Context context) {
        mManager = Glide.with(context);
    }

    public GlideImageloader(Fragment fragment) {
        mManager = Glide.with(fragment);
    }

    public GlideImageloader(Activity activity) {
        mManager = Glide.with(activity);
    }

    /**
     * The mock flag turns off only the memory cache, while disk caching still follows the URL
     * scheme; fitCenter scales the image to fit inside the view without cropping, and dontAnimate
     * drops the cross-fade.
     */
    @Override
    public void displayImage(ImageView view, String url, boolean mock, @DrawableRes int placeHolder, @DrawableRes int error) {
        mManager.load(url)
                .error(error)
                .skipMemoryCache(mock)
                .diskCacheStrategy(getDiskCacheStrategy(url))
                .dontAnimate()
                .placeholder(placeHolder)
                .fitCenter()
                .into(view);

    }

    /**
     * Decodes to a Bitmap resized to width by height and reports the outcome to the delegate,
     * which may be null. Both listener methods return false, so Glide still sets the error
     * drawable or the bitmap on the view after the delegate runs.
     */
    @Override
    public void displayImage(final ImageView imageView, final String url, @DrawableRes int placeHolder, @DrawableRes int error, int width, int height, final DisplayDelegate delegate) {
        mManager.asBitmap()
                .load(url)
                .diskCacheStrategy(getDiskCacheStrategy(url))
                .placeholder(placeHolder)
                .skipMemoryCache(isSkipCache(url))
                .error(error)
                .override(width, height)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (delegate != null) {
                            delegate.onFailed(e, target);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (delegate != null) {
                            delegate.onSuccess(imageView, url, resource);
                        }
                        return false;
                    }
                })
                .into(imageView);

    }

    /**
     * Unlike the other view loads, this one sets no skipMemoryCache, so the memory cache stays on
     * for GIFs whatever the URL.
     */
    @Override
    public void displayGif(String url, ImageView imageView, @DrawableRes int placeHolder, @DrawableRes int error) {
        mManager.asGif()
                .load(url)
                .placeholder(placeHolder)
                .error(error)
                .diskCacheStrategy(getDiskCacheStrategy(url))
                .into(imageView);
    }

    /**
     * Fetches the bitmap without a view, so the result or failure goes only to the delegate; no
     * disk cache strategy is set, so Glide's default applies here instead of the URL-based rule.
     */
    @Override
    public void downloadImage(final String url, final DownloadDelegate delegate) {
        mManager.asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (delegate != null) {
                            delegate.onSuccess(url, resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (delegate != null) {
                            delegate.onFailed(url);
                        }
                    }
                });
    }

    public DiskCacheStrategy getDiskCacheStrategy(String url) {

        if (TextUtils.isEmpty(url)) {
            return DiskCacheStrategy.NONE;
        } else if (Scheme.ofUri(url).equals(Scheme.HTTP) || Scheme.ofUri(url).equals(Scheme.HTTPS)) {
            return DiskCacheStrategy.DATA;
        }

        return DiskCacheStrategy.NONE;
    }

    /**
     * The target is sized to maxWidth by maxHeight and carries the listener; the string is wrapped
     * in SchemeUrl as the load model, while the cache rule is still chosen from the raw string.
     */
    public void displayImageFromSchemeUrl(Context context, String url, int maxWidth, int maxHeight, ImageLoadingListener listener) {
        KkListenerTarget target = new KkListenerTarget(maxWidth, maxHeight);
        target.setListener(listener);

        mManager.asBitmap()
                .load(new SchemeUrl(url))
                .diskCacheStrategy(getDiskCacheStrategy(url))
                .dontAnimate()
                .into(target);
    }

    public void displayImageFromSchemeUrl(Context context, String schemeUrl, ImageView imageView) {
        mManager.load(new SchemeUrl(schemeUrl))
                .diskCacheStrategy(getDiskCacheStrategy(schemeUrl))
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Inverse of the getDiskCacheStrategy test: it returns true for empty or non-http(s) URLs, so
     * only network images stay in the memory cache on the sized displayImage path.
     */
    public boolean isSkipCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        } else return !Scheme.ofUri(url).equals(Scheme.HTTP) && !Scheme.ofUri(url).equals(Scheme.HTTPS);
    }

    /**
     * Resumes the requests of this manager and of the managers of its child fragments, whereas
     * pause stops only this manager's own requests.
     */
    @Override
    public void resume() {
        mManager.resumeRequestsRecursive();
    }

    @Override
    public void pause() {
        mManager.pauseRequests();
    }
}
