/*
 * Records the outcome of a share, namely which platform was used and a numeric result, through
 * setters only, with no getters.
 */
package com.kakao.club.vo;

/**
 * 分享闭包实体
 */
public class ShareCallbackData {
    /**
     * 分享成功的平台
     */
    private String shareType;
    /**
     * 0为失败，1为成功
     */
    private Integer results;


    public void setResults(Integer results) {
        this.results = results;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
