package com.alvevan.loop.testing;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * The tests share one process: an answer to a request of an ended test can reach the main thread after
 * Robolectric cleared it, and would run in the next test's start, before its application exists. What
 * waits on the main thread when a test's application is set up is dropped, as a new process starts empty.
 */
public class StaleWorkDropper implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        Looper main = Looper.getMainLooper();
        if (main != null) ((ShadowPausedMessageQueue) Shadow.extract(main.getQueue())).reset();
    }
}
