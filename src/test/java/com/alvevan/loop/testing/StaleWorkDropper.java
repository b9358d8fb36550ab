package com.alvevan.loop.testing;

import android.os.Looper;
import android.view.Choreographer;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * The tests share one process: an answer to a request of an ended test can reach the main thread after
 * Robolectric cleared it, and the ended test's screens may still wait for a layout pass. Either would run
 * in the next test's start, before its application exists. What waits on the main thread when a test's
 * application is set up is dropped, as a new process starts empty.
 */
public class StaleWorkDropper implements TestEnvironmentLifecyclePlugin {
    /** The main thread's Choreographer, kept by TestServer: asking for it here would make one before the display exists. */
    static Choreographer choreographer;

    @Override
    public void onSetupApplicationState() {
        Looper main = Looper.getMainLooper();
        if (main == null || main.getThread() != Thread.currentThread()) return;
        ShadowPausedMessageQueue queue = Shadow.extract(main.getQueue());
        // answers still on their way land first: the queue is dropped once 40 ms pass with nothing new
        int size = -1;
        for (int i = 0; i < 25 && queue.internalGetSize() != size; i++) {
            size = queue.internalGetSize();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        queue.reset();
        if (choreographer != null) choreographer.removeCallbacks(Choreographer.CALLBACK_TRAVERSAL, null, null);
    }
}
