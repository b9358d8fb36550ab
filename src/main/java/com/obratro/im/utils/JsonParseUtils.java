package com.obratro.im.utils;

import com.dorvono.dorvono.utils.AbJsonParseUtils;

import java.lang.reflect.Type;

/**
 * Json 解析（与 AbJsonParseUtils 相同）
 */
public class JsonParseUtils {

    /**
     * Null when the text is not JSON of that type.
     */
    public static <T> T jsonToBean(String json, Type type) {
        return AbJsonParseUtils.jsonToBean(json, type);
    }
}
