/*
 * Holds one organization member as an id and a real name, set either by the two-argument
 * constructor or by setters after the empty constructor, which leaves id at 0 and realName null.
 */
package com.alvevan.loop.organization.bean;

/**
 * A member of an organization (team) in the project member filter.
 */
public class LinkOrgMember {

    private int id;
    private String realName;

    public LinkOrgMember() {
    }

    public LinkOrgMember(int id, String realName) {
        this.id = id;
        this.realName = realName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
