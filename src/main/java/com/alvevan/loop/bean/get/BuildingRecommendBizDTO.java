/*
 * Pairs a building name with the number of customers reported to it. The count is a plain int that
 * reads 0 when absent and is not checked against negative values.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

/**
 * How many customers a broker reported to one building.
 */
public class BuildingRecommendBizDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String buildingName;
    private int recommendCount;

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public int getRecommendCount() {
        return recommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        this.recommendCount = recommendCount;
    }
}
