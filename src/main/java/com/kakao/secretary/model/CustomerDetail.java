/*
 * Serializable bundle of one customer's profile and chat accounts, filled through setters and read
 * through getters with no checks; type and status stay raw strings. getSexStr is the only derived
 * value and turns the sex code into a display label.
 */
package com.kakao.secretary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 客户详情：资料、分类（type A/B/C）、状态（process / finished / invalid）、IM 账号与标签。
 */
public class CustomerDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private int userId;
    private String name;
    private String phone;
    /** 性别：1 男 2 女 */
    private int sex;
    private String avatar;
    private String groupName;
    private String type;
    private String status;
    /** 网易云信账号 */
    private String nimAccount;
    /** 环信账号（旧） */
    private String easemob;
    /** 环信聊天记录是否已迁到云信 */
    private boolean nimActivated;
    /**
     * Null until set, and getCustomerLabels returns that same list object, so callers must handle
     * null.
     */
    private List<CustomerLabelItem> customerLabels;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexStr() {
        // Any code other than 1 or 2, including the default 0 of an unset field, reads as 未知.
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "未知";
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNimAccount() {
        return nimAccount;
    }

    public void setNimAccount(String nimAccount) {
        this.nimAccount = nimAccount;
    }

    public String getEasemob() {
        return easemob;
    }

    public void setEasemob(String easemob) {
        this.easemob = easemob;
    }

    /**
     * false unless set, the Java default for a boolean field.
     */
    public boolean isNimActivated() {
        return nimActivated;
    }

    public void setNimActivated(boolean nimActivated) {
        this.nimActivated = nimActivated;
    }

    public List<CustomerLabelItem> getCustomerLabels() {
        return customerLabels;
    }

    public void setCustomerLabels(List<CustomerLabelItem> customerLabels) {
        this.customerLabels = customerLabels;
    }
}
