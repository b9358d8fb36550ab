/*
 * Holds a single preview flag, which stays false until set after construction.
 */
package com.kakao.club.vo;


/**
 * 帖子详情的附加参数（JSON）：isPreview 为预览模式
 */
public class PreviewMessageExtra {
    public boolean isPreview;//预览模式

    public PreviewMessageExtra() {
    }
}
