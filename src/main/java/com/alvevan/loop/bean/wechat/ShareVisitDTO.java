/*
 * Describes one shared resource that was opened: its name, a share type object and its address,
 * all stored as given.
 */
package com.alvevan.loop.bean.wechat;

/**
 * What a visitor opened from a WeChat share.
 */
public class ShareVisitDTO {

    /** 被分享的房源或文章名称 */
    private String resourceName;
    private ShareType shareTypeDTO;
    /**
     * The url is a plain string; nothing here checks or builds it.
     */
    private String url;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public void setShareTypeDTO(ShareType shareTypeDTO) {
        this.shareTypeDTO = shareTypeDTO;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
