/*
 * Holds one tab entry: a display title, an int key and a lock flag that the adapter shows as
 * disabled text with a lock icon; values are set only in the constructor.
 */
package com.alvevan.loop.wechat.dialog;

public class TabManagerItem{
    private String title;
    private int keyId;
    private boolean lock;

    public TabManagerItem(String title, int keyId,boolean lock){
        this.title = title;
        this.keyId = keyId;
        this.lock = lock;
    }


    public String getTitle() {
        return title;
    }


    public int getKeyId() {
        return keyId;
    }

    public boolean isLock() {
        return lock;
    }
}
