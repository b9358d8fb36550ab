// Stand-in for the Spanny library's Spanny (not served from Maven Central): a
// SpannableStringBuilder that can put a span on every occurrence of a piece of its text.
package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanny extends SpannableStringBuilder {

    /** Makes a new span object for each occurrence. */
    public interface GetSpan {
        Object getSpan();
    }

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    /** Spans every occurrence of textToSpan with a fresh span from getSpan. */
    public Spanny findAndSpan(CharSequence textToSpan, GetSpan getSpan) {
        if (textToSpan == null || textToSpan.length() == 0) {
            return this;
        }
        String text = toString();
        String target = textToSpan.toString();
        int start = text.indexOf(target);
        while (start >= 0) {
            int end = start + target.length();
            setSpan(getSpan.getSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(target, end);
        }
        return this;
    }
}
