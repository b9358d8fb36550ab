/*
 * Length filter that counts every char as one and keeps only what fits within maxLength.
 */
package com.dorvono.dorvono.component.wordfilter;

import android.text.InputFilter;

/**
 * 限制文字最多 maxLength 个字符，超出的部分截掉。
 */
public class StringLengthLimit extends InputFilter.LengthFilter {

    public StringLengthLimit(int maxLength) {
        super(maxLength);
    }
}
