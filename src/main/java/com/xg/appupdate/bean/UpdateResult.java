package com.xg.appupdate.bean;

/**
 * Answer of the update server: {code, message, data}, code 0 for success; data is null when there is no
 * version to offer.
 */
public class UpdateResult {
    public int code;
    public String message;
    public UpdateInfo data;
}
