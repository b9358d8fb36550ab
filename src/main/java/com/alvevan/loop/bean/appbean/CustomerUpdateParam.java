/*
 * Collects the editable fields of an existing customer into one request body: identity and contact
 * details, linked companies, project ids and attachments. Numeric fields default to 0, and strings
 * and lists default to null, so any field the caller does not set keeps that default.
 */
package com.alvevan.loop.bean.appbean;

import com.alvevan.loop.bean.get.CustomerCompanyVO;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import java.util.List;

/**
 * Body that updates an existing customer (socailNetworksUpdateCustomer).
 */
public class CustomerUpdateParam {

    /**
     * Id of the customer being updated; a long that stays 0 unless set.
     */
    private long id;
    private String name;
    /**
     * Sex as an int code; this class gives the codes no meaning.
     */
    private int sex;
    private String phone;
    /**
     * Birthday kept as a string; no format is checked here.
     */
    private String birthday;
    private String wechat;
    private String familyStatus;
    /**
     * Companies linked to the customer, as CustomerCompanyVO entries.
     */
    private List<CustomerCompanyVO> customerCompanyVOList;
    /**
     * Project ids as Integer objects; a null list and an empty list are distinct values.
     */
    private List<Integer> projectIds;
    /**
     * Attachments of the customer, as UploadAttachmentVO entries.
     */
    private List<UploadAttachmentVO> uploadAttachmentVOList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(String familyStatus) {
        this.familyStatus = familyStatus;
    }

    public List<CustomerCompanyVO> getCustomerCompanyVOList() {
        return customerCompanyVOList;
    }

    public void setCustomerCompanyVOList(List<CustomerCompanyVO> customerCompanyVOList) {
        this.customerCompanyVOList = customerCompanyVOList;
    }

    public List<Integer> getProjectIds() {
        return projectIds;
    }

    public void setProjectIds(List<Integer> projectIds) {
        this.projectIds = projectIds;
    }

    public List<UploadAttachmentVO> getUploadAttachmentVOList() {
        return uploadAttachmentVOList;
    }

    public void setUploadAttachmentVOList(List<UploadAttachmentVO> uploadAttachmentVOList) {
        this.uploadAttachmentVOList = uploadAttachmentVOList;
    }
}
