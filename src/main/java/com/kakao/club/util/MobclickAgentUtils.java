package com.kakao.club.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计事件
 */
public class MobclickAgentUtils {

    /**
     * @param eventId 事件
     * @param value   事件涉及的对象（如帖子ID）
     */
    public static void onEvent(Context context, String eventId, String value) {
        MobclickAgent.onEvent(context, eventId, value);
    }
}
