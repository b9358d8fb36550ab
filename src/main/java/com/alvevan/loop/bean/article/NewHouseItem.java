/*
 * Holds one new-house building of the micro-store list: id, name, logo, price text, location, sale
 * status, property types, features, a new-house type and a local selected flag. Sale status
 * arrives as a string and is matched against the SellStatus codes "1", "2" and "3" through
 * getValue(), not through the enum constants themselves.
 */
package com.alvevan.loop.bean.article;

import java.util.List;

/**
 * One new-house building of the micro-store list.
 */
public class NewHouseItem {

    /**
     * Sale status codes of a building, compared with {@link #getSellStatus()}.
     */
    public enum SellStatus {
        /** 待售 */
        toSale("1"),
        /** 在售 */
        onSale("2"),
        /** 售罄 */
        sellOut("3");

        /**
         * String code of the status, in the same form as NewHouseItem.sellStatus.
         */
        private final String value;

        SellStatus(String value) {
            this.value = value;
        }

        /**
         * Compare the result with getSellStatus() using equals; both are Strings, and == would
         * compare identity.
         */
        public String getValue() {
            return value;
        }
    }

    private long id;
    private String name;
    /**
     * Logo image reference kept as a plain string.
     */
    private String logo;
    /** 均价，如 "12000元/㎡" */
    private String avgPrice;
    /** 区域 */
    private String district;
    /** 板块 */
    private String block;
    /** 销售状态，见 SellStatus */
    private String sellStatus;
    /**
     * Property type labels as strings; the list stays null until set.
     */
    private List<String> propertyTypes;
    /** 楼盘特色 */
    private List<String> featureList;
    /** 新房类型 */
    private int newhouseType;
    /** 本地选中标记 */
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getSellStatus() {
        return sellStatus;
    }

    public void setSellStatus(String sellStatus) {
        this.sellStatus = sellStatus;
    }

    public List<String> getPropertyTypes() {
        return propertyTypes;
    }

    public void setPropertyTypes(List<String> propertyTypes) {
        this.propertyTypes = propertyTypes;
    }

    public List<String> getFeatureList() {
        return featureList;
    }

    public void setFeatureList(List<String> featureList) {
        this.featureList = featureList;
    }

    public int getNewhouseType() {
        return newhouseType;
    }

    public void setNewhouseType(int newhouseType) {
        this.newhouseType = newhouseType;
    }

    /**
     * Defaults to false, so a newly loaded item starts unselected.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
