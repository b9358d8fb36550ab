/*
 * One helper returning System.currentTimeMillis; two calls in the same millisecond return the same
 * value.
 */
package com.telnono.main.baseplatform.util;

public class BFileUtil {

    /**
     * 当前毫秒时间，用作临时文件名
     */
    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }
}
