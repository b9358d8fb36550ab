/*
 * Pairs the two paths of one uploaded loan file; the relative one is the form that
 * MaterialsDetailDTO.attachments holds.
 */
package com.alvevan.loop.shulouloan;

/**
 * A file uploaded for the loan materials.
 */
public class OssFileDTO {

    /** 可访问的完整地址 */
    private String fullPath;
    /** 提交用的相对路径 */
    private String relativePath;

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }
}
