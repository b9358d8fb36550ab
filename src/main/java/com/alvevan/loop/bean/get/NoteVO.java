/*
 * Carries one note of a list: its time as text, an address, and three lists for linked contacts,
 * tags and attachments. Each list is stored as given and stays null when never set, so readers
 * need a null check before iterating.
 */
package com.alvevan.loop.bean.get;

import com.alvevan.loop.bean.post.UploadAttachmentVO;
import java.util.List;

/**
 * One note of a salesperson's note list.
 */
public class NoteVO {

    /** yyyy-MM-dd HH:mm:ss */
    private String noteTime;
    private String address;
    /** 笔记关联的经纪人 */
    private List<SocialNetworkVO> socialNetworkVOList;
    private List<TagActivityVO> tagActivityVOList;
    /**
     * Attachments use the same UploadAttachmentVO type that SocialNetworkVO uses for its ID
     * photos.
     */
    private List<UploadAttachmentVO> uploadAttachmentVOList;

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

    public List<SocialNetworkVO> getSocialNetworkVOList() {
        return socialNetworkVOList;
    }

    public void setSocialNetworkVOList(List<SocialNetworkVO> socialNetworkVOList) {
        this.socialNetworkVOList = socialNetworkVOList;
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
}
