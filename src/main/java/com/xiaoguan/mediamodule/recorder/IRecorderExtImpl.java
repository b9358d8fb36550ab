package com.xiaoguan.mediamodule.recorder;

import android.view.SurfaceHolder;

/**
 * What the screen that records tells the {@link com.xiaoguan.mediamodule.recorder.component.CameraRecorder},
 * and hears back from it. Times count ticks of {@link #getRefreshRate()} milliseconds.
 */
public interface IRecorderExtImpl {
    /**
     * eventType of {@link #refreshUi} while a segment records.
     */
    int EVENT_RECORDING = 1;

    /**
     * Path of the file the next segment is written to.
     */
    String getOutputMediaFile();

    /**
     * Surface of the camera preview.
     */
    SurfaceHolder getCameraHolder();

    /**
     * Ticks after which the segment stops by itself.
     */
    int getMaxTime();

    /**
     * Milliseconds of one tick.
     */
    int getRefreshRate();

    /**
     * Once per tick while recording, with the segment's ticks so far.
     */
    void refreshUi(int eventType, int time);

    /**
     * A segment was recorded into its file.
     */
    void addRecoderVideoPath(RecordItemBean path);

    /**
     * A segment could not be recorded; its file is gone.
     */
    void addRecoderVideoPathError(RecordItemBean path);
}
