/*
 * Public-field holder for a group's title and background image URL.
 */
package com.kakao.club.vo.group;


/**
 * 推荐的小组
 */
public class ClubgroupVO {
    public String title;//小组名称
    public String backgroundImage;//背景图

    public ClubgroupVO() {
    }
}
