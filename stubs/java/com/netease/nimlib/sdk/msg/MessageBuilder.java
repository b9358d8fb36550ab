// Stand-in for the NetEase NIM SDK's MessageBuilder (not served from Maven Central): makes new
// messages for MsgService. A new message is outgoing, from the logged-in account, timed now and in
// state sending until it is sent or stored.
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.sdk.LocalInbox;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage message = create(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    /**
     * The attachment holds the file's path, size, extension and, when the file decodes, its width
     * and height.
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        IMMessage message = create(sessionId, sessionType, MsgTypeEnum.image);
        ImageAttachment attachment = new ImageAttachment();
        fill(attachment, file, displayName);
        if (file != null && file.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            attachment.setWidth(Math.max(options.outWidth, 0));
            attachment.setHeight(Math.max(options.outHeight, 0));
        }
        message.setAttachment(attachment);
        return message;
    }

    /**
     * @param duration length in milliseconds
     */
    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        IMMessage message = create(sessionId, sessionType, MsgTypeEnum.audio);
        AudioAttachment attachment = new AudioAttachment();
        fill(attachment, file, null);
        attachment.setDuration(duration);
        message.setAttachment(attachment);
        return message;
    }

    /**
     * content is the text shown where the message cannot be drawn; attachment may be null.
     */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        IMMessage message = create(sessionId, sessionType, MsgTypeEnum.custom);
        message.setContent(content);
        message.setAttachment(attachment);
        return message;
    }

    /** A tip line; its text is set with setContent. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return create(sessionId, sessionType, MsgTypeEnum.tip);
    }

    /** A message that is never stored: the anchor of a history query at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessage message = new IMMessage("", sessionId, sessionType, MsgTypeEnum.undef);
        message.setTime(time);
        return message;
    }

    private static IMMessage create(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum type) {
        IMMessage message = new IMMessage(UUID.randomUUID().toString(), sessionId, sessionType, type);
        message.setFromAccount(LocalInbox.getAccount());
        message.setTime(System.currentTimeMillis());
        return message;
    }

    private static void fill(FileAttachment attachment, File file, String displayName) {
        String path = file == null ? "" : file.getPath();
        attachment.setPath(path);
        attachment.setSize(file != null && file.isFile() ? file.length() : 0);
        int dot = path.lastIndexOf('.');
        attachment.setExtension(dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "");
        attachment.setDisplayName(displayName != null ? displayName : (file == null ? "" : file.getName()));
    }
}
