/*
 * Groups a team name and id with its GroupVO list, set once through the only constructor, which
 * keeps the given list without copying.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

public class TeamTreeVO {

    /**
     * 存储分组名称默认填充
     */
    public String teamName;

    /**
     * 存储分组ID
     */
    public Integer teamId;

    public List<GroupVO> groups;

    public TeamTreeVO(String teamName, Integer teamId, List<GroupVO> groups) {
        this.teamName = teamName;
        this.teamId = teamId;
        this.groups = groups;
    }

}
