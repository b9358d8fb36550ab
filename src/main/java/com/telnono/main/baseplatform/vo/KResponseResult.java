/*
 * Generic envelope of an API response: an int code, a message and a payload of type T, exposed by
 * plain getters and setters; it serializes only if the payload does.
 */
package com.telnono.main.baseplatform.vo;

import java.io.Serializable;

/**
 * 接口返回的外层结构 {code, message, data}，code 为 0 表示成功
 */
public class KResponseResult<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
