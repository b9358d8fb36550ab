/*
 * Holds one group's income figures and its rank, together with a list of ranking rows; the class
 * only stores and returns values through getters and setters.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

/**
 * The user's group income, its rank, and the ranking of all groups.
 */
public class UserGroupIncomeRankDTO {

    /**
     * The boxed types (Long, Double, Integer) let each number be null when it was never set, where
     * a primitive would read 0.
     */
    private Long groupId;
    private String groupName;
    private String businessGroupName;
    /** 万元 */
    private Double incomeMoney;
    private Integer incomeRank;
    private List<LinkIncomeRankDto> linkIncomeRankDtoList;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getBusinessGroupName() {
        return businessGroupName;
    }

    public void setBusinessGroupName(String businessGroupName) {
        this.businessGroupName = businessGroupName;
    }

    public Double getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(Double incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public Integer getIncomeRank() {
        return incomeRank;
    }

    public void setIncomeRank(Integer incomeRank) {
        this.incomeRank = incomeRank;
    }

    public List<LinkIncomeRankDto> getLinkIncomeRankDtoList() {
        // The getter returns the same list reference that was set, so changes made through it also
        // change this object.
        return linkIncomeRankDtoList;
    }

    public void setLinkIncomeRankDtoList(List<LinkIncomeRankDto> linkIncomeRankDtoList) {
        this.linkIncomeRankDtoList = linkIncomeRankDtoList;
    }
}
