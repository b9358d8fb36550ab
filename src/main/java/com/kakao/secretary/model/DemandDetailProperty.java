/*
 * Holds one labeled row of a demand detail. Each constructor fills either value or spanString and
 * leaves the other null.
 */
package com.kakao.secretary.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class DemandDetailProperty {
    public String key;
    public String value;
    public SpannableStringBuilder spanString;

    public DemandDetailProperty(String key, String value) {
        this.key = key;
        this.value = value;
        // A null or empty value falls back to "不限", so this constructor never stores an empty
        // value.
        if(TextUtils.isEmpty(value))
        	this.value = "不限";
    }

    public DemandDetailProperty(String key, SpannableStringBuilder spanString) {
        this.key = key;
        this.spanString = spanString;
    }
}
