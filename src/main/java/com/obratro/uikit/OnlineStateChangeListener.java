package com.obratro.uikit;

import java.util.Set;

/**
 * 在线状态变化
 */
public interface OnlineStateChangeListener {

    /**
     * @param accounts the accounts whose online state changed
     */
    void onlineStateChange(Set<String> accounts);
}
