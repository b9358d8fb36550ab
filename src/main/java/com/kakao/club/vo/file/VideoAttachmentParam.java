/*
 * Tracks one video attached to a new post: local file paths for the video and its preview, the
 * uploaded domain and path for each, and the pixel size. Setters fill in the remote parts as
 * uploads finish, and getIsReady reports true once both remote paths are set.
 */
package com.kakao.club.vo.file;

/**
 * 发帖时的视频：本地的视频和预览图路径，上传后的域名和路径，宽高。
 * 视频和预览图都上传完（两个地址都有了）才能发帖。
 */
public class VideoAttachmentParam {
    /**
     * Marked transient so that serializers which honor the modifier leave the local paths out;
     * only the remote fields and the size remain.
     */
    private transient String videoLocatePath;//本地视频
    private transient String previewLocatePath;//本地预览图
    private String videoUrlDomain;
    private String videoUrlPath;
    private String previewUrlDomain;
    private String previewUrlPath;
    private int width;
    private int height;

    public String getVideoLocatePath() {
        return videoLocatePath;
    }

    public void setVideoLocatePath(String videoLocatePath) {
        this.videoLocatePath = videoLocatePath;
    }

    public String getPreviewLocatePath() {
        return previewLocatePath;
    }

    public void setPreviewLocatePath(String previewLocatePath) {
        this.previewLocatePath = previewLocatePath;
    }

    public void setVideoUrlDomain(String videoUrlDomain) {
        this.videoUrlDomain = videoUrlDomain;
    }

    public void setVideoUrlPath(String videoUrlPath) {
        this.videoUrlPath = videoUrlPath;
    }

    public void setPreviewUrlDomain(String previewUrlDomain) {
        this.previewUrlDomain = previewUrlDomain;
    }

    public void setPreviewUrlPath(String previewUrlPath) {
        this.previewUrlPath = previewUrlPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 视频和预览图都已上传
     */
    public boolean getIsReady() {
        // Checks only the two paths, not the domains. For example, a set videoUrlPath with a null
        // previewUrlPath gives false, while an empty string still counts as set.
        return videoUrlPath != null && previewUrlPath != null;
    }
}
