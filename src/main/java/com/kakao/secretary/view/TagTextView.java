/*
 * Single-line, centred TextView whose background is assembled from stored settings. The chainable
 * setters only record stroke, fill and radius, and update() builds a new GradientDrawable from
 * them and replaces the current background.
 */
package com.kakao.secretary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 标签文字：描边、底色、圆角可链式设置，update() 后生效。
 */
public class TagTextView extends AppCompatTextView {

    private int strokeWidth;
    /**
     * Stroke and fill are transparent, and width and radius are zero, by default, so update()
     * alone gives an invisible square background.
     */
    private int strokeColor = Color.TRANSPARENT;
    private int solidColor = Color.TRANSPARENT;
    private int radius;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /**
     * Each call returns this, so a tag can be set up as
     * strokeWidth(2).strokeColor(c).radius(6).update() in one chain.
     */
    public TagTextView strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public TagTextView strokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public TagTextView solidColor(int solidColor) {
        this.solidColor = solidColor;
        return this;
    }

    public TagTextView radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Unlike the other setters, this one takes effect at once, without update().
     */
    public TagTextView textColor(int textColor) {
        setTextColor(textColor);
        return this;
    }

    /**
     * 按当前的描边、底色与圆角重画背景。
     */
    public TagTextView update() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        // A width of 0 or less skips the stroke, so strokeColor then has no effect.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        setBackground(drawable);
        return this;
    }
}
