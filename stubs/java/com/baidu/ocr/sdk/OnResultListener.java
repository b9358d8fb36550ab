// Stand-in for the Baidu OCR SDK's OnResultListener (not served from Maven Central): receives an
// OCR call's result or error on the main thread.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
