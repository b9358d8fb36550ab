/*
 * Request body that saves the uploaded files of one loan item: five string identifiers name the
 * item, and attachments lists the relative paths of its files. Fields are kept as set and start as
 * null.
 */
package com.alvevan.loop.shulouloan;

import java.util.List;

/**
 * Body that saves the uploaded materials or ID photos of a loan item.
 */
public class MaterialsDetailDTO {

    /**
     * These five identifiers share their names with the fields of H5JumpParam, so values read
     * there map over one to one.
     */
    private String bizId;
    private String orderId;
    private String attachmentItemId;
    private String idType;
    private String regionType;
    /** 已上传图片的相对路径 */
    private List<String> attachments;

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
     * Holds relative paths only, the form that OssFileDTO.getRelativePath returns, not full
     * addresses.
     */
    public List<String> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }
}
