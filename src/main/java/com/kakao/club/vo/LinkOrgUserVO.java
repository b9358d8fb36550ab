/*
 * Serializable record of an organization member, carrying contact, avatar, department, position
 * and token fields. It is filled either as a full profile or only through colleagueId and
 * colleagueName. Identity rests on a single long key: id when it is non-zero, otherwise
 * colleagueId. equals and hashCode both go through key(), so two objects that share that key are
 * equal even if every other field differs, and list contains or set lookups follow the same rule.
 */
package com.kakao.club.vo;

import java.io.Serializable;

/**
 * 组织里的同事（Link 用户）：用户 id、姓名、手机、工作手机、头像、部门、职位、首字母、userToken。
 * 记录里的同事（笔记、点赞、已读）有时只带 colleagueId/colleagueName。
 * 两个对象的 id（无 id 时用 colleagueId）相同即为同一同事（列表 contains 依此判断）。
 */
public class LinkOrgUserVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private String realName;
    private String phone;
    private String workPhone;
    private String userAvatar;
    private String department;
    private String position;
    private String firstLetter;
    private String userToken;
    /** 记录中引用的同事 id（无 id 时用它） */
    private long colleagueId;
    /** 记录中引用的同事姓名 */
    private String colleagueName;

    public LinkOrgUserVO() {
    }

    public LinkOrgUserVO(long id, String realName) {
        this.id = id;
        this.realName = realName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public long getColleagueId() {
        return colleagueId;
    }

    public void setColleagueId(long colleagueId) {
        this.colleagueId = colleagueId;
    }

    public String getColleagueName() {
        return colleagueName;
    }

    public void setColleagueName(String colleagueName) {
        this.colleagueName = colleagueName;
    }

    /**
     * Equal only to another LinkOrgUserVO with the same key. For example, id 0 with colleagueId 42
     * equals id 42 with colleagueId 7, since both keys are 42.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LinkOrgUserVO)) return false;
        return key() == ((LinkOrgUserVO) o).key();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into an int the same way Long.hashCode does, which keeps hashCode
        // consistent with equals.
        long k = key();
        return (int) (k ^ (k >>> 32));
    }

    /**
     * A zero id counts as absent. When both id and colleagueId are zero the key is 0, so all such
     * objects are equal to each other.
     */
    private long key() {
        return id != 0 ? id : colleagueId;
    }
}
