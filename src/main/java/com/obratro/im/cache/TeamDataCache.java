package com.obratro.im.cache;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 群资料。本地 IM 不保存群名片，群成员显示其用户昵称。
 */
public class TeamDataCache {

    private static TeamDataCache instance;

    public static synchronized TeamDataCache getInstance() {
        if (instance == null) {
            instance = new TeamDataCache();
        }
        return instance;
    }

    /**
     * The member's name in the team, never "我" even for the logged-in account: its nickname, or
     * null when unknown.
     */
    public String getDisplayNameWithoutMe(String teamId, String account) {
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        return user != null ? user.getName() : null;
    }
}
