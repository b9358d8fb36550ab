// Stand-in for the Baidu OCR SDK's OCRError (not served from Maven Central): why an OCR call failed.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    /** The licence file is missing from the app's assets. */
    public static final int LICENSE_FILE_NOT_FOUND = 1;
    /** The image file is missing or is not an image. */
    public static final int IMAGE_NOT_READABLE = 2;
    /** No parameters were given. */
    public static final int PARAMS_ERROR = 3;

    private final int errorCode;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OCRError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
