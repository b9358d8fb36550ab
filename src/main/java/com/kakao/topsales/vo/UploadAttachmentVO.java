package com.kakao.topsales.vo;

import java.io.Serializable;

/**
 * One uploaded file as returned by upload/attachments: the full address is urlDomain followed
 * by urlPath.
 */
public class UploadAttachmentVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 文件所在域名，如 http://host/ */
    private String urlDomain;
    /** 文件路径 */
    private String urlPath;

    /**
     * The full address of the file, urlDomain followed by urlPath (a missing part counts as "").
     */
    public String getImageUri() {
        return (urlDomain == null ? "" : urlDomain) + (urlPath == null ? "" : urlPath);
    }

    public String getUrlDomain() {
        return urlDomain;
    }

    public void setUrlDomain(String urlDomain) {
        this.urlDomain = urlDomain;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
