/*
 * ImageView drawn as a square with rounded corners. onMeasure makes the height equal the width,
 * onLayout records the view bounds in roundRect, and draw masks the normal image drawing with a
 * rounded rectangle of radius rect_adius through SRC_IN compositing.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telnono.main.baseplatform.R;

/**
 * 圆角正方形的Imageview
 */
public class RoundSquareImageView extends ImageView {
    private final RectF roundRect = new RectF();

    /**
     * Corner radius in pixels, scaled by init and replaced by loadAttrs when the layout supplies
     * attributes.
     */
    private float rect_adius = 130;

    private final Paint maskPaint = new Paint();

    private final Paint zonePaint = new Paint();

    public RoundSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Runs after init, so the attribute's value, or 0 when it is absent, replaces the scaled
        // default; a radius of 0 gives square corners.
        loadAttrs(context, attrs);
    }

    public RoundSquareImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);

        final float density = getResources().getDisplayMetrics().density;
        // Multiplies the default radius by density, once, at construction. For example, 130 at
        // density 2 becomes 260 px. A radius from the layout is already in pixels and replaces it;
        // values passed to setRectAdius later are not scaled.
        rect_adius *= density;
    }

    public void setRectAdius(float rect_adius) {
        this.rect_adius = rect_adius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // The bounds are taken after layout, so draw depends on a layout pass having run first.
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();

        roundRect.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        // The first layer receives the white rounded rectangle. The second layer, saved with the
        // SRC_IN paint, receives the image, and restore composites it down so image pixels survive
        // only where the rectangle was drawn.
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rect_adius, rect_adius, zonePaint);
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);

        canvas.restore();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width comes from the spec and the height spec is ignored, so a width of 300 px gives
        // a 300 x 300 view.
        final int size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        setMeasuredDimension(size, size);
    }


    public void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundSquareImageView);
        // getDimension converts units such as dp to pixels.
        rect_adius = typedArray.getDimension(R.styleable.RoundSquareImageView_rsIvRadius, 0);
        typedArray.recycle();
    }

}
