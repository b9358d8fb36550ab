/*
 * A Glide model for image addresses that carry a scheme. Creating one registers, once per process,
 * a ModelLoaderFactory that Glide tries before the loaders it already has for this model. The
 * factory's Loader converts the address with toUri and hands it to Glide's own Uri-to-InputStream
 * loader, so the bytes are fetched by whatever Uri loaders Glide has. equals and hashCode compare
 * only the address string.
 */
package com.dorvono.dorvono.component.glide.scheme;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.File;
import java.io.InputStream;

/**
 * Glide 的图片来源：带协议的地址（见 {@link Scheme}），交给 Glide 按对应的 Uri 加载。
 * 第一次创建时向 Glide 登记它的加载器。
 */
public class SchemeUrl {

    /**
     * volatile lets the unsynchronized check in register see the true written inside the lock by
     * another thread.
     */
    private static volatile boolean sRegistered;

    private final String url;

    public SchemeUrl(String url) {
        this.url = url;
        // If the configured context is null, registration is skipped and tried again the next time
        // a SchemeUrl is created.
        register(BaseLibConfig.getContext());
    }

    public String getUrl() {
        return url;
    }

    /**
     * 对应的 Uri：http/https/file/content 原样，assets:// 转为 file:///android_asset/，
     * drawable://id 转为 android.resource://包名/id，无协议的按本地文件路径。
     */
    public Uri toUri(Context context) {
        Scheme scheme = Scheme.ofUri(url);
        switch (scheme) {
            case ASSETS:
                return Uri.parse("file:///android_asset/" + scheme.crop(url));
            case DRAWABLE:
                return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + scheme.crop(url));
            case UNKNOWN:
                return Uri.fromFile(new File(url));
            default:
                return Uri.parse(url);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Two instances whose urls are both null are not equal.
        return o instanceof SchemeUrl && url != null && url.equals(((SchemeUrl) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }

    private static void register(Context context) {
        if (sRegistered || context == null) {
            return;
        }
        synchronized (SchemeUrl.class) {
            if (!sRegistered) {
                // prepend puts this factory ahead of other loaders for SchemeUrl; the application
                // context keeps the factory from holding an Activity.
                Glide.get(context).getRegistry().prepend(SchemeUrl.class, InputStream.class, new LoaderFactory(context.getApplicationContext()));
                sRegistered = true;
            }
        }
    }

    private static class LoaderFactory implements ModelLoaderFactory<SchemeUrl, InputStream> {
        private final Context context;

        LoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<SchemeUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            // The Uri loader comes from Glide's registry, so network, file, asset and resource
            // addresses all go through Glide's own handling.
            return new Loader(context, multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }

    private static class Loader implements ModelLoader<SchemeUrl, InputStream> {
        private final Context context;
        private final ModelLoader<Uri, InputStream> uriLoader;

        Loader(Context context, ModelLoader<Uri, InputStream> uriLoader) {
            this.context = context;
            this.uriLoader = uriLoader;
        }

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull SchemeUrl model, int width, int height, @NonNull Options options) {
            return uriLoader.buildLoadData(model.toUri(context), width, height, options);
        }

        @Override
        public boolean handles(@NonNull SchemeUrl model) {
            // A null url would reach new File(null) in toUri, so such models are turned down here.
            return model.url != null;
        }
    }
}
