/*
 * Chat screen fragment that adds customer actions and avatar handling to a messaging UI base
 * fragment. Two factory methods store the account, hx account, chat type and footer and hx flags
 * in the arguments bundle, and the second one also stores whether the visit action appears. When
 * the activity is created, tapping the avatar on a message sent by the session peer opens that
 * customer's detail page. getActionList reads the arguments back and appends customer actions to
 * the base list. Outside code sets and reads a ChatActionListener through the accessors.
 */
package com.kakao.secretary.chat.fragment;

import android.os.Bundle;

import com.kakao.secretary.activity.CustomerDetailActivity;
import com.kakao.secretary.chat.action.CustomerContractAction;
import com.kakao.secretary.chat.action.CustomerFollowAction;
import com.kakao.secretary.chat.action.CustomerImgAction;
import com.kakao.secretary.chat.action.CustomerRecommedHouseAction;
import com.kakao.secretary.chat.action.CustomerVisitAction;
import com.kakao.secretary.chat.action.FastReplyAction;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIUser;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.session.AvatarEventListener;
import com.obratro.uikit.session.actions.BaseAction;
import com.obratro.uikit.session.fragment.MessageFragment;

import java.util.List;

public class HXChatFragment extends MessageFragment {

    private ChatActionListener chatActionListener;

    public interface ChatActionListener {
        void onFastReply();
    }

    /**
     * Argument key for the visit-action flag. Only the six-argument factory writes it, so a
     * fragment built by the five-argument factory reads false in getActionList.
     */
    public static String EXTRA_SHOW_VISIT = "showVist";


    /**
     * Leaves the visit flag unset, so the visit action is not added.
     */
    public static HXChatFragment getInstance(String account, String hxAccount, TIChatType messageType, boolean showFoot, boolean isHxChat) {
        HXChatFragment fragment = new HXChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("hx_account", hxAccount);
        bundle.putSerializable("type", messageType);
        bundle.putBoolean("show_foot", showFoot);
        bundle.putBoolean("isHxChat", isHxChat);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HXChatFragment getInstance(String account, String hxAccount, TIChatType messageType, boolean showFoot, boolean isHxChat, boolean isShowVisit) {
        HXChatFragment fragment = new HXChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        bundle.putString("hx_account", hxAccount);
        bundle.putSerializable("type", messageType);
        bundle.putBoolean("show_foot", showFoot);
        bundle.putBoolean("isHxChat", isHxChat);
        bundle.putBoolean(EXTRA_SHOW_VISIT, isShowVisit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAvatarEventListener(new AvatarEventListener() {
            @Override
            public void onAvatarClicked(TIMessage message) {
                TIUser tiUser = TIUserInfoHelper.getTiUser(sessionId);
                // Opens the detail page only when the user record is cached and the message came
                // from the session peer, so tapping the avatar of any other sender does nothing.
                if (tiUser != null && sessionId.equals(message.getFrom())) {
                    CustomerDetailActivity.start(getContext(), tiUser.getKid());
                }
            }

            @Override
            public boolean onAvatarLongClicked(TIMessage message) {
                return false;
            }
        });
    }

    @Override
    protected List<BaseAction> getActionList() {
        // Expects the fragment to have been built by a factory; with no arguments bundle the next
        // call would throw.
        Bundle bundle = getArguments();
        String hxAccount = bundle.getString("hx_account");
        boolean isShowVisit = bundle.getBoolean(EXTRA_SHOW_VISIT, false);
        // The customer actions follow whatever the base class returns, in the order added below,
        // with the visit action last when it is enabled.
        List<BaseAction> actions = super.getActionList();
        actions.add(new CustomerImgAction());
        actions.add(new FastReplyAction(this));
        actions.add(new CustomerRecommedHouseAction());
        actions.add(new CustomerContractAction());
        actions.add(new CustomerFollowAction());
        if (isShowVisit) {
            actions.add(new CustomerVisitAction());
        }

        return actions;
    }


    public void setChatActionListener(ChatActionListener chatActionListener) {
        this.chatActionListener = chatActionListener;
    }

    public ChatActionListener getChatActionListener() {
        return chatActionListener;
    }
}
