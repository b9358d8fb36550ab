/*
 * A serializable in-process event that carries a command code plus optional what, code, message,
 * action and typed data fields. Every field is a plain property with no checks, and no field is
 * required.
 */
package com.dorvono.dorvono.component.eventbus;

import java.io.Serializable;

/**
 * 进程内事件：cmd 为交易码（见 {@link ITranCode}），what/code/message/data 为附带内容。
 * 经 EventBus.getDefault().post 或 TViewWatcher.newInstance().notifyAll 发出，
 * 由各页面的 onReceive(BaseResponse) 接收。
 */
public class BaseResponse<T> implements Serializable {

    /**
     * Receivers tell events apart by this transaction code.
     */
    private int cmd;
    private int what;
    private int code;
    private String message;
    private String action;
    /**
     * Serializing the event also serializes data, so serialization fails at runtime if T's value
     * is not Serializable.
     */
    private T data;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
