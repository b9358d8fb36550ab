/*
 * Holds one brand's level for a key person in one region: the per-region level text, the
 * all-regions level text, the region and its city, and the project area, through plain getters and
 * setters.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

/**
 * Serializable with only the default constructor, so every value arrives through the setters or
 * field assignment.
 */
public class BrandCustomerLevel implements Serializable{

    /**
     * 该关键人的品牌在不同区域的等级，格式是 （等级），如 A （渝中）, 全辖 B （渝北）
     */
    private String companyFlag;
    /**
     * 区域id
     */
    private String regionId;
    /**
     * 名称
     */
    private String regionName;
    /**
     * 区域城市id
     */
    private int regionCityId;
    /**
     * 区域城市名称
     */
    private String regionCityName;
    /**
     * 项目区域
     */
    private String projectFlag;
    /**
     * 该关键人的品牌全辖等级，格式是 （等级），如 A （全辖）
     */
    private String allStr;

    public String getCompanyFlag() {
        return companyFlag;
    }

    public void setCompanyFlag(String companyFlag) {
        this.companyFlag = companyFlag;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    /**
     * regionCityId is a primitive int, so an unset city reads 0 rather than null, unlike regionId,
     * which is a String.
     */
    public int getRegionCityId() {
        return regionCityId;
    }

    public void setRegionCityId(int regionCityId) {
        this.regionCityId = regionCityId;
    }

    public String getRegionCityName() {
        return regionCityName;
    }

    public void setRegionCityName(String regionCityName) {
        this.regionCityName = regionCityName;
    }

    public String getProjectFlag() {
        return projectFlag;
    }

    public void setProjectFlag(String projectFlag) {
        this.projectFlag = projectFlag;
    }

    /**
     * allStr holds the all-regions level text, kept apart from companyFlag, which holds the
     * per-region text.
     */
    public String getAllStr() {
        return allStr;
    }

    public void setAllStr(String allStr) {
        this.allStr = allStr;
    }
}
