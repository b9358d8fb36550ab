/*
 * Draws the image cropped to the largest circle centered in the view, optionally with a ring over
 * its edge. onDraw clips the canvas to a circle path and lets the ImageView draw inside it. It
 * then restores the canvas and draws the stroke afterwards, so the clip does not cut the ring.
 * Stroke width and color come from XML attributes or the setters, and the setters trigger a
 * redraw.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.telnono.main.baseplatform.R;

/**
 * 圆形图片，外圈可带描边（头像）
 */
public class RoundStrokeImageView extends AppCompatImageView {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private float strokeWidth;
    private int strokeColor = Color.WHITE;

    public RoundStrokeImageView(Context context) {
        this(context, null);
    }

    public RoundStrokeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundStrokeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundStrokeImageView);
            // Width defaults to 0, which draws no ring, and color defaults to white.
            strokeWidth = array.getDimension(R.styleable.RoundStrokeImageView_strokeWidth, 0);
            strokeColor = array.getColor(R.styleable.RoundStrokeImageView_strokeColor, Color.WHITE);
            array.recycle();
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        // Center crop fills the view bounds, so the clipped circle has no empty areas.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * @param strokeWidth 像素
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius uses the shorter side, so a 100x80 view gets radius 40 centered at (50, 40).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // A zero-sized view draws nothing at all, not even the image.
        if (radius <= 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            // The circle is inset by half the stroke because a stroke is centered on its path.
            // With radius 40 and width 4, a circle at 38 covers 36 to 40 and stays inside the
            // view.
            canvas.drawCircle(cx, cy, radius - strokeWidth / 2f, strokePaint);
        }
    }
}
