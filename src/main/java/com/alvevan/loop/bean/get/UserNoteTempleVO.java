/*
 * Holds one user note: its time, location, subject, identity card text, remark and update time,
 * plus lists of linked customers, projects, tags, attachments, brokers, outlets and colleagues.
 * Every member is a plain field with a getter and setter, and no value is parsed or validated.
 * Each list field is null until set, and the getters return the stored list itself, not a copy.
 */
package com.alvevan.loop.bean.get;

import com.kakao.club.vo.LinkOrgUserVO;
import com.alvevan.loop.bean.post.OutletParam;
import com.alvevan.loop.bean.post.UploadAttachmentVO;

import java.io.Serializable;
import java.util.List;

/**
 * 用户笔记模板
 */

public class UserNoteTempleVO implements Serializable {
    private int id;
    /**
     * The note time is kept as a String. This class applies no date format and does no parsing.
     */
    private String noteTime;
    private String address;
    /**
     * Longitude and latitude are primitive doubles that start at 0.0. A note whose location was
     * never set therefore reads the same as one placed at coordinates 0,0.
     */
    private double longitude;
    private double latitude;
    private String subject;
    /**
     * Stored as raw text with no format check in this class.
     */
    private String identityCard;
    private String remark;
    /**
     * The update time is a String, like noteTime, and is not compared with it anywhere here.
     */
    private String updateTime;
    /**
     * Customer entries use the SocialNetworkVO type, not a customer-specific class.
     */
    private List<SocialNetworkVO> customerVOList;
    private List<NoteProjectVO> projectVOList;
    private List<TagActivityVO> tagActivityVOList;
    private List<UploadAttachmentVO> uploadAttachmentVOList;
    private List<NoteBrokerVO> noteBrokerVOList;
    /**
     * Outlet entries reuse OutletParam from the post package, so the same type serves both request
     * and response data.
     */
    private List<OutletParam> outletVOList;
    /**
     * Colleague entries use LinkOrgUserVO, the same type used for @-mentions in the comment, reply
     * and note parameters.
     */
    private List<LinkOrgUserVO> noteColleagueVOList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNoteTime() {
        return noteTime;
    }

    public void setNoteTime(String noteTime) {
        this.noteTime = noteTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The returned list is the stored object, so changes made by the caller are visible through
     * this note.
     */
    public List<SocialNetworkVO> getCustomerVOList() {
        return customerVOList;
    }

    public void setCustomerVOList(List<SocialNetworkVO> customerVOList) {
        this.customerVOList = customerVOList;
    }

    public List<NoteProjectVO> getProjectVOList() {
        return projectVOList;
    }

    public void setProjectVOList(List<NoteProjectVO> projectVOList) {
        this.projectVOList = projectVOList;
    }

    public List<TagActivityVO> getTagActivityVOList() {
        return tagActivityVOList;
    }

    public void setTagActivityVOList(List<TagActivityVO> tagActivityVOList) {
        this.tagActivityVOList = tagActivityVOList;
    }

    public List<UploadAttachmentVO> getUploadAttachmentVOList() {
        return uploadAttachmentVOList;
    }

    public void setUploadAttachmentVOList(List<UploadAttachmentVO> uploadAttachmentVOList) {
        this.uploadAttachmentVOList = uploadAttachmentVOList;
    }

    public List<NoteBrokerVO> getNoteBrokerVOList() {
        return noteBrokerVOList;
    }

    public void setNoteBrokerVOList(List<NoteBrokerVO> noteBrokerVOList) {
        this.noteBrokerVOList = noteBrokerVOList;
    }

    public List<OutletParam> getOutletVOList() {
        return outletVOList;
    }

    public void setOutletVOList(List<OutletParam> outletVOList) {
        this.outletVOList = outletVOList;
    }

    public List<LinkOrgUserVO> getNoteColleagueVOList() {
        return noteColleagueVOList;
    }

    public void setNoteColleagueVOList(List<LinkOrgUserVO> noteColleagueVOList) {
        this.noteColleagueVOList = noteColleagueVOList;
    }
}
