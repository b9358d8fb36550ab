// Stand-in for the Baidu speech SDK demo core's MessageStatusRecogListener (not served from Maven
// Central): the recogniser's callbacks, called on the main thread. This base only logs them;
// subclasses override what they use.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.util.Log;

import com.baidu.aip.asrwakeup3.core.recog.RecogResult;

public class MessageStatusRecogListener {

    private static final String TAG = "MessageStatusRecogListener";

    public void onAsrFinalResult(String[] results, RecogResult recogResult) {
        Log.i(TAG, "final result: " + (results != null && results.length > 0 ? results[0] : ""));
    }

    public void onAsrFinishError(int errorCode, int subErrorCode, String descMessage, RecogResult recogResult) {
        Log.i(TAG, "finished with error " + errorCode + "/" + subErrorCode + ": " + descMessage);
    }

    public void onAsrVolume(int volumePercent, int volume) {
    }
}
