/*
 * Drives a MediaRecorder on a shared Camera. startRecording takes a path from the
 * IRecorderExtImpl, prepares and starts the recorder, then schedules mTimerTask on the main looper
 * every getRefreshRate milliseconds. Each tick raises mTimeCount, reports it and, at getMaxTime,
 * calls recordStop. recordStop returns a RecordItemBean through addRecoderVideoPath, or deletes
 * the file and calls addRecoderVideoPathError. isRecording makes startRecording a no-op while
 * recording and recordStop a no-op otherwise.
 */
package com.xiaoguan.mediamodule.recorder.component;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.xiaoguan.mediamodule.recorder.IRecorderExtImpl;
import com.xiaoguan.mediamodule.recorder.RecordItemBean;

import java.io.File;
import java.io.IOException;

/**
 * Records video segments from the camera with sound: {@link #startRecording()} begins a segment in the file
 * the {@link IRecorderExtImpl} names, {@link #recordStop()} (or reaching its maximum time) ends it and
 * hands it back.
 */
public class CameraRecorder {
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private IRecorderExtImpl mRecorderExtImpl;
    private boolean isRecording;
    private String mCurrentPath;
    private int mTimeCount;
    /**
     * Uses the main looper, so ticks and the callbacks they trigger run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            // A tick still queued after stopping does nothing; recordStop also removes it.
            if (!isRecording) {
                return;
            }
            mTimeCount++;
            mRecorderExtImpl.refreshUi(IRecorderExtImpl.EVENT_RECORDING, mTimeCount);
            // With a refresh rate of 100 and a max time of 150, the 150th tick, about 15 s in,
            // reports 150 and then stops the segment.
            if (mTimeCount >= mRecorderExtImpl.getMaxTime()) {
                recordStop();
            } else {
                mHandler.postDelayed(this, mRecorderExtImpl.getRefreshRate());
            }
        }
    };

    public CameraRecorder(Camera camera) {
        mCamera = camera;
    }

    /**
     * Opens the back camera; null when there is none or it cannot be used.
     */
    public static Camera getCameraInstance() {
        try {
            // Camera.open() without arguments opens the first back-facing camera; any
            // RuntimeException, such as the camera being in use, yields null.
            return Camera.open();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    public void setIRecorderExtImpl(IRecorderExtImpl recorderExtImpl) {
        mRecorderExtImpl = recorderExtImpl;
    }

    public void startRecording() {
        // Nothing happens without a camera and an IRecorderExtImpl, so setIRecorderExtImpl must
        // come first.
        if (isRecording || mCamera == null || mRecorderExtImpl == null) {
            return;
        }
        mCurrentPath = mRecorderExtImpl.getOutputMediaFile();
        mTimeCount = 0;
        // On failure, releasing locks the camera back, the partial file is deleted and the error
        // is reported with 0 ticks.
        if (!prepareVideoRecorder()) {
            releaseMediaRecorder();
            RecordItemBean failed = new RecordItemBean(mCurrentPath, 0);
            failed.delSelfFile();
            mRecorderExtImpl.addRecoderVideoPathError(failed);
            return;
        }
        try {
            mMediaRecorder.start();
        } catch (RuntimeException e) {
            releaseMediaRecorder();
            RecordItemBean failed = new RecordItemBean(mCurrentPath, 0);
            failed.delSelfFile();
            mRecorderExtImpl.addRecoderVideoPathError(failed);
            return;
        }
        // Set only after start succeeded, so recordStop never stops a recorder that did not start.
        isRecording = true;
        // The first tick comes one refresh period after start, so the count starts at 0.
        mHandler.postDelayed(mTimerTask, mRecorderExtImpl.getRefreshRate());
    }

    private boolean prepareVideoRecorder() {
        mMediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder can use the camera only while it is unlocked; releaseMediaRecorder
            // locks it again.
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
            // MediaRecorder requires this order: sources, then the profile, then the output file
            // and preview, and prepare last.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // Uses 480p when the device offers that profile, otherwise the lowest one.
            int quality = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW;
            mMediaRecorder.setProfile(CamcorderProfile.get(quality));
            mMediaRecorder.setOutputFile(mCurrentPath);
            mMediaRecorder.setPreviewDisplay(mRecorderExtImpl.getCameraHolder().getSurface());
            // The 90-degree hint matches the preview rotation, so players show the video upright.
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.prepare();
            return true;
        } catch (IOException | RuntimeException e) {
            // Any failure ends in false; the caller then releases the half-configured recorder.
            return false;
        }
    }

    /**
     * Ends the segment being recorded, if any, and hands it to the {@link IRecorderExtImpl}.
     */
    public void recordStop() {
        if (!isRecording) {
            return;
        }
        // Cleared first so a pending tick or a repeated call returns at once.
        isRecording = false;
        mHandler.removeCallbacks(mTimerTask);
        boolean stopped = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after the start leaves no valid data.
            stopped = false;
        }
        releaseMediaRecorder();
        RecordItemBean item = new RecordItemBean(mCurrentPath, mTimeCount);
        File file = new File(mCurrentPath);
        // A segment counts only if stop succeeded and the file exists with at least one byte.
        if (stopped && file.isFile() && file.length() > 0) {
            mRecorderExtImpl.addRecoderVideoPath(item);
        } else {
            item.delSelfFile();
            mRecorderExtImpl.addRecoderVideoPathError(item);
        }
    }

    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            // After reset and release, locking gives the camera back to this process.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            if (mCamera != null) {
                try {
                    mCamera.lock();
                } catch (RuntimeException e) {
                    // camera already released
                }
            }
        }
    }

    public void onDestroy() {
        // recordStop reports through mRecorderExtImpl, so it must run before that field is cleared
        // at the end.
        recordStop();
        mHandler.removeCallbacksAndMessages(null);
        // A no-op when recordStop already released the recorder.
        releaseMediaRecorder();
        mRecorderExtImpl = null;
    }
}
