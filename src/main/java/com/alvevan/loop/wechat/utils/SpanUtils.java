package com.alvevan.loop.wechat.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a styled text piece by piece: append() adds a piece, and a style call such as
 * setForegroundColor() applies to the piece appended last; create() returns the text.
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart;

    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /**
     * Colours the piece appended last.
     */
    public SpanUtils setForegroundColor(int color) {
        if (lastStart < builder.length()) {
            builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder create() {
        return builder;
    }
}
