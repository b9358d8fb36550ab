/*
 * A group's ID and name; the constructor takes the name before the ID.
 */
package com.alvevan.loop.bean.get;

public class GroupVO {

    public Integer groupId;
    public String groupName;

    public GroupVO(String groupName,Integer groupId) {
        this.groupId = groupId;
        this.groupName=groupName;
    }
}
