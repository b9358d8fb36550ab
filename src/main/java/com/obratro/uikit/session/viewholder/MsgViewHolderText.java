/*
 * Text-message bubble. It looks up the body view once per inflate. On each bind it colours the
 * text by direction, turns emoji and @ tags in the display text into spans, and enables link taps.
 * Subclasses change only the text, through getDisplayText.
 */
package com.obratro.uikit.session.viewholder;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.emoji.MoonUtil;

/**
 * 文本消息
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = (TextView) findViewById(R.id.message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // Received messages get black text and sent ones white. The colour is set on every bind so
        // a reused view doesn't keep the other direction's colour.
        bodyTextView.setTextColor(isReceivedMessage() ? Color.BLACK : Color.WHITE);
        MoonUtil.identifyFaceExpressionAndATags(context, bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // Without this movement method, clickable spans in the text would not react to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Hook for subclasses; by default it returns the message's raw content.
     */
    protected String getDisplayText() {
        return nativeMessage.getContent();
    }
}
