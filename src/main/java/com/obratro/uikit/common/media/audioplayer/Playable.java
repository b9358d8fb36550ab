package com.obratro.uikit.common.media.audioplayer;

/**
 * 可播放的音频
 */
public interface Playable {

    /** Length in milliseconds. */
    long getDuration();

    /** Local file to play. */
    String getPath();

    boolean isAudioEqual(Playable audio);
}
