/*
 * Holds one contact record, which can also be built from four shapes a note field can pick:
 * CustomerInfoVo, NoteOutlet, UserBrokerVO and LinkOrgUserVO. Each converting constructor fills
 * only the id, the name and the few fields its source has, and leaves the rest at 0, false or
 * null. The source therefore shows only in which fields are set, such as outletCode for an outlet
 * or userToken for a colleague. No equals is defined, so two records with the same id are distinct
 * objects.
 */
package com.alvevan.loop.bean.get;

import com.alvevan.loop.bean.post.CustomerInfoVo;
import com.alvevan.loop.bean.post.NoteOutlet;
import com.alvevan.loop.bean.post.UploadAttachmentVO;
import com.kakao.club.vo.LinkOrgUserVO;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contact record: a customer of the user's personal network (人脉), or a person picked for a
 * note field (colleague, broker, outlet or project contact).
 */
public class SocialNetworkVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Ids from customers, outlets, brokers and colleagues all land in this one field, and the
     * field does not record which source an id came from.
     */
    private long id;
    private String name;
    /** 0 未知，1 男，2 女 */
    private int sex;
    /** 多个号码以 / 分隔 */
    private String phone;
    private String wechat;
    /**
     * The birthday is kept as text and never parsed here.
     */
    private String birthday;
    private String familyStatus;
    /** 客户等级 */
    private String gradeNum;
    /** 0 待完善，1 已完善 */
    private int status;
    private String createTime;
    private CustomerTagVO customerTagVO;
    /**
     * Null unless set directly or filled by the CustomerInfoVo constructor, which puts at most one
     * entry in it.
     */
    private List<CustomerCompanyVO> customerCompanyVOList;
    /**
     * Projects linked to the customer, held as NoteProjectVO rows of id and name.
     */
    private List<NoteProjectVO> customerProjectVOList;
    /** 证件照片 */
    private List<UploadAttachmentVO> uploadAttachmentVOList;
    /** 门店编码（门店联系人） */
    private String outletCode;
    /** 同事的 userToken（内部联系人） */
    private String userToken;
    /** 服务端给出的首字母 */
    private String firstLetter;
    /** 本地按名称算出的首字母 */
    private String firstChar;
    /** 本字母组第一项 */
    private boolean first;
    /** 本字母组最后一项 */
    private boolean last;

    /**
     * Declaring the converting constructors removes Java's implicit no-arg one. This explicit
     * constructor keeps a way to create an empty record and fill it through the setters.
     */
    public SocialNetworkVO() {
    }

    /**
     * A contact kept as CustomerInfoVo (the form a note field stores): id, name, WeChat, phone and
     * the company/position pair.
     */
    public SocialNetworkVO(CustomerInfoVo info) {
        // Reads CustomerInfoVo's fields directly, so a null info throws NullPointerException here.
        this.id = info.customerId;
        this.name = info.name;
        this.wechat = info.wechat;
        // mobilePhone wins whenever it is non-null, and phone is used only when mobilePhone is
        // null. For example, mobilePhone 138 with phone 123 gives 138, and a null mobilePhone with
        // phone 123 gives 123.
        this.phone = info.mobilePhone != null ? info.mobilePhone : info.phone;
        this.firstLetter = info.firstLetter;
        // A company entry is added when either company or position is present, so one of its two
        // fields may be null. With both absent, the list stays null rather than empty.
        if (info.company != null || info.position != null) {
            CustomerCompanyVO company = new CustomerCompanyVO();
            company.setCompanyName(info.company);
            company.setPosition(info.position);
            this.customerCompanyVOList = new ArrayList<>();
            this.customerCompanyVOList.add(company);
        }
    }

    /**
     * An outlet picked for a note field: id, name and outlet code.
     */
    public SocialNetworkVO(NoteOutlet outlet) {
        // Only the id, name and outlet code come from the outlet; phone, firstLetter and the
        // company list stay null. A null outlet throws NullPointerException at the first getter.
        this.id = outlet.getOutletId();
        this.name = outlet.getOutletName();
        this.outletCode = outlet.getOutletCode();
    }

    /**
     * A broker picked for a note field: the broker's id, name and phone.
     */
    public SocialNetworkVO(UserBrokerVO broker) {
        // Unlike the CustomerInfoVo path, firstLetter is not filled here, so a broker record has a
        // null server letter.
        this.id = broker.getBrokerId();
        this.name = broker.getBrokerName();
        this.phone = broker.getBrokerPhone();
    }

    /**
     * A colleague picked for a note field: id, real name, phone and user token.
     */
    public SocialNetworkVO(LinkOrgUserVO user) {
        // Only this colleague path sets userToken, which lets later code tell a colleague record
        // apart from the other kinds.
        this.id = user.getId();
        this.name = user.getRealName();
        this.phone = user.getPhone();
        this.userToken = user.getUserToken();
    }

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

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(String familyStatus) {
        this.familyStatus = familyStatus;
    }

    public String getGradeNum() {
        return gradeNum;
    }

    public void setGradeNum(String gradeNum) {
        this.gradeNum = gradeNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public CustomerTagVO getCustomerTagVO() {
        return customerTagVO;
    }

    public void setCustomerTagVO(CustomerTagVO customerTagVO) {
        this.customerTagVO = customerTagVO;
    }

    public List<CustomerCompanyVO> getCustomerCompanyVOList() {
        return customerCompanyVOList;
    }

    public void setCustomerCompanyVOList(List<CustomerCompanyVO> customerCompanyVOList) {
        this.customerCompanyVOList = customerCompanyVOList;
    }

    public List<NoteProjectVO> getCustomerProjectVOList() {
        return customerProjectVOList;
    }

    public void setCustomerProjectVOList(List<NoteProjectVO> customerProjectVOList) {
        this.customerProjectVOList = customerProjectVOList;
    }

    public List<UploadAttachmentVO> getUploadAttachmentVOList() {
        return uploadAttachmentVOList;
    }

    public void setUploadAttachmentVOList(List<UploadAttachmentVO> uploadAttachmentVOList) {
        this.uploadAttachmentVOList = uploadAttachmentVOList;
    }

    public String getOutletCode() {
        return outletCode;
    }

    public void setOutletCode(String outletCode) {
        this.outletCode = outletCode;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Among the constructors, only the CustomerInfoVo one fills this server letter.
     */
    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    /**
     * Separate from firstLetter. Nothing in this class fills it or keeps it in step with name; it
     * holds only what a caller sets.
     */
    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    /**
     * The first and last flags are not recomputed when the list changes, so they describe the
     * order at the time they were set.
     */
    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
