/*
 * Holds what OCR read from both sides of an ID card, along with the stored relative paths of the
 * two photos. Each field is a plain string kept as set, so any format comes from whoever fills it.
 * Being Serializable, an instance can also be put in an Intent or Bundle.
 */
package com.alvevan.loop.shulouloan;

import java.io.Serializable;

/**
 * ID card data read by OCR from both sides, with the stored photo paths; handed back to the H5
 * page as JSON.
 */
public class IdcardInfoBean implements Serializable {

    /**
     * A fixed version id keeps serialized copies readable after changes that leave the fields
     * compatible; changing it makes earlier copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The name and ID number are kept as read, and nothing here checks them.
     */
    private String customerName;
    private String idCard;
    /** 识别出的性别文字 */
    private String sex;
    /** "1" 男，"2" 女 */
    private String gender;
    /**
     * The birthday is kept as the text given; no date parsing happens here, so the value is passed
     * on unchanged.
     */
    private String birthday;
    private String nation;
    /** 住址 */
    private String householdRegister;
    /** 签发机关 */
    private String issuedOrg;
    /**
     * The start and end of the card's validity are plain strings, and nothing here checks that the
     * end comes after the start.
     */
    private String validBeginDate;
    private String validEndDate;
    /** 人像面相对路径 */
    private String storageFrontCard;
    /** 国徽面相对路径 */
    private String storageBackCard;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getHouseholdRegister() {
        return householdRegister;
    }

    public void setHouseholdRegister(String householdRegister) {
        this.householdRegister = householdRegister;
    }

    public String getIssuedOrg() {
        return issuedOrg;
    }

    public void setIssuedOrg(String issuedOrg) {
        this.issuedOrg = issuedOrg;
    }

    public String getValidBeginDate() {
        return validBeginDate;
    }

    public void setValidBeginDate(String validBeginDate) {
        this.validBeginDate = validBeginDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public String getStorageFrontCard() {
        return storageFrontCard;
    }

    public void setStorageFrontCard(String storageFrontCard) {
        this.storageFrontCard = storageFrontCard;
    }

    public String getStorageBackCard() {
        return storageBackCard;
    }

    public void setStorageBackCard(String storageBackCard) {
        this.storageBackCard = storageBackCard;
    }
}
