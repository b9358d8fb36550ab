package com.obratro.im.provider;

import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.List;

/**
 * 自定义消息气泡：聊天列表先问它每条消息用哪个 ViewHolder，返回 null 时用默认的。
 */
public interface TICustomViewProvider {

    /**
     * Every class getCustomView can return; the message list makes one view type for each.
     */
    List<Class<? extends MsgViewHolderBase>> getViewHolders();

    /**
     * @return the holder for this message, or null for the default one
     */
    Class<? extends MsgViewHolderBase> getCustomView(TIMessage message);
}
