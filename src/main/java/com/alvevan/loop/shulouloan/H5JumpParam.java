/*
 * Carries the page values that the upload screen of one loan item needs, together with the files
 * already saved for it. Every field is held exactly as set, with no checks, and starts as null.
 */
package com.alvevan.loop.shulouloan;

import java.util.List;

/**
 * What the H5 page hands to the image upload screen, and the saved materials of that item.
 */
public class H5JumpParam {

    private String title;
    /** 共有人 id */
    private String bizId;
    /** 订单号 */
    private String orderId;
    /**
     * Names the attachment item within the order; like bizId, orderId, idType and regionType, it
     * has a field of the same name in MaterialsDetailDTO.
     */
    private String attachmentItemId;
    /** "8" 为材料，其余为证件 */
    private String idType;
    private String regionType;
    /** 已上传的文件 */
    private List<OssFileDTO> ossFileDTOs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAttachmentItemId() {
        return attachmentItemId;
    }

    public void setAttachmentItemId(String attachmentItemId) {
        this.attachmentItemId = attachmentItemId;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getRegionType() {
        return regionType;
    }

    public void setRegionType(String regionType) {
        this.regionType = regionType;
    }

    /**
     * May be null when no files were set; each entry pairs a full address with a relative path.
     */
    public List<OssFileDTO> getOssFileDTOs() {
        return ossFileDTOs;
    }

    public void setOssFileDTOs(List<OssFileDTO> ossFileDTOs) {
        this.ossFileDTOs = ossFileDTOs;
    }
}
