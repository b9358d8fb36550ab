/*
 * Request body for saving a customer: name and contact fields, a tag id, related companies and
 * attached documents, each stored exactly as given.
 */
package com.alvevan.loop.bean.post;

import com.alvevan.loop.bean.get.CustomerCompanyVO;
import java.util.List;

/**
 * Body that adds a customer (socailNetworksSaveCustomer).
 */
public class CustomerParamV2 {

    private String name;
    /**
     * sex and customerTagId are ints, so when left unset they hold 0 instead of null.
     */
    private int sex;
    /** 多个号码以 / 分隔 */
    private String phone;
    private String wechat;
    private int customerTagId;
    /**
     * Both lists are stored by reference and stay null until set, so code that iterates them needs
     * to handle null.
     */
    private List<CustomerCompanyVO> customerCompanyVOList;
    /** 证件照片 */
    private List<UploadAttachmentVO> uploadAttachmentVOList;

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

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public int getCustomerTagId() {
        return customerTagId;
    }

    public void setCustomerTagId(int customerTagId) {
        this.customerTagId = customerTagId;
    }

    public List<CustomerCompanyVO> getCustomerCompanyVOList() {
        return customerCompanyVOList;
    }

    public void setCustomerCompanyVOList(List<CustomerCompanyVO> customerCompanyVOList) {
        this.customerCompanyVOList = customerCompanyVOList;
    }

    public List<UploadAttachmentVO> getUploadAttachmentVOList() {
        return uploadAttachmentVOList;
    }

    public void setUploadAttachmentVOList(List<UploadAttachmentVO> uploadAttachmentVOList) {
        this.uploadAttachmentVOList = uploadAttachmentVOList;
    }
}
