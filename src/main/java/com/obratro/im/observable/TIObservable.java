package com.obratro.im.observable;

/**
 * Observer of IM events (messages, recent contacts, user info). Called on the main thread.
 */
public abstract class TIObservable<T> {

    public abstract void onEvent(T data);
}
