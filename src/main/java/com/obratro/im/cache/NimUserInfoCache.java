package com.obratro.im.cache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.obratro.im.observable.TIObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户资料缓存：登录后从 IM 客户端读入，资料变化时随之更新并通知观察者（参数为变化的账号）。
 */
public class NimUserInfoCache {

    private static NimUserInfoCache instance;

    private final Map<String, NimUserInfo> account2UserMap = new ConcurrentHashMap<>();
    private final List<TIObservable<List<String>>> observers = new CopyOnWriteArrayList<>();

    public static synchronized NimUserInfoCache getInstance() {
        if (instance == null) {
            instance = new NimUserInfoCache();
        }
        return instance;
    }

    /**
     * Reads every profile the IM client holds.
     */
    public void buildCache() {
        List<NimUserInfo> users = NIMClient.getService(UserService.class).getAllUserInfo();
        for (NimUserInfo user : users) {
            account2UserMap.put(user.getAccount(), user);
        }
    }

    public void clear() {
        account2UserMap.clear();
    }

    /**
     * Null when the account is not cached (see getUserInfoFromRemote).
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        return account2UserMap.get(account);
    }

    public List<NimUserInfo> getAllUsers() {
        return new ArrayList<>(account2UserMap.values());
    }

    /**
     * Asks the IM client for the profile, caches what it answers and tells the observers. callback
     * may be null; it gets null when the account is unknown.
     */
    public void getUserInfoFromRemote(final String account, final RequestCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> users) {
                        NimUserInfo user = users == null || users.isEmpty() ? null : users.get(0);
                        if (user != null) {
                            addOrUpdateUsers(Collections.singletonList(user));
                        }
                        if (callback != null) {
                            callback.onSuccess(user);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.onException(exception);
                        }
                    }
                });
    }

    /**
     * The name to show for the account: its nickname. The local IM keeps no friend list, so there is
     * no separate remark name. Null when the account or its nickname is unknown.
     */
    public String getAlias(String account) {
        NimUserInfo user = getUserInfo(account);
        return user == null || TextUtils.isEmpty(user.getName()) ? null : user.getName();
    }

    /**
     * Nickname, or the account itself when there is none.
     */
    public String getUserDisplayName(String account) {
        String name = getAlias(account);
        return name != null ? name : account;
    }

    public void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    public void addUserInfoObserver(TIObservable<List<String>> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeUserInfoObserver(TIObservable<List<String>> observer) {
        observers.remove(observer);
    }

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            addOrUpdateUsers(users);
        }
    };

    private void addOrUpdateUsers(List<NimUserInfo> users) {
        if (users == null || users.isEmpty()) {
            return;
        }
        List<String> accounts = new ArrayList<>();
        for (NimUserInfo user : users) {
            account2UserMap.put(user.getAccount(), user);
            accounts.add(user.getAccount());
        }
        notifyUserInfoChanged(accounts);
    }

    /**
     * Tells the observers that the profiles of these accounts changed.
     */
    public void notifyUserInfoChanged(List<String> accounts) {
        for (TIObservable<List<String>> observer : observers) {
            observer.onEvent(accounts);
        }
    }
}
