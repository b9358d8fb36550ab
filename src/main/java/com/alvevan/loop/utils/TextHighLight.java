/*
 * Builds styled text that colours every occurrence of a search key, matched literally and ignoring
 * case.
 */
package com.alvevan.loop.utils;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighLight {

    /**
     * Colours every case-insensitive, non-overlapping occurrence of key. A null content is treated
     * as empty, and an empty key or content returns the text unstyled.
     */
    public static SpannableStringBuilder matcherSearchContent(String content, String key) {
        content = content==null?"":content;
        SpannableStringBuilder style=new SpannableStringBuilder(content);

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(content)) {
            return style;
        } else {
            // Escapes regex metacharacters so the key matches literally, for example "a.b" becomes
            // "a\.b". The backslash is handled first so the backslashes added for later characters
            // are not escaped again.
            String escapedKey = key;
            String[] chars = {"\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|"};
            for (String c : chars) {
                if (escapedKey.contains(c)) {
                    escapedKey = escapedKey.replace(c, "\\" + c);
                }
            }
            Pattern p = Pattern.compile(escapedKey, Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(content);
            while (m.find()) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff801a")), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return style;
        }
    }
}
