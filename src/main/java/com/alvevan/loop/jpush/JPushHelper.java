/*
 * Registers the signed-in user with the push service and unregisters them on stop. setupJPush sets
 * an alias made of getJPushPrefix plus the given alias, then calls setPushTag. setPushTag adds
 * version, tenant and city tags only when AbUserCenter reports a login. stopJPush stops the push
 * service and clears tags.
 */
package com.alvevan.loop.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.common.support.utils.AbUserCenter;
import com.kakao.club.util.StringUtil;
import com.kakao.utils.PushService;
import com.kakao.utils.TagAliasOperatorHelper;

import java.util.HashSet;
import java.util.Set;

public class JPushHelper {

    private static String getJPushPrefix() {
        // Both comparisons use fixed strings, so the same branch is taken on every call.
        if (StringUtil.equals("release", "release") || StringUtil.equals("release", "inhouse")) {
            return "";
        } else {
            return "Beta_";
        }
    }

    /**
     * 消息推送alias
     */
    public static void setupJPush(Context context, String alias) {
        // Any exception from setting the alias or the tags is printed and swallowed. If setAlias
        // throws, setPushTag is skipped.
        try {
            PushService.getInstance().setAlias(context, getJPushPrefix() + alias);
            setPushTag(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置极光推送的tag
     */
    private static void setPushTag(Context context) {
        if (AbUserCenter.getLoginTag()) {
            Set<String> tagSet = new HashSet<String>();
            // split("-")[0] keeps the text before the first hyphen; "2.3.6" has none, so the tag
            // is "v=2.3.6".
            tagSet.add("v=" + "2.3.6".split("-")[0]);
            tagSet.add("tenantId=" + AbUserCenter.getUser().getTenantId());
            tagSet.add("city=" + AbUserCenter.getUser().getTenantCityId());
            PushService.getInstance().setTags(context, tagSet);
        }
    }

    public static void stopJPush(Context context) {
        PushService.getInstance().stopJPush(context);
        // Tags are cleared using the shared sequence number held by TagAliasOperatorHelper.
        JPushInterface.cleanTags(context, TagAliasOperatorHelper.sequence);
    }
}
