/*
 * Draws a circular progress ring. The constructor sets up two stroke paints of the same width, and
 * setProgress clamps the value and asks for a redraw. onDraw fits the largest square into the
 * padded area, centres it, and draws the full grey track with the coloured arc on top.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from twelve o'clock with the progress (0 to 100) over a grey track.
 */
public class CircleProgress extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float strokeWidth;
    private int progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4 dp converted to pixels for the current screen density; at density 2 the stroke is 8 px
        // wide.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#367BD6"));
    }

    /**
     * Sets the progress in percent; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taking the smaller padded side keeps the ring round; a 200 x 120 view without padding
        // gets size 120, and below, left = (200 - 120) / 2 = 40.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the whole ring inside the square.
        float half = strokeWidth / 2f;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (progress > 0) {
            // Android measures angles clockwise from three o'clock, so -90 starts at twelve;
            // progress 25 gives a sweep of 360 * 25 / 100 = 90 degrees, ending at three o'clock.
            canvas.drawArc(oval, -90, 360f * progress / MAX_PROGRESS, false, progressPaint);
        }
    }
}
