/*
 * Saves the quick-reply list as one JSON string in shared preferences under prefKey and parses it
 * back into a list. save and get both use the same key and the same QuickReplyData list type.
 */
package com.kakao.secretary.chat.utils;

import com.google.gson.reflect.TypeToken;
import com.kakao.secretary.model.QuickReplyData;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbSharedUtil;

import java.util.List;

/**
 * 快捷回复工具类
 */

public class FasterRepliesUtil {

    public static final String prefKey = "pref_faster_replies";

    public static void save(List<QuickReplyData> datas) {
        AbSharedUtil.putString(prefKey, AbJsonParseUtils.getJsonString(datas));
    }

    public static List<QuickReplyData> get() {
        // When nothing has been saved, the empty default is passed to the parser.
        String json = AbSharedUtil.getString(prefKey, "");
        return (List<QuickReplyData>) AbJsonParseUtils.jsonToBean(json, new TypeToken<List<QuickReplyData>>(){}.getType());
    }
}
