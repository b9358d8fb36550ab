package com.obratro.im.msg;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * IM 消息，包装 IM 客户端的消息。ext 是随消息发给对方的扩展字段。
 */
public class TIMessage implements Serializable {

    private final IMMessage nativeMessage;

    public TIMessage(IMMessage nativeMessage) {
        this.nativeMessage = nativeMessage;
    }

    public IMMessage getNativeMessage() {
        return nativeMessage;
    }

    /**
     * 会话 id：单聊时是对方账号
     */
    public String getSessionId() {
        return nativeMessage.getSessionId();
    }

    public TIChatType getChatType() {
        return TIChatType.valueOf(nativeMessage.getSessionType());
    }

    /**
     * 发送者账号
     */
    public String getFrom() {
        return nativeMessage.getFromAccount();
    }

    public TIMsgDirection getDirection() {
        return TIMsgDirection.valueOf(nativeMessage.getDirect());
    }

    public TIMsgType getMsgType() {
        return TIMsgType.valueOf(nativeMessage.getMsgType());
    }

    /**
     * 消息文本（文本消息的内容，自定义消息的替代文字，提示消息的文字）
     */
    public String getBody() {
        return nativeMessage.getContent();
    }

    public long getTime() {
        return nativeMessage.getTime();
    }

    /**
     * The map itself, not a copy; null when the message has no ext.
     */
    public Map<String, Object> getExt() {
        return nativeMessage.getRemoteExtension();
    }

    /**
     * Adds the entries to the ext (later keys replace earlier ones). Call before sending.
     */
    public void addExt(Map<String, Object> ext) {
        if (ext == null) {
            return;
        }
        Map<String, Object> remote = nativeMessage.getRemoteExtension();
        if (remote == null) {
            remote = new HashMap<>();
        }
        remote.putAll(ext);
        nativeMessage.setRemoteExtension(remote);
    }
}
