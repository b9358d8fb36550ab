/*
 * Maps the "messageFrom" code carried in push extras to a source kind, each with a Chinese label.
 * PushNotifyService branches on these codes when a notification arrives or is opened.
 */
package com.alvevan.loop.jpush;

public enum MessageFrom {

    DEFAULT("-1", "其他"),
    CUBE_MESSAGE("0", "魔方圈消息"),
    SCAN_BROKER_INFO("1", "销冠经纪扫码"),
    CLUB("2", "销冠吧club"),
    OLD_TODO("3", "原销冠圈代办事项"),
    OFFICIAL_POST("4", "官方帖子"),
    NEW_TODO("11", "待办"),
    RECOMMEND_DETAIL("12", "推荐详情"),
    PROJECT_DETAIL("13", "项目详情"),
    POST_COMMENT("31", "评论"),
    POST_AT("32", "@"),
    POST_LIKED("33", "点赞"),
    CUSTOM_JUMP("80", "自定义跳转");

    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    MessageFrom(String value, String name){
        this.value = value;
        this.name = name;
    }

    /**
     * Linear, case-sensitive scan. A null or unlisted value matches nothing and returns DEFAULT,
     * so callers never get null.
     */
    public static MessageFrom getWithValue(String value) {
        for(MessageFrom place : MessageFrom.values()){
            if(place.value.equals(value)){
                return place;
            }
        }
        return DEFAULT;
    }
}
