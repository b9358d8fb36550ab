/*
 * Mutable parameter bean for a tourist-stay demand. After the base setup, the caller sets the ids,
 * type, destinations, budget range and several integer codes. Unlike the buy demand, it has no
 * area range.
 */
package com.kakao.secretary.repository.param;

import java.util.List;

/**
 * 旅居需求（type 8）的新增 / 修改参数。预算单位万元，上限 -1 表示不限。
 */
public class TouristDemandParams extends GenericParameters {
    private int userId;
    private int secretaryId;
    /**
     * Identifies the demand when modifying one; a long, like prefId in the buy demand.
     */
    private long prefId;
    /**
     * Not filled in here; the caller must set it or it stays 0.
     */
    private int type;
    /**
     * Null until set; the caller's list is kept by reference, so later edits to it show up here.
     */
    private List<Integer> destinationIds;
    /**
     * Integer codes with no meaning given here; each stays 0 if unset.
     */
    private int housePurchaseType;
    private int purpose;
    /**
     * In units of ten thousand yuan: bottom 50 with top 150 means 500,000 to 1,500,000 yuan, and
     * top -1 removes the ceiling.
     */
    private int budgetBottom;
    private int budgetTop;
    private int room;
    private int propertyType;

    public TouristDemandParams() {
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

    public List<Integer> getDestinationIds() {
        return destinationIds;
    }

    public void setDestinationIds(List<Integer> destinationIds) {
        this.destinationIds = destinationIds;
    }

    public int getHousePurchaseType() {
        return housePurchaseType;
    }

    public void setHousePurchaseType(int housePurchaseType) {
        this.housePurchaseType = housePurchaseType;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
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

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }
}
