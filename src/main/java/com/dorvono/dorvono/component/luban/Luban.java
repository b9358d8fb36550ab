/*
 * Compresses image files into new JPEGs under the app cache. A builder-style instance collects one
 * or more files and a gear. asObservable, asListObservable or launch run compress for them inside
 * Observable.defer on the RxJava io scheduler and deliver on the main thread. compress reads the
 * bounds and skips small upright images; otherwise it subsamples by powers of two, scales and
 * rotates in one matrix pass, and writes the result. get returns a fresh Luban each time, so gear
 * and file list belong to one instance.
 */
package com.dorvono.dorvono.component.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 图片压缩：按档位把图片缩到限定边长以内、按 EXIF 转正，再以 JPEG 写到缓存目录的新文件。
 * 用法：Luban.get(context).putGear(Luban.THIRD_GEAR).load(file).asObservable()。
 * 压缩在 io 线程进行，结果在主线程发出。
 */
public class Luban {

    /** 一档：长边不超过 1080 像素，质量 60 */
    public static final int FIRST_GEAR = 1;
    /** 三档（默认）：长边不超过 1280 像素，质量 70 */
    public static final int THIRD_GEAR = 3;

    private static final String CACHE_DIR = "luban_disk_cache";
    /** 不超过此大小且无需缩小、无需旋转的图片直接使用原文件 */
    private static final long SKIP_SIZE = 100 * 1024;

    private final File mCacheDir;
    /**
     * Any gear other than FIRST_GEAR, including unknown values, uses the 1280-pixel, quality-70
     * settings.
     */
    private int mGear = THIRD_GEAR;
    /**
     * Replaced, not appended to, by each load call.
     */
    private final List<File> mFiles = new ArrayList<>();

    private Luban(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(new File(context.getCacheDir(), CACHE_DIR));
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    public Luban load(File file) {
        mFiles.clear();
        mFiles.add(file);
        return this;
    }

    public Luban load(List<File> files) {
        mFiles.clear();
        mFiles.addAll(files);
        return this;
    }

    /**
     * 压缩 load 的第一个文件。
     */
    public Observable<File> asObservable() {
        // The file is captured when asObservable is called, so a later load does not change what
        // this Observable compresses; with nothing loaded it is null and compress reports an
        // IOException.
        final File file = mFiles.isEmpty() ? null : mFiles.get(0);
        // defer postpones compress until subscription, so the work runs on the io scheduler and
        // every subscription compresses again into a new file.
        return Observable.defer(new Func0<Observable<File>>() {
            @Override
            public Observable<File> call() {
                try {
                    return Observable.just(compress(file));
                } catch (IOException e) {
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 依次压缩 load 的全部文件，按原顺序发出结果列表。
     */
    public Observable<List<File>> asListObservable() {
        // Copied so that load calls made after this point do not affect this Observable.
        final List<File> files = new ArrayList<>(mFiles);
        return Observable.defer(new Func0<Observable<List<File>>>() {
            @Override
            public Observable<List<File>> call() {
                try {
                    List<File> result = new ArrayList<>();
                    // The first failing file aborts the whole list with an error; files already
                    // written stay in the cache directory.
                    for (File file : files) {
                        result.add(compress(file));
                    }
                    return Observable.just(result);
                } catch (IOException e) {
                    return Observable.<List<File>>error(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 压缩 load 的全部文件，在主线程回调 listener。
     */
    public void launch(final OnMultiCompressListener listener) {
        // onStart runs synchronously on the caller's thread before any compression begins.
        listener.onStart();
        asListObservable().subscribe(new Subscriber<List<File>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }

            @Override
            public void onNext(List<File> files) {
                listener.onSuccess(files);
            }
        });
    }

    private int maxSide() {
        return mGear == FIRST_GEAR ? 1080 : 1280;
    }

    private int quality() {
        return mGear == FIRST_GEAR ? 60 : 70;
    }

    /**
     * Returns the original file when it needs no work, otherwise a new JPEG; a missing file, a
     * non-image or a failed decode throws IOException.
     */
    File compress(File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("image file not found: " + file);
        }
        String path = file.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the dimensions are read here; for a file that cannot be decoded they stay
        // non-positive, which the next check turns into an error.
        BitmapFactory.decodeFile(path, bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("not an image: " + path);
        }
        int degree = readDegree(path);
        int maxSide = maxSide();
        int longSide = Math.max(width, height);
        // Example at the third gear: an upright 1000x800 image of 80 KB is returned as is, while
        // the same image at 200 KB is re-encoded.
        if (degree == 0 && longSide <= maxSide && file.length() <= SKIP_SIZE) {
            return file;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: long side 4000 with max 1280 gives 4000/2=2000 (at least 1280, so the sample
        // becomes 2), then 4000/4=1000 (below, so stop); about 2000 pixels are decoded and the
        // matrix shrinks the rest.
        while (longSide / (options.inSampleSize * 2) >= maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + path);
        }
        // Capped at 1 so images are never enlarged; for a decoded long side of 2000 and max 1280
        // the scale is 0.64.
        float scale = Math.min(1f, (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f || degree != 0) {
            Matrix matrix = new Matrix();
            // Scaling before rotating in one matrix produces the final bitmap with a single
            // createBitmap call.
            matrix.postScale(scale, scale);
            matrix.postRotate(degree);
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the source itself; recycling it in that case would destroy
            // the bitmap still in use.
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        // The second exists check covers the directory being created by another caller between the
        // first check and mkdirs.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs() && !mCacheDir.exists()) {
            throw new IOException("cannot create " + mCacheDir);
        }
        // The name combines the current time and the path hash, so repeated compressions of one
        // file made in different milliseconds get different names.
        File out = new File(mCacheDir, System.currentTimeMillis() + "_" + Math.abs(path.hashCode()) + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality(), os);
        } finally {
            // Closing and recycling in finally release the stream and bitmap even when writing
            // throws.
            os.close();
            bitmap.recycle();
        }
        return out;
    }

    /**
     * Only the 90, 180 and 270 rotations are recognised; mirrored orientations and unreadable EXIF
     * data give 0.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
