package com.obratro.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays one audio at a time with MediaPlayer and reports to a listener: ready, progress about
 * every 500 ms, end. Starting another audio ends the current one.
 */
public abstract class BaseAudioControl<T extends Playable> {

    public interface AudioControlListener {
        /** Playback of the audio started. */
        void onAudioControllerReady(Playable playable);

        /** Playback ended (finished, stopped or failed). */
        void onEndPlay(Playable playable);

        /** @param curPosition milliseconds played */
        void updatePlayingProgress(Playable playable, long curPosition);
    }

    private static final long PROGRESS_INTERVAL = 500;

    protected final Context context;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected AudioControlListener audioControlListener;
    protected T currentPlayable;
    private MediaPlayer player;
    private int audioStreamType = AudioManager.STREAM_MUSIC;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && currentPlayable != null) {
                if (audioControlListener != null) {
                    audioControlListener.updatePlayingProgress(currentPlayable, player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    protected BaseAudioControl(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /**
     * The listener of the audio now playing (null: nobody); later callbacks go to it.
     */
    public void changeAudioControlListener(AudioControlListener listener) {
        audioControlListener = listener;
    }

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }

    /** Null when nothing plays. */
    public T getPlayingAudio() {
        return currentPlayable;
    }

    /**
     * true plays through the earpiece (voice call stream), false through the speaker; applies to
     * the next audio started.
     */
    public void setEarPhoneModeEnable(boolean enable) {
        audioStreamType = enable ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    /**
     * Ends the current audio, then plays this one.
     *
     * @return false when its file is missing or cannot be played (the listener then hears onEndPlay)
     */
    protected boolean startAudio(T playable, AudioControlListener listener) {
        stopAudio();
        audioControlListener = listener;
        if (TextUtils.isEmpty(playable.getPath())) {
            if (listener != null) {
                listener.onEndPlay(playable);
            }
            return false;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(audioStreamType);
            mediaPlayer.setDataSource(playable.getPath());
            mediaPlayer.prepare();
        } catch (IOException | RuntimeException e) {
            mediaPlayer.release();
            if (listener != null) {
                listener.onEndPlay(playable);
            }
            return false;
        }
        player = mediaPlayer;
        currentPlayable = playable;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                T finished = currentPlayable;
                stopAudio();
                onPlayCompleted(finished);
            }
        });
        mediaPlayer.start();
        if (audioControlListener != null) {
            audioControlListener.onAudioControllerReady(playable);
        }
        handler.postDelayed(progressTask, PROGRESS_INTERVAL);
        return true;
    }

    /**
     * Ends the current audio, if any; its listener hears onEndPlay.
     */
    public void stopAudio() {
        handler.removeCallbacks(progressTask);
        if (player == null) {
            return;
        }
        MediaPlayer mediaPlayer = player;
        T stopped = currentPlayable;
        player = null;
        currentPlayable = null;
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException ignored) {
        }
        mediaPlayer.release();
        if (audioControlListener != null && stopped != null) {
            audioControlListener.onEndPlay(stopped);
        }
    }

    /**
     * The audio played to its end (after onEndPlay).
     */
    protected void onPlayCompleted(T playable) {
    }
}
