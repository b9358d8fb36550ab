/*
 * Tip message shown as one centred label. The layout holds a single text view, bind copies the
 * message content into it, and isMiddleItem reports the item as a middle one rather than a left or
 * right bubble.
 */
package com.obratro.uikit.session.viewholder;

import android.widget.TextView;

import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 提示消息：居中的灰色文字
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView tipTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        tipTextView = (TextView) findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        tipTextView.setText(nativeMessage.getContent());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
