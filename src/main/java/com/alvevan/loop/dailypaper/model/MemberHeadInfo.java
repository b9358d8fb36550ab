/*
 * Holds the four texts of a member's header row (name, avatar address, position and time), set
 * together by the constructor and changeable later one at a time.
 */
package com.alvevan.loop.dailypaper.model;

/**
 * The member header row of a daily report.
 */
public class MemberHeadInfo {

    private String name;
    private String userAvatar;
    private String position;
    private String time;

    /**
     * The arguments go in the order name, avatar, position, time. All four are strings, so
     * swapping two still compiles without error.
     */
    public MemberHeadInfo(String name, String userAvatar, String position, String time) {
        this.name = name;
        this.userAvatar = userAvatar;
        this.position = position;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
