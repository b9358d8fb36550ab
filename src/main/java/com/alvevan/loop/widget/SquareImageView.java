/*
 * An ImageView whose measured height is forced to equal its resolved width, so it always lays out
 * square.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored: with an exact width spec of 300 px the view measures 300 by
        // 300, and with an unspecified spec it falls back to the suggested minimum width.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = width;
        setMeasuredDimension(width, height);
        Log.v("measure", "width:" + width + " height:" + height);
    }
}
