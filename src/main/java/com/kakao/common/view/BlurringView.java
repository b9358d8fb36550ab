package com.kakao.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Shows a blurred copy of the part of another view (the blurred view, usually the screen behind a dialog)
 * that lies under this view, with a light veil over it. The copy is drawn at 1/8 size, box-blurred and
 * scaled back up.
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE_FACTOR = 8;
    private static final int BLUR_RADIUS = 3;
    private static final int OVERLAY_COLOR = Color.argb(0xAA, 0xFF, 0xFF, 0xFF);

    private View mBlurredView;
    /**
     * Height in pixels of the strip at the top of this view that is left clear; the blur starts below it.
     */
    private int mClipHeight;
    private Bitmap mBitmapToBlur;
    private Canvas mBlurringCanvas;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] mLocation = new int[2];
    private final int[] mBlurredLocation = new int[2];
    private boolean mIsDrawingBlur;

    public BlurringView(Context context) {
        this(context, null);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        mBlurredView = blurredView;
        invalidate();
    }

    /**
     * Leaves the top clipHeight dp of this view unblurred.
     */
    public void setClipHeight(int clipHeight) {
        mClipHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, clipHeight,
                getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing the blurred view may draw this view again when it lies inside it.
        if (mBlurredView == null || mIsDrawingBlur) {
            return;
        }
        int blurHeight = getHeight() - mClipHeight;
        if (getWidth() <= 0 || blurHeight <= 0) {
            return;
        }
        int scaledWidth = Math.max(1, getWidth() / DOWNSAMPLE_FACTOR);
        int scaledHeight = Math.max(1, blurHeight / DOWNSAMPLE_FACTOR);
        if (mBitmapToBlur == null || mBitmapToBlur.getWidth() != scaledWidth
                || mBitmapToBlur.getHeight() != scaledHeight) {
            mBitmapToBlur = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            mBlurringCanvas = new Canvas(mBitmapToBlur);
        }
        mBitmapToBlur.eraseColor(Color.WHITE);

        getLocationOnScreen(mLocation);
        mBlurredView.getLocationOnScreen(mBlurredLocation);
        mBlurringCanvas.save();
        mBlurringCanvas.scale(1f / DOWNSAMPLE_FACTOR, 1f / DOWNSAMPLE_FACTOR);
        mBlurringCanvas.translate(mBlurredLocation[0] - mLocation[0],
                mBlurredLocation[1] - (mLocation[1] + mClipHeight));
        mIsDrawingBlur = true;
        try {
            mBlurredView.draw(mBlurringCanvas);
        } finally {
            mIsDrawingBlur = false;
            mBlurringCanvas.restore();
        }
        boxBlur(mBitmapToBlur, BLUR_RADIUS);

        canvas.save();
        canvas.clipRect(0, mClipHeight, getWidth(), getHeight());
        canvas.translate(0, mClipHeight);
        canvas.scale((float) getWidth() / scaledWidth, (float) blurHeight / scaledHeight);
        canvas.drawBitmap(mBitmapToBlur, 0, 0, mBitmapPaint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, mClipHeight, getWidth(), getHeight());
        canvas.drawColor(OVERLAY_COLOR);
        canvas.restore();
    }

    /**
     * Two passes of a horizontal and a vertical box blur over the bitmap's pixels.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            blurLine(pixels, buffer, w, h, radius, true);
            blurLine(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurLine(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24);
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    count++;
                }
                int color = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    out[line * w + i] = color;
                } else {
                    out[i * w + line] = color;
                }
            }
        }
    }
}
