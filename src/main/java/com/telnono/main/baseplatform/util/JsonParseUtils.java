package com.telnono.main.baseplatform.util;

import com.dorvono.dorvono.utils.AbJsonParseUtils;

/**
 * Json 解析：jsonToBean(String, Type|Class) 与 getJsonString(Object) 由 AbJsonParseUtils 提供
 */
public class JsonParseUtils extends AbJsonParseUtils {
}
