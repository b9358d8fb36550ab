package com.obratro.uikit.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.obratro.uikit.R;
import com.obratro.uikit.common.ui.imageview.MsgThumbImageView;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.common.util.sys.ScreenUtil;

import java.io.File;

/**
 * 带缩略图的消息（图片）。内容布局要有 message_item_thumb_thumbnail（MsgThumbImageView）、
 * message_item_thumb_progress_cover 与 message_item_thumb_progress_text。
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected MsgThumbImageView thumbnail;
    /** Dims the thumbnail while the file is on its way. */
    protected View progressCover;
    protected TextView progressLabel;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** Longest side of a thumbnail in pixels: half the screen's shorter side. */
    public static int getImageMaxEdge() {
        return (int) (0.5 * ScreenUtil.screenMin);
    }

    /** Shortest side of a thumbnail in pixels. */
    public static int getImageMinEdge() {
        return (int) (0.25 * ScreenUtil.screenMin);
    }

    /**
     * The local picture to show for the message's file (the file itself, or a smaller copy); null
     * when there is none.
     */
    protected abstract String thumbFromSourceFile(String path);

    /** The bubble shape under the thumbnail. */
    protected int maskBg() {
        return isReceivedMessage() ? customLeftBackground() : customRightBackground();
    }

    /** The thumbnail carries its own mask, so the content has no bubble. */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);
    }

    /**
     * The local picture when there is one, else the picture's address, else the default image.
     */
    @Override
    protected void bindContentView() {
        FileAttachment attachment = nativeMessage.getAttachment() instanceof FileAttachment
                ? (FileAttachment) nativeMessage.getAttachment() : null;
        String path = attachment == null ? null : attachment.getPath();
        String thumbPath = TextUtils.isEmpty(path) ? null : thumbFromSourceFile(path);
        String url = attachment == null ? null : attachment.getUrl();
        int edge = getImageMaxEdge();
        if (!TextUtils.isEmpty(thumbPath) && new File(thumbPath).isFile()) {
            thumbnail.loadAsPath(thumbPath, edge, edge, maskBg());
        } else if (!TextUtils.isEmpty(url)) {
            thumbnail.loadAsUrl(url, edge, edge, maskBg());
        } else {
            thumbnail.loadAsResource(R.drawable.im_image_default, maskBg());
        }
        boolean moving = nativeMessage.getStatus() == MsgStatusEnum.sending
                || nativeMessage.getAttachStatus() == AttachStatusEnum.transferring;
        progressCover.setVisibility(moving ? View.VISIBLE : View.GONE);
        progressLabel.setVisibility(moving ? View.VISIBLE : View.GONE);
    }
}
