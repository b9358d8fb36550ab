package com.obratro.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.im.msg.TIChatType;
import com.obratro.im.msg.TIMessage;
import com.obratro.uikit.common.util.storage.StorageType;
import com.obratro.uikit.common.util.storage.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * 创建各类消息；sessionId 是单聊对方账号（或群 id），不传会话类型时为单聊。
 */
public class TIMsgBuilder {

    /**
     * A picture sent not as original is scaled down until its longer side is at most this.
     */
    private static final int MAX_IMAGE_EDGE = 1280;

    public static TIMessage createTextMessage(String sessionId, String text) {
        return createTextMessage(sessionId, TIChatType.Chat, text);
    }

    public static TIMessage createTextMessage(String sessionId, TIChatType chatType, String text) {
        return new TIMessage(MessageBuilder.createTextMessage(sessionId, chatType.getSessionType(), text));
    }

    public static TIMessage createImageMessage(String sessionId, File file, boolean isOrig) {
        return createImageMessage(sessionId, TIChatType.Chat, file, isOrig, null);
    }

    /**
     * @param isOrig true sends the file as it is; false sends a smaller JPEG copy when the picture
     *               is larger than 1280 px on its longer side
     * @param displayName null: the file's name
     */
    public static TIMessage createImageMessage(String sessionId, TIChatType chatType, File file, boolean isOrig, String displayName) {
        File send = isOrig ? file : scaleDown(file);
        String name = displayName != null ? displayName : (file == null ? null : file.getName());
        return new TIMessage(MessageBuilder.createImageMessage(sessionId, chatType.getSessionType(), send, name));
    }

    /**
     * @param duration length in milliseconds
     */
    public static TIMessage createVoiceMessage(String sessionId, File file, long duration) {
        return new TIMessage(MessageBuilder.createAudioMessage(sessionId, TIChatType.Chat.getSessionType(), file, duration));
    }

    /**
     * A message drawn by a custom bubble, chosen from ext ("extMsgType"); content is the text shown
     * where the bubble is not known (notifications, recent contacts).
     */
    public static TIMessage createCustomMessage(String sessionId, String content, Map<String, Object> ext) {
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, TIChatType.Chat.getSessionType(), content, null);
        TIMessage tiMessage = new TIMessage(message);
        tiMessage.addExt(ext);
        return tiMessage;
    }

    /**
     * A grey tip line in the chat (not a message from anyone).
     */
    public static TIMessage createTipsMessage(String sessionId, String content) {
        IMMessage message = MessageBuilder.createTipMessage(sessionId, TIChatType.Chat.getSessionType());
        message.setContent(content);
        return new TIMessage(message);
    }

    /**
     * The file itself when it is no picture, small enough, or cannot be copied.
     */
    private static File scaleDown(File file) {
        if (file == null || !file.isFile()) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int longer = Math.max(options.outWidth, options.outHeight);
        String dir = StorageUtil.getDirectoryByDirType(StorageType.TYPE_IMAGE);
        if (longer <= MAX_IMAGE_EDGE || TextUtils.isEmpty(dir)) {
            return file;
        }
        int sample = 1;
        while (longer / sample > MAX_IMAGE_EDGE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        File out = new File(dir, UUID.randomUUID().toString() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)) {
                return file;
            }
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
