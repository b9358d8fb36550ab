/*
 * Image-message bubble that reuses its base class's thumbnail binding with its own layout. It
 * shows the message's local file directly, without making a smaller copy.
 */
package com.obratro.uikit.session.viewholder;

import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 图片消息
 */
public class MsgViewHolderPicture extends MsgViewHolderThumbBase {

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.im_message_item_picture;
    }

    /** The picture itself; Glide scales it down. */
    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }
}
