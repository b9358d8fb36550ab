/*
 * Chat screen built on MessageFragment. getInstance packs the peer account, the chat type and
 * display flags into the arguments. When qrList is true it also adds a customization that hides
 * the audio record button. getActionList limits the extra actions to sending images.
 */
package com.kakao.club.fragment;

import android.os.Bundle;

import com.obratro.im.msg.TIChatType;
import com.obratro.uikit.session.SessionCustomization;
import com.obratro.uikit.session.actions.BaseAction;
import com.obratro.uikit.session.actions.ImageAction;
import com.obratro.uikit.session.fragment.MessageFragment;

import java.util.ArrayList;
import java.util.List;

/*
聊天的fragment*/
public class ChatFragment  extends MessageFragment{
    public static ChatFragment getInstance(String account,boolean qrList)
    {
        ChatFragment fragment = new ChatFragment ();
        Bundle arguments = new Bundle();
        arguments.putString("account", account);
        arguments.putString("hx_account", "");
        arguments.putSerializable("type", TIChatType.Chat);
        arguments.putBoolean("show_foot", true);
        arguments.putBoolean("isHxChat", false);
        // Without qrList, no "customization" argument is stored, so the base fragment's own
        // defaults apply.
        if(qrList)
        {
            arguments.putSerializable("customization", getSessionCustomization());
        }
        fragment.setArguments(arguments);


        return fragment;
    }
    @Override
    protected List<BaseAction> getActionList() {
        // A single ImageAction means image sending is the only extra action offered.
        List<BaseAction> actions = new ArrayList<>();
        actions.add(new ImageAction());
        return actions;
    }
    private static SessionCustomization getSessionCustomization() {
        SessionCustomization customization = new SessionCustomization();
        customization.hideAudioRecordBtn = true;
        return customization;
    }
}
