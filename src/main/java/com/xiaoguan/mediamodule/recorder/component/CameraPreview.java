/*
 * A SurfaceView that starts the camera preview only once it has both a camera and an existing
 * surface. Either can arrive first: surfaceCreated marks the surface ready and onResume supplies a
 * camera, and whichever comes second starts the preview. surfaceChanged restarts the preview,
 * while surfaceDestroyed and onPause stop it. onPause also drops the camera reference so later
 * callbacks leave the camera alone.
 */
package com.xiaoguan.mediamodule.recorder.component;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Shows what the camera sees, upright for a phone held in portrait.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;
    /**
     * True only between surfaceCreated and surfaceDestroyed; setPreviewDisplay needs a surface
     * that exists.
     */
    private boolean mSurfaceReady;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        // Stopping first lets startPreview apply its settings and display again; stopPreview
        // ignores the error raised when no preview is running.
        stopPreview();
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        stopPreview();
    }

    /**
     * Stops the preview and lets go of the camera, which the screen then releases.
     */
    public void onPause() {
        stopPreview();
        // With the reference cleared, surface callbacks do nothing until onResume passes a camera
        // again.
        mCamera = null;
    }

    /**
     * Shows the preview of a camera opened again.
     */
    public void onResume(Camera camera) {
        mCamera = camera;
        startPreview();
    }

    private void startPreview() {
        // Called from both the surface callbacks and onResume, so it must wait until both
        // conditions hold.
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is set only if the device lists it among its supported focus
            // modes.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(parameters);
            }
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A failure is only printed; the preview stays off and no caller is told.
            e.printStackTrace();
        }
    }

    private void stopPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            // not previewing
        }
    }
}
