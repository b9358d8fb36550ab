/*
 * Chat conversation list. On view creation it registers a recent-contact observer and loads recent
 * contacts, keeping those whose user has client type 3. It then fetches chat account info for
 * their ids, and that response triggers the first rebuild. updateData splits the contacts into
 * those whose last message has extMsgType 200 and the rest, converts both groups through
 * MessageListHelper, and shows either the list or the empty view. Observer events move updated
 * contacts to the front one second later. Item clicks open a chat, with extra account data when a
 * matching account exists.
 */
package com.kakao.secretary.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.kakao.common.xRecycleView.OnItemClickListener;
import com.kakao.secretary.R;
import com.kakao.secretary.adapter.MessageAdapter;
import com.kakao.secretary.base.BaseFragment;
import com.kakao.secretary.chat.activity.ChatFragmentActivity;
import com.kakao.secretary.chat.utils.MessageListHelper;
import com.kakao.secretary.model.ChatAccountInfo;
import com.kakao.secretary.model.MessageUserEntry;
import com.kakao.secretary.repository.basic.ResponseSubscriber;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.obratro.im.TICallBack;
import com.obratro.im.TIRecentHelper;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIRecentContact;
import com.obratro.im.model.TIUser;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 聊天会话列表
 */
public class MessageListFragment extends BaseFragment {

    RecyclerView recyclerView;
    MessageAdapter adapter;
    /**
     * Backs the adapter; item clicks index this list by adapter position, so its order must match
     * what clearTo was given.
     */
    List<MessageUserEntry> messages = new ArrayList<>();
    RelativeLayout rl_default;
    /**
     * Replaced wholesale by each non-empty getChatAccountById response; item clicks search it by
     * NIM account.
     */
    private List<ChatAccountInfo> ChatAccountInfoList = new LinkedList<>();
    /**
     * Ordered most recent first by the observer merge, and read by updateData to build the list.
     */
    private List<TIRecentContact> recentContact = new LinkedList<>();

    /**
     * 近期会话观察者
     */
    private TIObservable<List<TIRecentContact>> tiObservable = new TIObservable<List<TIRecentContact>>() {
        @Override
        public void onEvent(final List<TIRecentContact> recents) {
            // A no-argument Handler binds to the calling thread's Looper, so onEvent must arrive
            // on a thread that has one; the merge runs 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recents != null && recentContact != null) {
                        for (TIRecentContact recent : recents) {
                            // Dedupes by contact id and chat type: with [A,B,C] and an event [C],
                            // C is removed at index 2 and reinserted at 0, giving [C,A,B]. For an
                            // event [X,Y] of new contacts the result starts [Y,X], so the event's
                            // last item ends up first. Unlike updateChatList, no client-type
                            // filter is applied here.
                            int contactIndex = -1;
                            for (int i = 0; i < recentContact.size(); i++) {
                                if (recent.getContactId().equals(recentContact.get(i).getContactId()) && recent.getChatType() == recentContact.get(i).getChatType()) {
                                    contactIndex = i;
                                    break;
                                }
                            }
                            if (contactIndex >= 0) {
                                recentContact.remove(contactIndex);
                            }
                            recentContact.add(0, recent);
                        }
                        updateData();
                    }
                }
            }, 1000);

        }
    };


    public static MessageListFragment newInstance() {
        Bundle args = new Bundle();
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        rl_default = (RelativeLayout) view.findViewById(R.id.rl_default);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        setupRecyclerView();
        // Registered before the first load so no update is missed; onDestroyView unregisters it,
        // but a merge already posted to the Handler can still run afterwards.
        TIRecentHelper.registerObserver(tiObservable);
        updateChatList();
        return view;

    }

    @Override
    public void onDestroyView() {
        TIRecentHelper.unregisterObserver(tiObservable);
        super.onDestroyView();
    }


    /**
     * Only a non-null, non-empty response replaces the account list and rebuilds; otherwise
     * nothing is shown until an observer event calls updateData.
     */
    public void getChatAccountById(List<String> ids) {
        secretaryDataSource.getChatAccountById(ids).compose(this.<List<ChatAccountInfo>>bindToLifecycle()).subscribe(new ResponseSubscriber<List<ChatAccountInfo>>(getActivity()) {


            @Override
            public void onNext(List<ChatAccountInfo> accountInfos) {
                if (accountInfos != null && accountInfos.size() > 0) {
                    ChatAccountInfoList.clear();
                    ChatAccountInfoList.addAll(accountInfos);
                    updateData();
                }
            }
        });
    }


    private void updateData() {
        messages.clear();
        List<TIRecentContact> conversations = new ArrayList<>();
        List<TIRecentContact> zhushouConversations = new ArrayList<>();
        zhushouConversations.addAll(recentContact);
        // Works on a copy so that it.remove does not shrink the recentContact field.
        Iterator<TIRecentContact> it = zhushouConversations.iterator();
        while (it.hasNext()) {
            // This local shadows the recentContact field inside the loop.
            TIRecentContact recentContact = it.next();
            TIMessage message = recentContact.getLastMessage();
            if (message != null) {
                Map<String, Object> extension = message.getExt();
                if (extension != null && extension.size() > 0) {
                    if (extension.containsKey("extMsgType")) {
                        // The extension value is cast to Integer, so it must be stored as one.
                        if (200 == ((Integer) extension.get("extMsgType")).intValue()) {
                            conversations.add(recentContact);
                            it.remove();

                        }
                    }
                }
            }
        }
        // Contacts tagged 200 come first, then the rest, each group keeping recentContact's order.
        messages.addAll(MessageListHelper.TIConversationList2MessageList(conversations, true));
        messages.addAll(MessageListHelper.TIConversationList2MessageList(zhushouConversations, false));
        if (messages != null && messages.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_default.setVisibility(View.GONE);
            // When nothing is left, the adapter keeps its old items and is only hidden.
            adapter.clearTo(messages);
        } else {
            rl_default.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    private void setupRecyclerView() {
        adapter = new MessageAdapter(getActivity(), R.layout.layout_chat_list_item);
        new RecyclerBuild(recyclerView).setLinerLayout(true)

                .setItemSpaceWithMargin(AbScreenUtil.dip2px(0)).bindAdapter(adapter, false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object _data, int position) {
                // Reads from messages by position rather than using the _data argument.
                MessageUserEntry data = messages.get(position);
                if (!TextUtils.isEmpty(data.getEasemobId())) {

                    // On a match the chat opens with the account's easemob value and the negated
                    // activation flag, and returns without clearing the unread count.
                    for (ChatAccountInfo accountInfo : ChatAccountInfoList) {
                        if (accountInfo.getNimAccount().equals(data.getEasemobId())) {

                            ChatFragmentActivity.startChat(getActivity(), data.getEasemobId(), accountInfo.getEasemob(), !accountInfo.isNimActivated(), true);
                            return;
                        }
                    }
                    // Without a matching account, the unread badge is cleared locally and that row
                    // is redrawn before the chat opens.
                    data.setUnreadCount(0);
                    adapter.notifyItemChanged(position);
                    ChatFragmentActivity.startChat(getActivity(), data.getEasemobId(), true);
                } else {
                    AbToast.show("用户信息有误，无法聊天");
                }
            }
        });
    }


    /**
     * 更新会话信息
     */
    public void updateChatList() {
        // Only the backing list is cleared here; the adapter is not updated until updateData runs
        // after the account fetch.
        messages.clear();
        TIRecentHelper.getRecentContact(true, new TICallBack<List<TIRecentContact>>() {
            @Override
            public void onSuccess(List<TIRecentContact> data) {
                if (data != null && data.size() > 0) {
                    List<String> nimIds = new LinkedList<>();
                    // Cleared only when the result is non-empty, so an empty result keeps the
                    // previous contacts.
                    recentContact.clear();
                    for (TIRecentContact recentContact : data) {
                        final TIUser userInfo = TIUserInfoHelper.getTiUser(recentContact.getContactId());
                        // Only contacts whose cached user has client type 3 are kept; a contact
                        // with no cached user is dropped.
                        if (userInfo != null && userInfo.getClientType() == 3) {
                            nimIds.add(recentContact.getContactId());
                            MessageListFragment.this.recentContact.add(recentContact);
                        }
                    }
                    // Called even when nimIds is empty; the account response then drives the
                    // rebuild.
                    getChatAccountById(nimIds);
                }
            }

            @Override
            public void onProgress(int code, String msg) {
            }

            // Errors are ignored, leaving the current list as it is.
            @Override
            public void onError(int code, String errorMsg) {
            }
        });

    }
}
