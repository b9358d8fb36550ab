// Stand-in for EpMedia's OnEditorListener (not served from Maven Central): told how a video edit
// ended, on the main thread.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
