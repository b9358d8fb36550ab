/*
 * Passes keyboard hiding unchanged to com.kakao.club.util.PublicUtils with the same activity.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;

public class PublicUtils {

    /**
     * 隐藏软键盘（与圈子模块的 PublicUtils 同一实现）
     */
    public static void KeyBoardHiddent(Activity activity) {
        com.kakao.club.util.PublicUtils.KeyBoardHiddent(activity);
    }
}
