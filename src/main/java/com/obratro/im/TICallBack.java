package com.obratro.im;

/**
 * Result of an IM request. Called on the main thread.
 */
public abstract class TICallBack<T> {

    public abstract void onSuccess(T data);

    /**
     * @param code the IM client's code, or -1 for an exception
     */
    public abstract void onError(int code, String errorMsg);

    /**
     * Progress of a long request; requests that finish in one step never call it.
     */
    public void onProgress(int progress, String extra) {
    }
}
