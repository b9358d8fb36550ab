/*
 * Adds club-specific helpers on top of the base platform StringUtil. getFirstChar builds
 * contact-grouping initials, mapping Chinese characters to a pinyin initial through their two-byte
 * GB2312 code. The other helpers format counts in units of 万, trim topic tags, name card types and
 * check for special characters, showing a toast when one is found.
 */
package com.kakao.club.util;

import android.content.Context;
import android.text.TextUtils;

import com.dorvono.dorvono.utils.AbToast;

import java.nio.charset.Charset;
import java.util.regex.Pattern;

/**
 * 圈子模块的字符串工具：通用部分见 baseplatform 的 StringUtil，这里加上首字母、计数、话题标签等。
 */
public class StringUtil extends com.telnono.main.baseplatform.util.StringUtil {

    /** GB2312 一级汉字按拼音首字母分段的起始区位码（A..Z，无 I/U/V），最后一个为一级汉字的结束 */
    private static final int[] GB_SECTION = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * GB_LETTER[i] is the initial for codes from GB_SECTION[i] up to, but not including,
     * GB_SECTION[i+1]. GB_SECTION therefore needs exactly one more entry than GB_LETTER: 24
     * against 23.
     */
    private static final char[] GB_LETTER = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    /**
     * The class covers ASCII punctuation and full-width Chinese punctuation; spaces, hyphens and
     * underscores are not in it.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"]");

    /**
     * 名字的首字母（大写），用于通讯录分组：英文字母取本身，汉字取拼音首字母，
     * 其他字符为 "#"，空名字为 "@"。
     */
    public static String getFirstChar(String name) {
        // The trim check means a blank name such as "  " also gives "@".
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            return "@";
        }
        char c = name.trim().charAt(0);
        // Only ASCII letters are uppercased here; any other character goes to the Chinese lookup
        // and becomes "#" if that finds nothing.
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        char letter = getChineseInitial(c);
        return letter == 0 ? "#" : String.valueOf(letter);
    }

    /**
     * 汉字的拼音首字母（GB2312 一级汉字），不认识的返回 0
     */
    private static char getChineseInitial(char c) {
        // Characters outside U+4E00 to U+9FA5 get no GB2312 lookup.
        if (c < 0x4E00 || c > 0x9FA5) {
            return 0;
        }
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        } catch (RuntimeException e) {
            return 0;
        }
        // getBytes replaces a character that GB2312 cannot encode with one substitute byte, so
        // fewer than two bytes means the initial is unknown.
        if (bytes.length < 2) {
            return 0;
        }
        // The two bytes form one unsigned 16-bit code; & 0xff stops sign extension of byte values
        // above 0x7F.
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        for (int i = 0; i < GB_LETTER.length; i++) {
            // Example: 0xB0C5 is at least GB_SECTION[1] and below GB_SECTION[2], so i is 1 and the
            // result is 'B'. Codes at or above the last bound match no range and give 0.
            if (code >= GB_SECTION[i] && code < GB_SECTION[i + 1]) {
                return GB_LETTER[i];
            }
        }
        return 0;
    }

    /**
     * 点赞数、评论数的显示：过万显示为 "1.2万"
     */
    public static String getCountStr(int count) {
        // Negative counts are shown as 0.
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        // tenth counts whole thousands, so the decimal is truncated, not rounded: 12,345 gives 12
        // and "1.2万", 19,999 gives "1.9万", and 20,000 gives "2万".
        int tenth = count / 1000;
        return tenth % 10 == 0 ? (tenth / 10) + "万" : (tenth / 10) + "." + (tenth % 10) + "万";
    }

    /**
     * 话题标签的显示文字："#话题#" 显示为 "话题"
     */
    public static String getTopicTagString(String topic) {
        String s = getNotNullString(topic).trim();
        // Strips any number of leading and trailing '#', e.g. " ##话题# " gives "话题", while "#"
        // alone gives "".
        while (s.startsWith("#")) {
            s = s.substring(1);
        }
        while (s.endsWith("#")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * 收藏的系统卡片的类型名称（收藏记录里的旧类型：6 公告，11 热点索引，8 信息汇总，12 活动）
     */
    public static String getSystemCardTypeString(Context context, int type) {
        // Any type other than 11, 8 or 12, including 6, is named as a system announcement.
        switch (type) {
            case 11:
                return "热点索引";
            case 8:
                return "信息汇总";
            case 12:
                return "活动";
            default:
                return "系统公告";
        }
    }

    /**
     * 含有特殊字符时提示并返回 true
     */
    public static boolean hasSpecialChar(Context context, String text) {
        // find() matches anywhere in the text, so one special character is enough. Null counts as
        // having none, and the toast is shown before true is returned.
        if (text != null && SPECIAL_CHAR.matcher(text).find()) {
            AbToast.show("不能包含特殊字符");
            return true;
        }
        return false;
    }
}
