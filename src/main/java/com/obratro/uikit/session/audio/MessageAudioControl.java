/*
 * Plays voice messages through one shared player. A tap schedules a delayed start, a second tap on
 * the playing message stops it, and a received message is marked read once it starts. When
 * play-next is on, the end of one message starts the next received voice message found after it in
 * the adapter's list. The pending start, the play-next flag and the adapter are fields of the
 * single instance, so each new request or setPlayNext call replaces the previous one.
 */
package com.obratro.uikit.session.audio;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.uikit.UserPreferences;
import com.obratro.uikit.common.media.audioplayer.BaseAudioControl;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.io.File;
import java.util.List;

/**
 * 语音消息播放（全应用一个）。收到的语音开始播放后记为已读（status read）。
 */
public class MessageAudioControl extends BaseAudioControl<IMMessageAudio> {

    private static MessageAudioControl instance;

    private Runnable pendingStart;
    private boolean playNext;
    private BaseMultiItemFetchLoadAdapter adapter;

    private MessageAudioControl(Context context) {
        super(context);
        // Calls the parent's setter rather than this class's override, so loading the stored
        // setting does not write it back.
        super.setEarPhoneModeEnable(UserPreferences.isEarPhoneModeEnable());
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        // Only the first caller's context builds the player; contexts passed later are not used.
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    /**
     * Also kept as the user's setting for the next start of the app.
     */
    @Override
    public void setEarPhoneModeEnable(boolean enable) {
        super.setEarPhoneModeEnable(enable);
        UserPreferences.setEarPhoneModeEnable(enable);
    }

    /**
     * Plays the voice message (its attachment's local path) after delayMillis. Asking for the
     * message that is playing stops it instead.
     */
    public void startPlayAudioDelay(long delayMillis, final IMMessage message, final AudioControlListener listener) {
        // Drops a start still waiting from an earlier tap, so only the latest request runs.
        if (pendingStart != null) {
            handler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
        if (currentPlayable != null && currentPlayable.isTheSame(message)) {
            stopAudio();
            return;
        }
        pendingStart = new Runnable() {
            @Override
            public void run() {
                pendingStart = null;
                // The read status is set only when playback really started and the message was
                // received; sent messages keep their status.
                if (startAudio(new IMMessageAudio(message), listener) && message.getDirect() == MsgDirectionEnum.In) {
                    message.setStatus(MsgStatusEnum.read);
                }
            }
        };
        handler.postDelayed(pendingStart, delayMillis);
    }

    /**
     * true: when this message ends, the next received voice message of the adapter's list that is
     * already on this device plays too.
     */
    public void setPlayNext(boolean playNext, BaseMultiItemFetchLoadAdapter adapter, IMMessage message) {
        this.playNext = playNext;
        this.adapter = adapter;
    }

    @Override
    protected void onPlayCompleted(IMMessageAudio finished) {
        if (!playNext || adapter == null || finished == null) {
            return;
        }
        List<?> data = adapter.getData();
        int from = -1;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof IMMessage && finished.isTheSame((IMMessage) data.get(i))) {
                from = i;
                break;
            }
        }
        // The finished message is no longer in the list, so nothing follows it.
        if (from < 0) {
            return;
        }
        for (int i = from + 1; i < data.size(); i++) {
            if (!(data.get(i) instanceof IMMessage)) {
                continue;
            }
            IMMessage next = (IMMessage) data.get(i);
            if (next.getMsgType() != MsgTypeEnum.audio || next.getDirect() != MsgDirectionEnum.In
                    || !(next.getAttachment() instanceof AudioAttachment)) {
                continue;
            }
            String path = ((AudioAttachment) next.getAttachment()).getPath();
            // The first received voice message after the finished one decides: if its file is not
            // on the device, the chain ends here instead of skipping ahead to a later message.
            if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
                return;
            }
            if (startAudio(new IMMessageAudio(next), audioControlListener)) {
                next.setStatus(MsgStatusEnum.read);
                // its row binds again and takes over the listener
                adapter.notifyItemChanged(i);
            }
            return;
        }
    }
}
