/*
 * Maps a saved collection entry to the xUtils table club_collections_v3, with one row per topicId,
 * which is the primary key. Each @Column gives the column name and the default for the stored
 * value. Besides the display data (title, content, pictures, time), each row carries two integer
 * flags, isUploaded and isDeleted. The constant pairs at the top name the 0 and 1 values of those
 * flags and of isStarBroker.
 */
package com.kakao.club.vo;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "club_collections_v3")
public class Collection {
    /**
     * Each pair's 0 value equals the column default of its field, so a new row starts as not a
     * star broker, not uploaded and not deleted.
     */
    public static final int NOT_STARBROKER = 0;
    public static final int IS_STARBROKER = 1;
    public static final int NOT_DELETE = 0;
    public static final int SHOULD_DELETED = 1;
    public static final int NOT_UPLOAD = 0;
    public static final int ALREADY_UPLOADED = 1;
    @Column(column = "isStarBroker", defaultValue = "0")
    private Integer isStarBroker;
    @Column(column = "content", defaultValue = "")
    private String content;
    @Column(column = "mainPicUrl", defaultValue = "")
    private String mainPicUrl;
    @Column(column = "avatarUrl", defaultValue = "")
    private String avatarUrl;
    @Column(column = "name", defaultValue = "")
    private String name;
    @Column(column = "title", defaultValue = "")
    private String title;
    @Column(column = "subTitle", defaultValue = "")
    private String subTitle;
    @Column(column = "time", defaultValue = "")
    private String time;
    @Column(column = "type", defaultValue = "0")
    private Integer type;


    /**
     * topicId is the primary key, so two entries with the same topicId map to the same row.
     */
    @Id
    private String topicId;
    @Column(column = "collectedPost", defaultValue = "")
    private String collectedPost;
    @Column(column = "collectedTopic", defaultValue = "")
    private String collectedTopic;
    @Column(column = "commonId", defaultValue = "")
    private String commonId;

    @Column(column = "isUploaded", defaultValue = "0")
    private Integer isUploaded;

    /**
     * Unlike the other integer columns, houseType defaults to 40 rather than 0.
     */
    @Column(column = "houseType", defaultValue = "40")
    private Integer houseType;

    /**
     * 是否己删除
     */
    @Column(column = "isDeleted", defaultValue = "0")
    private Integer isDeleted;//0为不删除；已删除为1

    /**
     * Unboxes the Integer field, so type must be set or loaded as non-null before this is called;
     * the setter boxes the int back.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCommonId() {
        return commonId;
    }

    public void setCommonId(String commonId) {
        this.commonId = commonId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    /**
     * Returns the raw Integer flag rather than a boolean; its 0 and 1 values are named NOT_UPLOAD
     * and ALREADY_UPLOADED, and it is null until it is set or loaded.
     */
    public Integer isUploaded() {
        return isUploaded;
    }

    public void setUploaded(Integer uploaded) {
        isUploaded = uploaded;
    }

    /**
     * Follows the same pattern as isUploaded: an Integer whose values are named by NOT_DELETE and
     * SHOULD_DELETED.
     */
    public Integer isDeleted() {
        return isDeleted;
    }

    public void setDeleted(Integer deleted) {
        isDeleted = deleted;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getHouseType() {
        return houseType;
    }

    public void setHouseType(Integer houseType) {
        this.houseType = houseType;
    }

    public String getMainPicUrl() {
        return mainPicUrl;
    }

    public void setMainPicUrl(String mainPicUrl) {
        this.mainPicUrl = mainPicUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Integer getIsStarBroker() {
        return isStarBroker;
    }

    public void setIsStarBroker(Integer isStarBroker) {
        this.isStarBroker = isStarBroker;
    }
}
