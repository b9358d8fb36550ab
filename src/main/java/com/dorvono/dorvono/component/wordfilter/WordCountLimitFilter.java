/*
 * Input filter that weighs each char and trims an insertion so that the weight of the edited text
 * stays within the limit.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 按字数限制输入：汉字等非 ASCII 字符算 2，ASCII 字符算 1，总数不超过 maxCount，超出的部分截掉。
 */
public class WordCountLimitFilter implements InputFilter {

    private final int maxCount;

    public WordCountLimitFilter(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left by the text outside the replaced range; with limit 10 and 8 units
        // outside, keep is 2, so inserting 中a keeps only 中.
        int keep = maxCount - (count(dest, 0, dstart) + count(dest, dend, dest.length()));
        int used = 0;
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > keep) {
                // 只保留放得下的部分
                return source.subSequence(start, i);
            }
        }
        // 全部放得下
        return null;
    }

    private static int count(CharSequence text, int from, int to) {
        int count = 0;
        for (int i = from; i < to; i++) {
            count += weight(text.charAt(i));
        }
        return count;
    }

    private static int weight(char c) {
        // Chars 0 to 127 count 1 and everything else counts 2, including each half of a surrogate
        // pair, so an emoji made of two chars counts 4.
        return c < 128 ? 1 : 2;
    }
}
