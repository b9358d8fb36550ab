// Stand-in for EpMedia's EpEditor (not served from Maven Central). EpMedia edits video with a
// bundled native ffmpeg, which is not available here, so no editing is done: mergeByLc writes no
// output and reports onFailure to the listener on the main thread.
package VideoHandle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

public class EpEditor {

    private static final String TAG = "EpEditor";

    /** Where an edit writes its result. */
    public static class OutputOption {
        private final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public String getOutPath() {
            return outPath;
        }
    }

    private final Context context;

    public EpEditor(Context context) {
        this.context = context;
    }

    /** Would join the videos into one file; reports onFailure, as no video editor is available. */
    public void mergeByLc(List<EpVideo> videos, OutputOption outputOption, final OnEditorListener listener) {
        Log.w(TAG, "video merge of " + (videos == null ? 0 : videos.size()) + " files into "
                + (outputOption == null ? null : outputOption.getOutPath()) + " not done: no video editor available");
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }
}
