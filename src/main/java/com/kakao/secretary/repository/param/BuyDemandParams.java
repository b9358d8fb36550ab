/*
 * Mutable parameter bean for a buy demand. The constructor only runs the base setup, and the
 * caller fills in the ids, type, districts, budget and area ranges and codes through setters
 * before use.
 */
package com.kakao.secretary.repository.param;

import java.util.List;

/**
 * 购买需求（type 2）的新增 / 修改参数。预算单位万元，面积单位平方米，上限 -1 表示不限。
 */
public class BuyDemandParams extends GenericParameters {
    private int userId;
    private int secretaryId;
    /**
     * Identifies the demand when modifying one; a long, unlike the int user and secretary ids.
     */
    private long prefId;
    /**
     * Not filled in automatically: the caller must set the type code the class is meant for, or it
     * stays 0.
     */
    private int type;
    /**
     * Null until set; the setter keeps the caller's list itself, so later edits to that list show
     * up here.
     */
    private List<Integer> districtIds;
    /**
     * Budget range in units of ten thousand yuan: bottom 200 with top -1 means 2,000,000 yuan and
     * up. Both are 0 if never set.
     */
    private int budgetBottom;
    private int budgetTop;
    /**
     * Same scheme as the budget: bottom 80 with top 120 means 80 to 120 square metres.
     */
    private int areaBottom;
    private int areaTop;
    /**
     * Integer codes with no meaning defined here; unset they stay 0.
     */
    private int room;
    private int houseType;
    private int purpose;

    /**
     * Only the base setup runs; every own field keeps its Java default (0 or null) until a setter
     * is called.
     */
    public BuyDemandParams() {
        setup(new GenericParameters.Factory().create());
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSecretaryId() {
        return secretaryId;
    }

    public void setSecretaryId(int secretaryId) {
        this.secretaryId = secretaryId;
    }

    public long getPrefId() {
        return prefId;
    }

    public void setPrefId(long prefId) {
        this.prefId = prefId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getDistrictIds() {
        return districtIds;
    }

    public void setDistrictIds(List<Integer> districtIds) {
        this.districtIds = districtIds;
    }

    public int getBudgetBottom() {
        return budgetBottom;
    }

    public void setBudgetBottom(int budgetBottom) {
        this.budgetBottom = budgetBottom;
    }

    public int getBudgetTop() {
        return budgetTop;
    }

    public void setBudgetTop(int budgetTop) {
        this.budgetTop = budgetTop;
    }

    public int getAreaBottom() {
        return areaBottom;
    }

    public void setAreaBottom(int areaBottom) {
        this.areaBottom = areaBottom;
    }

    public int getAreaTop() {
        return areaTop;
    }

    public void setAreaTop(int areaTop) {
        this.areaTop = areaTop;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }
}
