/*
 * Holds the title and H5 address of a saved article. It is Serializable, so it can travel in
 * serialized form, and both fields stay null until set.
 */
package com.alvevan.loop.bean.article;

import java.io.Serializable;

/**
 * The article as saved by addNews/editNews.
 */
public class UserNewsVO implements Serializable {

    /**
     * A fixed serial version keeps serialized copies readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    /** 文章的 H5 地址 */
    private String forwardH5Url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForwardH5Url() {
        return forwardH5Url;
    }

    public void setForwardH5Url(String forwardH5Url) {
        this.forwardH5Url = forwardH5Url;
    }
}
