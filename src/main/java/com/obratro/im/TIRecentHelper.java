/*
 * Reads the logged-in account's recent conversations from the NIM client and pairs each with its
 * last message as a TIRecentContact. getRecentContact queries either blocking or by callback, and
 * both paths end in wrap, which fetches every last message by uuid in one blocking query. A static
 * map links each TIObservable to the NIM Observer built for it, so that unregistering can hand the
 * same Observer back to the client. Register and unregister are synchronized on the class, which
 * keeps the map and the client's registrations in step.
 */
package com.obratro.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近会话
 */
public class TIRecentHelper {

    private static final Map<TIObservable<List<TIRecentContact>>, Observer<List<RecentContact>>> observers = new HashMap<>();

    /**
     * The logged-in account's conversations, latest first, each with its last message.
     *
     * @param async true: the callback runs later on the main thread; false: before this returns
     */
    public static void getRecentContact(boolean async, final TICallBack<List<TIRecentContact>> callBack) {
        MsgService service = NIMClient.getService(MsgService.class);
        if (!async) {
            // The blocking query runs only while logged in; otherwise the callback gets
            // RES_UNLOGIN at once.
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                callBack.onError(ResponseCode.RES_UNLOGIN, "");
            } else {
                callBack.onSuccess(wrap(service.queryRecentContactsBlock()));
            }
            return;
        }
        // The client's three outcomes become onSuccess, onError with the client's code, or onError
        // with -1 and the exception's message.
        service.queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                callBack.onSuccess(wrap(result));
            }

            @Override
            public void onFailed(int code) {
                callBack.onError(code, "");
            }

            @Override
            public void onException(Throwable exception) {
                callBack.onError(-1, exception.getMessage());
            }
        });
    }

    /**
     * The observer gets the conversations whose last message or unread count changed, on the main
     * thread. Registering it twice has no further effect.
     */
    public static synchronized void registerObserver(final TIObservable<List<TIRecentContact>> observable) {
        // A null or already registered observable stops here, so each one is bound to at most one
        // NIM observer.
        if (observable == null || observers.containsKey(observable)) {
            return;
        }
        Observer<List<RecentContact>> observer = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recents) {
                observable.onEvent(wrap(recents));
            }
        };
        observers.put(observable, observer);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, true);
    }

    public static synchronized void unregisterObserver(TIObservable<List<TIRecentContact>> observable) {
        // Removing first means that an unknown observable finds nothing and leaves the client
        // untouched.
        Observer<List<RecentContact>> observer = observers.remove(observable);
        if (observer != null) {
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, false);
        }
    }

    private static List<TIRecentContact> wrap(List<RecentContact> recents) {
        List<TIRecentContact> result = new ArrayList<>();
        if (recents == null) {
            return result;
        }
        // Collecting the uuids first lets a single blocking query return every last message,
        // instead of one query per conversation.
        List<String> uuids = new ArrayList<>();
        for (RecentContact recent : recents) {
            uuids.add(recent.getRecentMessageId());
        }
        Map<String, IMMessage> byUuid = new HashMap<>();
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids)) {
            byUuid.put(message.getUuid(), message);
        }
        for (RecentContact recent : recents) {
            // A conversation whose message the query did not return gets a null message and is
            // still kept, so three recents give three entries in the same order.
            IMMessage last = byUuid.get(recent.getRecentMessageId());
            result.add(new TIRecentContact(recent, last == null ? null : new TIMessage(last)));
        }
        return result;
    }
}
