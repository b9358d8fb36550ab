// Stand-in for React Native's PromiseImpl (React Native is not served from Maven Central): the promise JS
// hands to a native method. It keeps the first outcome, as a JS promise settles only once, so a caller (or
// a test) can read it.
package com.facebook.react.bridge;

import javax.annotation.Nullable;

public class PromiseImpl implements Promise {

    private boolean mResolved;
    private boolean mRejected;
    private Object mValue;
    private String mCode;
    private String mMessage;

    @Override
    public synchronized void resolve(@Nullable Object value) {
        if (isSettled()) {
            return;
        }
        mResolved = true;
        mValue = value;
    }

    @Override
    public synchronized void reject(String code, String message) {
        if (isSettled()) {
            return;
        }
        mRejected = true;
        mCode = code;
        mMessage = message;
    }

    public synchronized boolean isSettled() {
        return mResolved || mRejected;
    }

    public synchronized boolean isResolved() {
        return mResolved;
    }

    public synchronized boolean isRejected() {
        return mRejected;
    }

    /**
     * The value given to resolve.
     */
    @Nullable
    public synchronized Object getValue() {
        return mValue;
    }

    /**
     * The code given to reject.
     */
    @Nullable
    public synchronized String getCode() {
        return mCode;
    }

    /**
     * The message given to reject.
     */
    @Nullable
    public synchronized String getMessage() {
        return mMessage;
    }

    @Override
    public synchronized String toString() {
        if (mResolved) {
            return "resolved(" + mValue + ")";
        }
        if (mRejected) {
            return "rejected(" + mCode + ", " + mMessage + ")";
        }
        return "pending";
    }
}
