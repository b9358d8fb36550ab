/*
 * Carries a broker's profile and activity counters as public mutable fields, which are read and
 * written directly with no accessors. getShowName is the only logic, and it chooses the label
 * shown for the broker.
 */
package com.kakao.club.vo;

import com.kakao.club.util.StringUtil;

import java.util.List;

/**
 * 经纪人信息实体类
 */
public class BrokerInfoVO {
    public String cityId;
    public boolean isNavy;
    public String cityName;//城市名称
    public String brokerId;
    public String name;
    public String aliasName;//用户备注
    public String userToken;//用户token，用户发私信等操作时需要用到
    public String imUid;//用户imUid，用户发私信等操作时需要用到
    public String phone;//用户手机号，用户发私信等操作时需要用到
    public String image;
    public String profile;
    public boolean isStar;//是否是推荐经纪人
    public String storeName;//所在门店名称
    public String levelShow;//等级，4颗星为一个等级
    public String highlight;
    public int postCount;//帖子数
    public int praiseCount;//点赞数
    public int commentCount;//评论数
    public int followCount;//关注其他用户数
    public int followedCount;//被其他用户关注数
    public int topicCount;//话题数
    public int groupCount;//加入话题圈数
    public int starStatus;//0:不是，1:是，2:取消的并且下个月重新评价，3:退团，4:推荐
    public boolean followed;//是否被当前登录用户关注
    public boolean followedMe;//是否关注当前登录用户
    public String createTime;
    public String updateTime;
    public boolean shielded;//是否被当前登录用户屏蔽
    public List<Image> lastPostImages;//帖子的最后一张预览图
    public int praisedCount;//被点赞数
    public int type;
    public int points;

    /**
     * 获取要展示的title
     */
    public String getShowName() {
        // The alias wins whenever it is neither null nor empty; otherwise the real name goes
        // through StringUtil.getNotNullString. For example, alias "" with name "Alpha" gives
        // "Alpha", while alias "Boss" gives "Boss".
        if (!StringUtil.isNullOrEmpty(aliasName)) {
            return aliasName;
        } else {
            return StringUtil.getNotNullString(name);
        }
    }
}
