/*
 * Draws an ImageView whose content is clipped to a rounded rectangle covering the whole view.
 * onLayout sizes the mask rectangle, the radius comes from the radius attribute or setRectRadius,
 * and draw composites the normal image through that mask using two saved layers.
 */
package com.common.support.view;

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

import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbScreenUtil;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

    /**
     * 默认圆角大小
     */
    private final static int DEFAULT_RADIUS = 130;

    /**
     * 用于作为mask的圆角矩形.
     */
    private final RectF roundRect = new RectF();

    // 圆角的半径
    private float rectRadius = 0;
    /**
     * 图像的画笔
     */
    private final Paint maskPaint = new Paint();
    // 画圆角的画笔
    private final Paint zonePaint = new Paint();

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttrs(context, attrs);
        init();
    }

    private void init() {
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps the image's pixels only where the layer underneath is already painted,
        // which is the white rounded rectangle drawn with zonePaint.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        zonePaint.setAntiAlias(true);
        zonePaint.setColor(Color.WHITE);
    }

    public void setRectRadius(float rectRadius) {
        this.rectRadius = rectRadius;
        // invalidate schedules a new draw so the changed radius shows without waiting for another
        // layout.
        invalidate();
    }

    /**
     * 获取当前的大小
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = this.getWidth();
        int height = this.getHeight();
        // roundRect stays empty until the first layout, and draw uses it both as the bounds of
        // each layer and as the mask shape.
        roundRect.set(0, 0, width, height);
    }

    /**
     * 核心思路：在画出图形之前，先画一个圆角矩形。Android的API SDK 中的PorterDuffXfermode的设置可以将画笔画出的图形和原有画布上的部分重叠。 所以可以用
     * PorterDuffXfermode.SRC_IN的模式将原来的图和想画的矩形图进行重叠，实现圆角功能
     */
    @Override
    public void draw(Canvas canvas) {
        /**
         * 先画xfermode圆角矩形，使得ImageView背景是一个圆角矩形
         */
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(roundRect, rectRadius, rectRadius, zonePaint);

        /**
         * 实现将原图像，展示在圆角矩形中间
         */
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
        // super.draw paints into the second layer; on restore that layer is blended onto the first
        // with maskPaint's SRC_IN, so corners outside the rounded rectangle drop out. The two
        // restores pair with the two saveLayer calls, and dropping one leaves the canvas save
        // stack unbalanced.
        super.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    public void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // Only the attribute constructor calls this, so a view built from code keeps a radius of 0
        // until setRectRadius; the fallback of 130 is converted through AbScreenUtil.dip2px.
        rectRadius = array.getDimension(R.styleable.RoundImageView_radius, AbScreenUtil.dip2px(DEFAULT_RADIUS));
        array.recycle();
    }
}
