/*
 * mMatrix maps bitmap pixels onto the view and is the state every part reads or changes:
 * fitToFrame rebuilds it, the scale detector and one-finger drags add post-scales and
 * post-translations, onDraw draws through it and clip inverts it. mFrame is the square laid out in
 * onSizeChanged, and fitToFrame runs both there and in setImageBitmap, so the picture is fitted
 * whichever of the two comes last. After each gesture step keepFrameCovered slides the picture
 * back over the frame, and zoom is held between mMinScale and four times it.
 */
package com.xg.photoselectlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Picture under a square clip frame: the picture is moved with one finger and zoomed with two, and always
 * covers the frame. {@link #clip()} returns the part inside the frame.
 */
public class ClipImageView extends View {
    private static final float MAX_SCALE_FACTOR = 4f;
    /**
     * Longest side, in pixels, of the clipped picture.
     */
    private static final int MAX_OUTPUT_SIZE = 800;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mShadePath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private final int mFrameMargin;
    /**
     * Scale at which the picture just covers the frame; set by fitToFrame and used as the lower
     * bound for zooming.
     */
    private float mMinScale = 1f;
    private float mLastX;
    private float mLastY;
    /**
     * Pointer whose movement pans the picture; -1 while no finger is down.
     */
    private int mActivePointerId = -1;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 20 dp margin between the frame and the view's shorter edge, converted to pixels once.
        mFrameMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        mShadePaint.setColor(Color.argb(0x99, 0, 0, 0));
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                getResources().getDisplayMetrics()));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the wanted scale, then applies only its ratio to the current one about
                // the fingers' focus. Example: mMinScale 0.5, current 1.8 and factor 1.2 want
                // 2.16, clamped to 2.0, so postScale(2.0/1.8).
                float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_FACTOR, current * factor));
                mMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        fitToFrame();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Largest square that fits inside the margin on the shorter side, centred: a 1080x1920
        // view with a 60-pixel margin gives side 960 at left 60, top 480.
        float side = Math.min(w, h) - 2f * mFrameMargin;
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        mFrame.set(left, top, left + side, top + side);
        mShadePath.reset();
        // EVEN_ODD turns the inner frame rectangle into a hole in the full-view rectangle, so the
        // shade darkens only what lies outside the frame.
        mShadePath.setFillType(Path.FillType.EVEN_ODD);
        mShadePath.addRect(0, 0, w, h, Path.Direction.CW);
        mShadePath.addRect(mFrame, Path.Direction.CW);
        fitToFrame();
    }

    /**
     * Scales the picture so that it just covers the frame, centred on it.
     */
    private void fitToFrame() {
        // The reset comes first so a missing bitmap or frame leaves an identity matrix rather than
        // an old fit.
        mMatrix.reset();
        if (mBitmap == null || mFrame.width() <= 0) {
            return;
        }
        // The larger of the two ratios makes both sides reach the frame: a 2000x1500 bitmap in a
        // 960 frame gives max(0.48, 0.64) = 0.64, a 1280x960 image whose overflow is split evenly
        // left and right.
        mMinScale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * mMinScale / 2f,
                mFrame.centerY() - mBitmap.getHeight() * mMinScale / 2f);
    }

    /**
     * Reading only MSCALE_X is enough because the matrix only gets equal x and y scales and
     * translations, never rotation or skew.
     */
    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /**
     * The scale never drops below mMinScale, so the picture is at least as large as the frame in
     * each direction and at most one edge per axis can sit inside it; the picture is slid back by
     * that gap. Example: image left at 70 with frame left at 60 gives dx = -10.
     */
    private void keepFrameCovered() {
        if (mBitmap == null) {
            return;
        }
        RectF rect = getImageRect();
        float dx = 0;
        float dy = 0;
        if (rect.left > mFrame.left) {
            dx = mFrame.left - rect.left;
        } else if (rect.right < mFrame.right) {
            dx = mFrame.right - rect.right;
        }
        if (rect.top > mFrame.top) {
            dy = mFrame.top - rect.top;
        } else if (rect.bottom < mFrame.bottom) {
            dy = mFrame.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches are not consumed and pass on to other views.
        if (mBitmap == null) {
            return false;
        }
        // Every event goes to the scale detector first so it can follow the pinch whatever the
        // switch below does with the event.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // Panning is skipped during a pinch, but the last position still updates, so the
                // drag does not jump when the pinch ends.
                if (!mScaleDetector.isInProgress()) {
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                    keepFrameCovered();
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == mActivePointerId) {
                    // When the panning finger lifts, another takes over (index 1 if index 0
                    // lifted, else index 0) and the reference point moves to it so the picture
                    // does not jump.
                    int newIndex = upIndex == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newIndex);
                    mLastX = event.getX(newIndex);
                    mLastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = -1;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: the picture, then the shade over everything outside the frame, then
        // the frame border on top.
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        }
        canvas.drawPath(mShadePath, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /**
     * @return the part of the picture inside the frame, at most {@value #MAX_OUTPUT_SIZE} pixels a side,
     * or null when there is no picture or frame yet
     */
    public Bitmap clip() {
        if (mBitmap == null || mFrame.width() <= 0) {
            return null;
        }
        // Inverting the matrix turns the frame's view coordinates into bitmap pixel coordinates.
        Matrix inverse = new Matrix();
        if (!mMatrix.invert(inverse)) {
            return null;
        }
        RectF source = new RectF(mFrame);
        inverse.mapRect(source);
        // Rounding can push the rectangle a pixel past the bitmap, so it is clamped to the
        // bitmap's bounds before cutting.
        int left = Math.max(0, Math.round(source.left));
        int top = Math.max(0, Math.round(source.top));
        int width = Math.min(mBitmap.getWidth() - left, Math.round(source.width()));
        int height = Math.min(mBitmap.getHeight() - top, Math.round(source.height()));
        if (width <= 0 || height <= 0) {
            return null;
        }
        // createBitmap may return mBitmap itself when the rectangle is the whole picture, which is
        // why the recycle below spares it. Example: a 960 frame at scale 0.64 covers 1500x1500
        // pixels, scaled by 800/1500 to 800x800.
        Bitmap clipped = Bitmap.createBitmap(mBitmap, left, top, width, height);
        int longest = Math.max(width, height);
        if (longest > MAX_OUTPUT_SIZE) {
            float scale = (float) MAX_OUTPUT_SIZE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(clipped, Math.round(width * scale),
                    Math.round(height * scale), true);
            if (scaled != clipped && clipped != mBitmap) {
                clipped.recycle();
            }
            clipped = scaled;
        }
        return clipped;
    }
}
