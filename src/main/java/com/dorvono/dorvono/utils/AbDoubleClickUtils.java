package com.dorvono.dorvono.utils;

/**
 * 防止重复点击
 */

public class AbDoubleClickUtils {
    /**
     * 两次点击的间隔  1.3秒
     */
    private static final int SPACE_TIME = 1300;
    /**
     * 上次点击的时间
     */
    private static long lastClickTime;

    /**
     * 是否2次点击时间间隔小于SPACE_TIME内
     *
     * @return
     */
    public synchronized static boolean isDoubleClick() {
        //获得当前时间的毫秒数
        long currentTime = System.currentTimeMillis();
        //两次点击的件间隔
        boolean isDoubleClick = currentTime - lastClickTime < SPACE_TIME ? true : false;
        //刷新时间
        lastClickTime = currentTime;
        //返回
        return isDoubleClick;
    }
}
