/*
 * Wraps a chat message so the audio player can play it. Duration and local path come from the
 * message's audio attachment. Two wrappers count as the same audio when their messages are the
 * same.
 */
package com.obratro.uikit.session.audio;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obratro.uikit.common.media.audioplayer.Playable;

/**
 * 语音消息作为可播放的音频
 */
public class IMMessageAudio implements Playable {

    private final IMMessage message;

    public IMMessageAudio(IMMessage message) {
        this.message = message;
    }

    @Override
    public long getDuration() {
        AudioAttachment attachment = attachment();
        // A message whose attachment is not audio gives duration 0 here and path null below.
        return attachment == null ? 0 : attachment.getDuration();
    }

    @Override
    public String getPath() {
        AudioAttachment attachment = attachment();
        return attachment == null ? null : attachment.getPath();
    }

    @Override
    public boolean isAudioEqual(Playable audio) {
        return audio instanceof IMMessageAudio && isTheSame(((IMMessageAudio) audio).message);
    }

    /** Same message: same uuid. */
    public boolean isTheSame(IMMessage other) {
        return message.isTheSame(other);
    }

    private AudioAttachment attachment() {
        return message.getAttachment() instanceof AudioAttachment ? (AudioAttachment) message.getAttachment() : null;
    }
}
