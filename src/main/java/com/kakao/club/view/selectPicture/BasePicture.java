/*
 * Serializable picture entry holding an image URL, an optional text tag and a per-picture edit
 * flag; SelectPicAdapter appends a no-argument instance as its add tile, and getUrl returns an
 * empty string rather than null.
 */
package com.kakao.club.view.selectPicture;

import java.io.Serializable;

public class BasePicture implements Serializable {

    protected String url;

    protected String tag;

    /**
     * Defaults to true, so pictures built without the flag get a close button whenever the adapter
     * is editable.
     */
    protected boolean isEdit = true;


    public BasePicture() {
    }

    public BasePicture(String url, String tag) {
        this.url = url;
        this.tag = tag;
    }

    public BasePicture(String url, String tag, boolean isEdit) {
        this.url = url;
        this.tag = tag;
        this.isEdit = isEdit;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
