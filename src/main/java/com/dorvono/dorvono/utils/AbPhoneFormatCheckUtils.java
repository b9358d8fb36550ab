/*
 * Checks phone strings against one mobile-number pattern per region (mainland China, Hong Kong,
 * Macau, Taiwan, Korea, Singapore), each allowing an optional '+' and country code.
 * isPhoneLegalWithCode picks the region from the number's own prefix, isPhontLegal from a separate
 * code string, and both can fall back to trying every pattern.
 */
package com.dorvono.dorvono.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 手机号码格式校验的工具类
 */
public class AbPhoneFormatCheckUtils {

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class HelperHolder {
        public static final AbPhoneFormatCheckUtils helper = new AbPhoneFormatCheckUtils();
    }

    public static AbPhoneFormatCheckUtils getInstance() {
        return HelperHolder.helper;
    }

    /**
     * 联系人是否是合法的号码?中国，香港，台湾，澳门
     */
    public boolean isPhoneLegalWithCode(String contractTel) {
        if (TextUtils.isEmpty(contractTel)) {
            return false;
        }
        // regex is empty, so the tests below compare the bare country codes.
        String regex = "";
        if (contractTel.startsWith("+")) {
            contractTel = contractTel.substring(1);
        }
        // Testing '861' keeps the mobile's leading 1; only '86' is removed, so '8613812345678' is
        // checked as '13812345678'.
        if (contractTel.startsWith(regex + "861")) {
            return isChinaPhoneLegal(contractTel.replaceFirst(regex + "86", ""));
        } else if (contractTel.startsWith(regex + "852")) {
            return isHKPhoneLegal(contractTel.replaceFirst(regex + "852", ""));
        } else if (contractTel.startsWith(regex + "853")) {
            return isOMPhoneLegal(contractTel.replaceFirst(regex + "853", ""));
        } else if (contractTel.startsWith(regex + "886")) {
            return isTaiWanPhoneLegal(contractTel.replaceFirst(regex + "886", ""));
        } else {//未加前缀的走通用规则
            // Anything else, including a number starting 86 but not 861, is tried against every
            // region.
            return isPhoneLegal(contractTel);
        }
    }

    /**
     * 校验提交的手机号
     *
     * @param num  查询出来的国家码
     * @param mPhoneNum 提交的手机号
     * @return boolean
     * @throws PatternSyntaxException e
     */
    public boolean isPhontLegal(String num, String mPhoneNum) throws PatternSyntaxException {
        if (TextUtils.isEmpty(mPhoneNum)) {
            return false;
        }
        // An empty code falls back to checking every region.
        if (TextUtils.isEmpty(num)) {
            return isPhoneLegal(mPhoneNum);
        }
        // Codes are matched with contains, so '886' must be tested before '86' or a Taiwan code
        // would reach the China check.
        if (num.contains("886")) {
            return isTaiWanPhoneLegal(mPhoneNum);
        } else if (num.contains("86")) {
            return isChinaPhoneLegal(mPhoneNum);
        } else if (num.contains("852")) {
            return isHKPhoneLegal(mPhoneNum);
        } else if (num.contains("853")) {
            return isOMPhoneLegal(mPhoneNum);
        } else if (num.contains("82")) {
            return isKoreaPhoneLegal(mPhoneNum);
        } else if (num.contains("65")) {
            return isSingaporePhoneLegal(mPhoneNum);
        } else {
            // An unrecognised non-empty code rejects the number without trying any pattern.
            return false;
        }
    }

    /**
     * 校验手机号 正则表达式太过宽泛会出现两个共用前缀的情况
     *
     * @param mPhoneNum 提交的手机号
     * @return boolean
     * @throws PatternSyntaxException e
     */
    private boolean isPhoneLegal(String mPhoneNum) throws PatternSyntaxException {
        if (TextUtils.isEmpty(mPhoneNum)) {
            return false;
        }
        // An eight-digit number starting 9 passes both the Hong Kong and Singapore patterns, so
        // true doesn't say which region matched.
        return isChinaPhoneLegal(mPhoneNum) || isHKPhoneLegal(mPhoneNum)
                || isOMPhoneLegal(mPhoneNum) || isTaiWanPhoneLegal(mPhoneNum)
                || isKoreaPhoneLegal(mPhoneNum) || isSingaporePhoneLegal(mPhoneNum);
    }

    /**
     * 	130、131、132、133、134、135、136、137、138、139
     150、151、152、153、154、155、156、157、158、159
     180、181、182、183、184、185、186、187、188、189
     145、147、149
     170、171、173、175、176、177、178
     * 中国
     *
     * @param mPhoneNum
     * @return
     * @throws PatternSyntaxException
     */
    public boolean isChinaPhoneLegal(String mPhoneNum) throws PatternSyntaxException {
        // Eleven digits: '1', then 3, 4, 5, 7 or 8, then nine more, e.g. '13812345678'.
        String regExp = "^([+])?(86)?(1[34578])\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        // matches() needs the whole string to fit, so spaces or dashes fail.
        Matcher m = p.matcher(mPhoneNum);
        return m.matches();
    }

    /**
     * 中国香港
     *
     */
    public boolean isHKPhoneLegal(String contractTel) throws PatternSyntaxException {
        // Eight digits starting 2, 3, 5, 6 or 9, e.g. '85291234567'.
        String regExp = "^([+])?(852)?(2|3|5|6|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(contractTel);
        return m.matches();
    }

    /**
     * 中国澳门
     *
     */
    public boolean isOMPhoneLegal(String contractTel) throws PatternSyntaxException {
        String regExp = "^([+])?(853)?(6)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(contractTel);
        return m.matches();
    }

    /**
     * 中国台湾
     *
     */
    public boolean isTaiWanPhoneLegal(String contractTel) throws PatternSyntaxException {
        // Nine digits starting 9, e.g. '+886912345678'.
        String regExp = "^([+])?(886)?(9)\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(contractTel);
        return m.matches();
    }

    /**
     * 韩国
     * 010 >011 >016 >017 >018 >019
     * @throws PatternSyntaxException
     */
    public boolean isKoreaPhoneLegal(String mPhoneNum) throws PatternSyntaxException {
        // Ten digits with no leading 0: '1' then 0, 1, 6, 7, 8 or 9, then eight more, e.g.
        // '1012345678'.
        String regExp = "^([+])?(82)?(1)(0|1|6|7|8|9)\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mPhoneNum);
        return m.matches();
    }

    /**
     * 新加坡
     * 8 9
     * @throws PatternSyntaxException
     */
    public boolean isSingaporePhoneLegal(String mPhoneNum) throws PatternSyntaxException {
        // Eight digits starting 8 or 9, e.g. '6581234567'.
        String regExp = "^([+])?(65)?(8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mPhoneNum);
        return m.matches();
    }

}
