package com.alvevan.loop.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.kakao.club.vo.LinkOrgUserVO;

import java.util.List;

/**
 * Highlights the colleagues mentioned in a text: every "@" followed by the real name of one of the
 * mentioned users is drawn in the link colour.
 */
public class AtUserTextHighLightUtil {

    private static final int HIGH_LIGHT_COLOR = Color.parseColor("#367BD6");

    /**
     * Returns the text with each "@name" of the given users coloured. A null text gives "", and
     * with no users the text comes back unchanged.
     */
    public static CharSequence getContent(String content, List<LinkOrgUserVO> atUsers) {
        if (content == null) {
            return "";
        }
        if (atUsers == null || atUsers.isEmpty()) {
            return content;
        }
        SpannableString spannable = new SpannableString(content);
        for (LinkOrgUserVO user : atUsers) {
            if (user == null || TextUtils.isEmpty(user.getRealName())) {
                continue;
            }
            String target = "@" + user.getRealName();
            int index = content.indexOf(target);
            while (index >= 0) {
                spannable.setSpan(new ForegroundColorSpan(HIGH_LIGHT_COLOR), index, index + target.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = content.indexOf(target, index + target.length());
            }
        }
        return spannable;
    }
}
