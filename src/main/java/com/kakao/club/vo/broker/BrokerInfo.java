/*
 * Read-only profile card of a user. It holds identity and chat account, company, city and store,
 * level, bio, a star status, joined group count, follow and block flags, recent post images and an
 * embedded notification. Fields are private with getters only. The nested LastPostImagesBean
 * reuses Image unchanged, so each recent image offers just its small URL path.
 */
package com.kakao.club.vo.broker;

import com.kakao.club.vo.Image;
import com.kakao.club.vo.notify.NotifyVO;
import java.util.List;

/**
 * 用户主页的资料卡
 */
public class BrokerInfo {
    private String brokerId;
    private String name;//姓名
    private String aliasName;//我给他的备注
    private String image;//头像
    private String imUid;//聊天账号
    private String companyAndCity;//公司和城市
    private String cityName;
    private String storeName;//门店
    private String levelShow;//等级
    private String profile;//简介
    private int starStatus;//1 明星经纪人
    private int joinedGroupCount;//加入的小组数
    private boolean followed;//我是否关注了他
    private boolean shielded;//我是否屏蔽了他
    /**
     * The element type adds nothing to Image, so only getSmallUrlPath is available for each image.
     */
    private List<LastPostImagesBean> lastPostImages;
    /**
     * Holds a NotifyVO, so getBrokerInfo yields a notification with type, sender, time and content
     * rather than a profile.
     */
    private NotifyVO brokerInfo;//通知消息 JSON 里 brokerInfo 字段所带的消息

    public String getBrokerId() {
        return brokerId;
    }

    public String getName() {
        return name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public String getImage() {
        return image;
    }

    public String getImUid() {
        return imUid;
    }

    public String getCompanyAndCity() {
        return companyAndCity;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLevelShow() {
        return levelShow;
    }

    public String getProfile() {
        return profile;
    }

    public int getStarStatus() {
        return starStatus;
    }

    public int getJoinedGroupCount() {
        return joinedGroupCount;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isShielded() {
        return shielded;
    }

    public List<LastPostImagesBean> getLastPostImages() {
        return lastPostImages;
    }

    public NotifyVO getBrokerInfo() {
        return brokerInfo;
    }

    /**
     * 最近发帖的图片
     */
    public static class LastPostImagesBean extends Image {
    }
}
