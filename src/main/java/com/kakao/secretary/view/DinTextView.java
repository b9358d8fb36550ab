/*
 * A TextView that applies the dinmedium.ttf asset font from every constructor, loading it through
 * FontCache so that all instances share one cached Typeface.
 */
package com.kakao.secretary.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class DinTextView  extends TextView{
    public DinTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public DinTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public DinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        // FontCache returns null if the asset cannot be loaded, and that null is passed straight
        // to setTypeface.
        Typeface typeface = FontCache.getTypeface("dinmedium.ttf", context);
        setTypeface(typeface);
    }
}
