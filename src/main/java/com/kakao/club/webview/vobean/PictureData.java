/*
 * Read-only request for picking pictures: a maximum count, a size, and the allowed sources as a
 * string array.
 */
package com.kakao.club.webview.vobean;

/**
 * 网页请求选图：张数、压缩后的大小、来源（camera/album）
 */
public class PictureData {
    private int count;//最多几张
    private int size;//图片大小
    private String[] sourceType;//来源

    public int getCount() {
        return count;
    }

    public int getSize() {
        return size;
    }

    public String[] getSourceType() {
        return sourceType;
    }
}
