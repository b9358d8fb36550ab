/*
 * A TextView that paints a filled circle behind its text. The circle's diameter is the view's
 * shorter side and it is centred in the view. It is gray until setRoundColor is called, and the
 * text is centred and white by default.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 圆形背景文字: text centred on a filled circle of the round colour.
 */
public class RoundTextView extends AppCompatTextView {
    private final Paint mRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRoundPaint.setStyle(Paint.Style.FILL);
        mRoundPaint.setColor(Color.GRAY);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    public void setRoundColor(int color) {
        mRoundPaint.setColor(color);
        // The colour is applied on the next draw, which invalidate requests.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before super.onDraw so the text lies on top of it. A 200×120 view
        // gets a circle of radius 60 centred at (100, 60).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mRoundPaint);
        super.onDraw(canvas);
    }
}
