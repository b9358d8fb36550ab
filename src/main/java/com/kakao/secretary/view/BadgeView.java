/*
 * TextView styled in its constructor as a small white-on-red pill. setBadgeCount sets the number
 * and toggles visibility, and setBackground can replace the default shape.
 */
package com.kakao.secretary.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 未读数角标：圆角底色上的白色小字。setBadgeCount(0) 时隐藏。
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * All sizes go through dip2px, so the badge scales with screen density.
     */
    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int padding = dip2px(5);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dip2px(16));
        setMinHeight(dip2px(16));
        // The 8dp radius is half the 16dp minimum height, so a one-digit count shows as a circle
        // and longer counts stretch into a pill.
        setBackground(dip2px(8), Color.parseColor("#FF3B30"));
    }

    /**
     * 圆角半径（像素）与底色。
     */
    public void setBackground(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        setBackground(drawable);
    }

    /**
     * 显示数字；0 及以下时隐藏。
     */
    public void setBadgeCount(int count) {
        // The text is set even when the view is hidden, so -3 leaves "-3" in a gone view.
        setText(String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private int dip2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25,
        // cast to 14 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
