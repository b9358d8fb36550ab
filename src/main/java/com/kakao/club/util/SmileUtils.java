/*
 * Holds the bracketed text codes for emoticons and a map from each code to its drawable resource.
 * getSmiledText turns text that contains the codes into a Spannable, handing the actual
 * replacement to FaceUtilBase.
 */
package com.kakao.club.util;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;

import com.kakao.topbroker.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情：文字代码（如 [微笑]）与图片。第 i 个代码对应图片 expression_(i+1)。
 */
public class SmileUtils {

    /** 表情的文字代码，按表情面板的顺序 */
    public static final String[] expressionStrs = {
            "[微笑]",
            "[大笑]",
            "[害羞]",
            "[调皮]",
            "[得意]",
            "[惊讶]",
            "[难过]",
            "[流泪]",
            "[生气]",
            "[疑问]",
            "[晕]",
            "[睡觉]",
            "[鼓掌]",
            "[握手]",
            "[点赞]",
            "[加油]",
            "[玫瑰]",
            "[爱心]",
            "[礼物]",
            "[庆祝]"
    };

    /** 文字代码与图片 */
    public static final Map<String, Integer> emoticons = new LinkedHashMap<>();

    static {
        // The puts follow the order of expressionStrs, and LinkedHashMap keeps insertion order, so
        // iterating emoticons yields the panel order. A new code needs both an array entry and a
        // put here; an array entry without a put has no image in the map.
        emoticons.put(expressionStrs[0], R.drawable.expression_1);
        emoticons.put(expressionStrs[1], R.drawable.expression_2);
        emoticons.put(expressionStrs[2], R.drawable.expression_3);
        emoticons.put(expressionStrs[3], R.drawable.expression_4);
        emoticons.put(expressionStrs[4], R.drawable.expression_5);
        emoticons.put(expressionStrs[5], R.drawable.expression_6);
        emoticons.put(expressionStrs[6], R.drawable.expression_7);
        emoticons.put(expressionStrs[7], R.drawable.expression_8);
        emoticons.put(expressionStrs[8], R.drawable.expression_9);
        emoticons.put(expressionStrs[9], R.drawable.expression_10);
        emoticons.put(expressionStrs[10], R.drawable.expression_11);
        emoticons.put(expressionStrs[11], R.drawable.expression_12);
        emoticons.put(expressionStrs[12], R.drawable.expression_13);
        emoticons.put(expressionStrs[13], R.drawable.expression_14);
        emoticons.put(expressionStrs[14], R.drawable.expression_15);
        emoticons.put(expressionStrs[15], R.drawable.expression_16);
        emoticons.put(expressionStrs[16], R.drawable.expression_17);
        emoticons.put(expressionStrs[17], R.drawable.expression_18);
        emoticons.put(expressionStrs[18], R.drawable.expression_19);
        emoticons.put(expressionStrs[19], R.drawable.expression_20);
    }

    /**
     * 把文字中的表情代码换成表情图片
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // getFileText runs first on every call, before the conversion. Null or empty text is
        // passed on as "", so getExpressionString never receives null.
        FaceUtilBase.getInstace().getFileText(context);
        return FaceUtilBase.getInstace().getExpressionString(context, TextUtils.isEmpty(text) ? "" : text.toString());
    }
}
