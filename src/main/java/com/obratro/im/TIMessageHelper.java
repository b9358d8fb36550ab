package com.obratro.im;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送、保存、查询消息，监听收到的消息与消息状态
 */
public class TIMessageHelper {

    private static final Map<TIObservable<List<TIMessage>>, Observer<List<IMMessage>>> receiveObservers = new HashMap<>();
    private static final Map<TIObservable<TIMessage>, Observer<IMMessage>> statusObservers = new HashMap<>();

    public static void sendMessage(TIMessage message) {
        sendMessage(message, null);
    }

    /**
     * Sends the message; one that failed before is sent again. The callback (may be null) gets the
     * same message, now in state success, or the IM client's error code.
     */
    public static void sendMessage(final TIMessage message, final TICallBack<TIMessage> callBack) {
        IMMessage nativeMessage = message.getNativeMessage();
        boolean resend = nativeMessage.getStatus() == MsgStatusEnum.fail;
        NIMClient.getService(MsgService.class).sendMessage(nativeMessage, resend).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (callBack != null) {
                    callBack.onSuccess(message);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callBack != null) {
                    callBack.onError(code, "");
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callBack != null) {
                    callBack.onError(-1, exception.getMessage());
                }
            }
        });
    }

    /**
     * Stores a message on this device only (nothing is sent), at the given time in milliseconds.
     * notify true tells the receive-message observers as if it had just arrived.
     */
    public static void saveMessageLocal(TIMessage message, long time, boolean notify) {
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message.getNativeMessage(), notify, time);
    }

    /**
     * Up to limit messages of the conversation before anchor (null: the latest ones), oldest
     * first.
     */
    public static void queryMessageList(String sessionId, TIChatType chatType, TIMessage anchor, int limit,
                                        final TICallBack<List<TIMessage>> callBack) {
        IMMessage anchorMessage = anchor != null ? anchor.getNativeMessage()
                : MessageBuilder.createEmptyMessage(sessionId, chatType.getSessionType(), Long.MAX_VALUE);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchorMessage, QueryDirectionEnum.QUERY_OLD, limit, true)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> result) {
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
     * The conversation's messages count as read.
     */
    public static void clearUnreadCount(String sessionId, TIChatType chatType) {
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, chatType.getSessionType());
    }

    /**
     * The conversation on screen (sessionId null: none): its incoming messages count as read and
     * get no notification.
     */
    public static void setChattingAccount(String sessionId, TIChatType chatType) {
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, chatType == null ? null : chatType.getSessionType());
    }

    /**
     * The observer gets each batch of messages that arrives for the logged-in account (and those
     * saved with notify), on the main thread. Registering it twice has no further effect.
     */
    public static synchronized void registerReceiveMessageObserver(final TIObservable<List<TIMessage>> observable) {
        if (observable == null || receiveObservers.containsKey(observable)) {
            return;
        }
        Observer<List<IMMessage>> observer = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                observable.onEvent(wrap(messages));
            }
        };
        receiveObservers.put(observable, observer);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, true);
    }

    public static synchronized void unregisterReceiveMessageObserver(TIObservable<List<TIMessage>> observable) {
        Observer<List<IMMessage>> observer = receiveObservers.remove(observable);
        if (observer != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, false);
        }
    }

    /**
     * The observer gets each message whose state changed (sent, failed), on the main thread.
     */
    public static synchronized void registerMessageStatusObserver(final TIObservable<TIMessage> observable) {
        if (observable == null || statusObservers.containsKey(observable)) {
            return;
        }
        Observer<IMMessage> observer = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                observable.onEvent(new TIMessage(message));
            }
        };
        statusObservers.put(observable, observer);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer, true);
    }

    public static synchronized void unregisterMessageStatusObserver(TIObservable<TIMessage> observable) {
        Observer<IMMessage> observer = statusObservers.remove(observable);
        if (observer != null) {
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer, false);
        }
    }

    private static List<TIMessage> wrap(List<IMMessage> messages) {
        List<TIMessage> result = new ArrayList<>();
        if (messages != null) {
            for (IMMessage message : messages) {
                result.add(new TIMessage(message));
            }
        }
        return result;
    }
}
