package com.alvevan.loop.bean.post;

import com.alvevan.loop.bean.appbean.IPhotoBean;

import java.io.Serializable;

/**
 * One uploaded file as returned by upload/attachments: the full address is urlDomain followed by
 * urlPath. It is also a photo of the note photo grid (an already uploaded one), which is why it
 * extends IPhotoBean instead of com.kakao.topsales.vo.UploadAttachmentVO, the topsales module's
 * bean of the same shape.
 */
public class UploadAttachmentVO extends IPhotoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 文件所在域名，如 http://host/ */
    private String urlDomain;
    /** 文件路径 */
    private String urlPath;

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

    /**
     * The full address of the file, urlDomain followed by urlPath (a missing part counts as "").
     */
    @Override
    public String getImageUri() {
        return (urlDomain == null ? "" : urlDomain) + (urlPath == null ? "" : urlPath);
    }

    /**
     * Same rule as the other photo beans: equal to any photo with the same address.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IPhotoBean)) {
            return false;
        }
        return getImageUri().equals(((IPhotoBean) obj).getImageUri());
    }

    @Override
    public int hashCode() {
        return getImageUri().hashCode();
    }
}
