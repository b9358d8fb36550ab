package com.xg.appupdate.bean;

/**
 * The newest version the update server offers.
 */
public class UpdateInfo {
    public int versionCode;
    public String versionName;
    /**
     * What is new, shown to the user.
     */
    public String content;
    public String downloadUrl;
    /**
     * true when this version must be installed before the app can be used.
     */
    public boolean forceUpdate;
}
