/*
 * Unchecked exception that carries an integer result code next to its message; callers read the
 * code back through getResultCode.
 */
package com.dorvono.dorvono.component.http.exception;

/**
 * 服务端返回 code != 0 时抛出的异常，携带服务端的 code 和 message。
 */
public class ApiException extends RuntimeException {

    private final int resultCode;

    public ApiException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
