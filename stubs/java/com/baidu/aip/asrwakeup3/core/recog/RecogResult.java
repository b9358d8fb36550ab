// Stand-in for the Baidu speech SDK demo core's RecogResult (not served from Maven Central): what
// one recognition callback carries - the candidate texts or the error.
package com.baidu.aip.asrwakeup3.core.recog;

public class RecogResult {

    private final String[] resultsRecognition;
    private final int error;
    private final int subError;
    private final String desc;

    public RecogResult(String[] resultsRecognition, int error, int subError, String desc) {
        this.resultsRecognition = resultsRecognition;
        this.error = error;
        this.subError = subError;
        this.desc = desc;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public String getDesc() {
        return desc;
    }

    public boolean hasError() {
        return error != 0;
    }
}
