package com.obratro.uikit.recent;

import com.obratro.im.model.TIRecentContact;

/**
 * 最近会话列表的回调
 */
public interface RecentContactsCallback {

    /** The list was read (also when it is empty). */
    void onRecentContactsLoaded();

    /** @param unreadCount unread messages of all conversations together */
    void onUnreadCountChange(int unreadCount);

    void onItemClick(TIRecentContact recent);

    /** @return true when the long click was handled */
    boolean onItemLongClick(TIRecentContact recent);
}
