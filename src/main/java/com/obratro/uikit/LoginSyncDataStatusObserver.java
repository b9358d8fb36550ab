/*
 * Keeps the latest login data-sync status the IM client reports so callers can ask whether sync
 * has finished. The status changes only after registerLoginSyncDataStatus(true) has hooked the
 * observer in; until then it stays NO_BEGIN.
 */
package com.obratro.uikit;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * 登录后的数据同步状态
 */
public class LoginSyncDataStatusObserver {

    private static LoginSyncDataStatusObserver instance;

    /**
     * Written by the IM client's callback and read by isSyncCompleted; unregistering does not
     * reset it, so the last status remains.
     */
    private LoginSyncStatus syncStatus = LoginSyncStatus.NO_BEGIN;

    public static synchronized LoginSyncDataStatusObserver getInstance() {
        if (instance == null) {
            instance = new LoginSyncDataStatusObserver();
        }
        return instance;
    }

    /**
     * register true follows the IM client's sync after each login; false stops that.
     */
    public void registerLoginSyncDataStatus(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(loginSyncStatusObserver, register);
    }

    public boolean isSyncCompleted() {
        return syncStatus == LoginSyncStatus.SYNC_COMPLETED;
    }

    /**
     * Held in one field so the same object is passed when registering and when unregistering.
     */
    private final Observer<LoginSyncStatus> loginSyncStatusObserver = new Observer<LoginSyncStatus>() {
        @Override
        public void onEvent(LoginSyncStatus status) {
            syncStatus = status;
        }
    };
}
