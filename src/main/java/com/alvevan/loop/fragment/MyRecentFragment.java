/*
 * Shows the recent-conversations list, built on RecentContactAdapter with RecentViewHolder rows.
 * The callback acts only on taps of one-to-one chats, opening the chat screen with the contact's
 * id and nickname. Loaded and unread-count events do nothing, and long presses are not consumed.
 */
package com.alvevan.loop.fragment;

import com.kakao.club.activity.ChatActivity;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.msg.TIChatType;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.obratro.uikit.recent.RecentContactsCallback;
import com.obratro.uikit.recent.RecentContactsFragment;
import com.obratro.uikit.recent.adapter.RecentContactAdapter;
import com.obratro.uikit.recent.holder.RecentViewHolder;

public class MyRecentFragment extends RecentContactsFragment {

    @Override
    protected BaseMultiItemQuickAdapter initAdapter() {
        return new RecentContactAdapter(recyclerView,RecentViewHolder.class);
    }

    @Override
    protected RecentContactsCallback initCallBack() {
        return new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {

            }

            @Override
            public void onItemClick(TIRecentContact recent) {
                // Taps on any other chat type are ignored.
                if (recent.getChatType() == TIChatType.Chat) {
                    String nikeName = TIUserInfoHelper.getNikeName(recent.getContactId());
                    ChatActivity.start(getActivity(),recent.getContactId(),nikeName);
                }
            }

            @Override
            public boolean onItemLongClick(TIRecentContact recent) {
                // Returning false leaves the long press unhandled.
                return false;
            }


        };
    }
}
