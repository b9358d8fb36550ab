/*
 * Chat action that passes a tap on to the listener exposed by an HXChatFragment by calling its
 * onFastReply.
 */
package com.kakao.secretary.chat.action;

import android.content.Intent;

import com.kakao.secretary.R;
import com.kakao.secretary.chat.fragment.HXChatFragment;
import com.obratro.uikit.session.actions.BaseAction;

/**
 * Fast reply
 */
public class FastReplyAction extends BaseAction {

    private HXChatFragment fragment;

    public FastReplyAction(HXChatFragment fragment) {
        // Calls the no-argument constructor first, so the icon and label are set the same way in
        // both constructors.
        this();
        this.fragment = fragment;
    }

    public FastReplyAction() {
        super(R.drawable.chat_icon_reply, R.string.chat_action_fast_reply);
    }

    @Override
    public void onClick() {
        // An action built with the no-argument constructor has no fragment, so tapping it does
        // nothing.
        if (fragment != null && fragment.getChatActionListener() != null) {
            fragment.getChatActionListener().onFastReply();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
