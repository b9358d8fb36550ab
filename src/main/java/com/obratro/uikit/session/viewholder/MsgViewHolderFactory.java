/*
 * Picks the view holder class for a chat message. On each lookup it first asks the custom view
 * provider held by the client helper. If there is no provider, or the provider returns null, it
 * looks up the message type in a static registry that register fills. Types that were never
 * registered get MsgViewHolderUnknown.
 */
package com.obratro.uikit.session.viewholder;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.TIClientHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.provider.TICustomViewProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 每条消息用哪个气泡：先问 TIClientHelper 的 TICustomViewProvider，再按消息类型，都没有时为 MsgViewHolderUnknown。
 */
public class MsgViewHolderFactory {

    /**
     * One map shared by all callers. Both register and the lookup take the class lock before
     * touching it, because HashMap is not thread-safe.
     */
    private static final Map<MsgTypeEnum, Class<? extends MsgViewHolderBase>> viewHolders = new HashMap<>();

    public static synchronized void register(MsgTypeEnum type, Class<? extends MsgViewHolderBase> viewHolder) {
        // Registering the same type again replaces the earlier class.
        viewHolders.put(type, viewHolder);
    }

    public static Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        TICustomViewProvider provider = TIClientHelper.getInstance().getTiCustomViewProvider();
        if (provider != null) {
            // The provider is consulted before the registry, so it can override even registered
            // types for a given message.
            Class<? extends MsgViewHolderBase> custom = provider.getCustomView(new TIMessage(message));
            if (custom != null) {
                return custom;
            }
        }
        Class<? extends MsgViewHolderBase> viewHolder;
        synchronized (MsgViewHolderFactory.class) {
            viewHolder = viewHolders.get(message.getMsgType());
        }
        // Gives a non-null result for any message type.
        return viewHolder != null ? viewHolder : MsgViewHolderUnknown.class;
    }
}
