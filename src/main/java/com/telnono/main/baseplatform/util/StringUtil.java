/*
 * Collects string helpers: null-safe comparisons and defaults, colouring a key inside text, and
 * setting text with extra space after each line break. It also picks lines from resource arrays.
 * getSolarTermPoetry looks up a line for a named solar term and falls back to getMottoString,
 * which rotates through an array by day of year.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbStringUtils;
import com.telnono.main.baseplatform.R;

import java.util.Calendar;
import java.util.Collection;

/**
 * 字符串工具：isNull / isNullOrEmpty / nullOrString 由 AbStringUtils 提供
 */
public class StringUtil extends AbStringUtils {

    public static boolean isListNoNull(Collection<?> list) {
        // Both null and an empty collection give false.
        return list != null && list.size() > 0;
    }

    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 字段内容显示：空值显示为 ""
     */
    public static String getContentByField(String field) {
        // isNull comes from the parent class, and its rules decide which values become "".
        return isNull(field) ? "" : field;
    }

    /**
     * 两个都为 null 时也相等
     */
    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * 两个都不为 null 且内容相同
     */
    public static boolean equalsNotNull(String a, String b) {
        // Unlike equals, two nulls give false here.
        return a != null && b != null && a.equals(b);
    }

    /**
     * text 中第一次出现的 key 用 color 着色
     */
    public static SpannableString highLightString(String text, String key, int color) {
        // Null text gives an empty span with no colour.
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text != null && !TextUtils.isEmpty(key)) {
            // Only the first match is coloured: "abab" with key "b" colours index 1 only.
            int start = text.indexOf(key);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 在 builder 中最后一次出现的 key 上着色（逐段追加内容时给刚追加的那段着色）
     */
    public static SpannableStringBuilder highLightString(SpannableStringBuilder builder, String key, int color) {
        if (builder == null || TextUtils.isEmpty(key)) {
            return builder;
        }
        // lastIndexOf finds the latest occurrence: builder "ab" after appending "cb", with key
        // "b", colours index 3, the part just added.
        int start = builder.toString().lastIndexOf(key);
        if (start >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 设置文本，行间距 lineSpacingDp，段落（以换行分隔）之间再多留 paragraphSpacingDp
     */
    public static void setParagraphSpacing(Context context, TextView textView, SpannableStringBuilder builder,
                                           int paragraphSpacingDp, int lineSpacingDp) {
        if (textView == null) {
            return;
        }
        if (builder == null) {
            builder = new SpannableStringBuilder();
        }
        // Both spacings are converted from dp, e.g. 4dp at density 3 gives 12px.
        float density = context.getResources().getDisplayMetrics().density;
        final int lineSpacing = (int) (lineSpacingDp * density + 0.5f);
        final int extra = (int) (paragraphSpacingDp * density + 0.5f);
        // Adds lineSpacing pixels to every line, and the 1.0 multiplier keeps the normal line
        // height.
        textView.setLineSpacing(lineSpacing, 1.0f);
        String text = builder.toString();
        // Positions in the string snapshot match the builder, since spans do not change the text;
        // each newline gets its own one-character span.
        int index = text.indexOf('\n');
        while (index >= 0) {
            builder.setSpan(new ParagraphEndSpan(extra), index, index + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            index = text.indexOf('\n', index + 1);
        }
        textView.setText(builder);
    }

    /**
     * 给以换行结束的那一行加高
     */
    private static class ParagraphEndSpan implements LineHeightSpan {
        private final int extra;

        ParagraphEndSpan(int extra) {
            this.extra = extra;
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
            // Extra space is added below a line only when its last character is a newline, so a
            // final line without one gets none; the end check keeps charAt in range.
            if (end > 0 && end <= text.length() && text.charAt(end - 1) == '\n') {
                fm.descent += extra;
                fm.bottom += extra;
            }
        }
    }

    /**
     * 每日一句：按当天在一年中的序号轮换
     */
    public static String getMottoString(Context context) {
        String[] mottos = context.getResources().getStringArray(R.array.telnono_motto);
        if (mottos.length == 0) {
            return "";
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR runs from 1 to 366; day 40 with 7 mottos picks index 5.
        return mottos[day % mottos.length];
    }

    /**
     * 节气当天的诗句；未知节气返回每日一句
     */
    public static String getSolarTermPoetry(Context context, String solarTermName) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.telnono_solar_term_names);
        String[] poetry = res.getStringArray(R.array.telnono_solar_term_poetry);
        // The two arrays are paired by index, and the loop stops at the end of the shorter one.
        for (int i = 0; i < names.length && i < poetry.length; i++) {
            // A null solarTermName never matches, so it falls back to the daily line.
            if (names[i].equals(solarTermName)) {
                return poetry[i];
            }
        }
        return getMottoString(context);
    }
}
