/*
 * Builds a timestamp string from the device clock shifted by a stored offset.
 */
package com.telnono.main.baseplatform.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OauthSignUtils {

    /**
     * 本机时间与服务器时间之差（毫秒），由 SharedPreferencesUtils 的 "Compensationtime" 保存
     */
    public static final String KEY_COMPENSATION_TIME = "Compensationtime";

    /**
     * 校准后的当前时间，格式 yyyyMMddHHmmssSSS
     */
    public static String getCorrectionTime() {
        // With no stored offset, the default 0 gives the device's own time. An offset of -1500
        // turns 12:00:01.500 into 12:00:00.000.
        long offset = SharedPreferencesUtils.getInstance().getLongValue(KEY_COMPENSATION_TIME, 0L);
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis() + offset));
    }
}
