/*
 * Groups one shared house, its share level, time and type with a list of people, each an instance
 * of the nested bean. The class only stores values, so the list keeps whatever order the setter
 * receives.
 */
package com.alvevan.loop.bean.wechat;

import java.util.List;

/**
 * How a share travelled: the shared house and the people who passed it on or opened it.
 */
public class VisitorVisitPathBean {

    private String houseName;
    private String url;
    /** 0 起算的转发层级 */
    private int shareLevel;
    /**
     * shareTime is a string, so any ordering or formatting of times is left to the caller.
     */
    private String shareTime;
    private ShareType shareTypeDTO;
    /**
     * The list of people is held by reference; null means no list was set, which is different from
     * an empty list.
     */
    private List<HouseShareVisitUserDTOSBean> houseShareVisitUserDTOS;

    /**
     * One person on the path of a share.
     */
    public static class HouseShareVisitUserDTOSBean {
        private String nickName;
        private String headImgUrl;
        private String createTime;
        /** 本地标记：当前用户自己（分享人） */
        private boolean self;

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getShareLevel() {
        return shareLevel;
    }

    public void setShareLevel(int shareLevel) {
        this.shareLevel = shareLevel;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public void setShareTypeDTO(ShareType shareTypeDTO) {
        this.shareTypeDTO = shareTypeDTO;
    }

    public List<HouseShareVisitUserDTOSBean> getHouseShareVisitUserDTOS() {
        return houseShareVisitUserDTOS;
    }

    public void setHouseShareVisitUserDTOS(List<HouseShareVisitUserDTOSBean> houseShareVisitUserDTOS) {
        this.houseShareVisitUserDTOS = houseShareVisitUserDTOS;
    }
}
