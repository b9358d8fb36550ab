/*
 * Fallback bubble for messages with no dedicated holder. It keeps the text bubble's binding and
 * replaces only the text shown.
 */
package com.obratro.uikit.session.viewholder;

import android.text.TextUtils;

import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 没有专门气泡的消息：显示类型标签或消息自带的文字
 */
public class MsgViewHolderUnknown extends MsgViewHolderText {

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        // Image and audio messages always show a fixed bracketed label. Other types show their
        // content, or the generic label when the content is null or empty.
        switch (nativeMessage.getMsgType()) {
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            default:
                return TextUtils.isEmpty(nativeMessage.getContent()) ? "[消息]" : nativeMessage.getContent();
        }
    }
}
