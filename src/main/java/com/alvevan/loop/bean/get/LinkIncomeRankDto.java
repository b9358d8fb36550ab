/*
 * One row of a ranking of groups by income, with the group's name and city.
 */
package com.alvevan.loop.bean.get;

/**
 * One group of the income ranking.
 */
public class LinkIncomeRankDto {

    private String groupName;
    private String cityName;
    /** 万元 */
    private double incomeMoney;
    /**
     * The rank is a boxed Integer, unlike the other numbers, so a missing rank stays null instead
     * of 0. Unboxing it without a null check throws NullPointerException.
     */
    private Integer incomeRank;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public double getIncomeMoney() {
        return incomeMoney;
    }

    public void setIncomeMoney(double incomeMoney) {
        this.incomeMoney = incomeMoney;
    }

    public Integer getIncomeRank() {
        return incomeRank;
    }

    public void setIncomeRank(Integer incomeRank) {
        this.incomeRank = incomeRank;
    }
}
