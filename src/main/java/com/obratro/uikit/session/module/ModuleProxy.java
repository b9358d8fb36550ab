package com.obratro.uikit.session.module;

import com.obratro.im.msg.TIMessage;

/**
 * What the chat screen does for its parts (actions, message list).
 */
public interface ModuleProxy {

    /**
     * Sends the message in this conversation and shows it in the list.
     *
     * @return false when it was not sent
     */
    boolean sendMessage(TIMessage message);

    /** Closes the action panel (the list was touched). */
    void shouldCollapseInputPanel();
}
