/*
 * Shows a centred notification line for received messages only; a sent message's view is hidden.
 * The text is the native message content when both the ext map and that content are present,
 * otherwise a fixed fallback string. It is rendered with emoji and link spans.
 */
package com.alvevan.loop.chat;

import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.alvevan.loop.R;
import com.obratro.im.msg.TIMsgDirection;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.emoji.MoonUtil;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.util.Map;

public class NotifyMsgView extends MsgViewHolderBase  {
	protected TextView notificationTextView;
	public NotifyMsgView(BaseMultiItemFetchLoadAdapter adapter) {
		super(adapter);
	}
	@Override
	protected void inflateContentView() {
		notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
	}

	@Override
	protected void bindContentView() {
        Map<String, Object> ext = tiMessage.getExt();
        if (tiMessage.getDirection() == TIMsgDirection.RECEIVE) {
        	 view.setVisibility(View.VISIBLE);
        	 String content = "未知通知提醒";
             // A null ext map forces the fallback even when the content exists.
             if (ext != null && nativeMessage.getContent() != null) {
            	 content = nativeMessage.getContent();
             }
             handleTextNotification(content);
        } else {
            view.setVisibility(View.GONE);
        }
	}

	private void handleTextNotification(String content) {
        MoonUtil.identifyFaceExpressionAndATags(context, notificationTextView, content, ImageSpan.ALIGN_BOTTOM);
        // Needed for the link spans to respond to taps.
        notificationTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

	@Override
	protected int getContentResId() {
		return R.layout.im_message_item_notification;
	}

	@Override
	protected boolean isMiddleItem() {
		// Marks the item as a middle item rather than a left or right bubble.
		return true;
	}
}
