/*
 * Image span that centres its drawable vertically on the text line: getSize reshapes the line's
 * font metrics around the drawable's height, and draw moves the drawable to the middle of its line
 * box.
 */
package com.kakao.club.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * span居中显示
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable b) {
        super(b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // With font height 40 and drawable height 60: centerY 10, top 20, bottom 40, so ascent
            // -40 and descent 20, giving a 60 px line.
            int centerY = fontHeight / 4;
            int top = drHeight / 2 - centerY;
            int bottom = drHeight / 2 + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The span's width is the right edge of the drawable's bounds.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Half of the space the drawable leaves in the line box goes above it; a 70 px line and a
        // 60 px drawable shift it down by 5.
        int height = (bottom - top) - b.getBounds().bottom;
        canvas.translate(x, top + (height) / 2);
        b.draw(canvas);
        canvas.restore();
    }
}
