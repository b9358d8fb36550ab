/*
 * A Glide bitmap transformation that redraws each loaded bitmap with rounded corners, keeping the
 * source's own size rather than the requested output size. The corner radius is fixed at
 * construction by converting dp to pixels with the system display density. transform hands the
 * work to roundCrop, which draws onto a pooled or newly created ARGB_8888 bitmap.
 */
package com.kakao.secretary.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * radius is held per instance, so each transform keeps the corner size it was built with.
     */
    private float radius = 0f;

    public GlideRoundTransform() {
        // Defaults to a 2 dp radius.
        this(2);
    }

    public GlideRoundTransform(int dp) {
        // At density 3.0, 4 dp gives a 12 px radius; Resources.getSystem() uses the system display
        // metrics, not those of a particular activity.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // Reuses a same-sized bitmap from Glide's pool when one is available and otherwise
        // allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The rect matches the source size exactly, so the shader fills it with the source pixels
        // unscaled; anti-aliasing smooths the curved edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted, so the corners outside it stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
