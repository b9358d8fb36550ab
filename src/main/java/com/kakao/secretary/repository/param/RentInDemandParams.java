/*
 * Parameter object for a rental request. It carries user and secretary ids, a preference id,
 * chosen districts, budget and area bounds, room count, rent type, head count, move date, a target
 * location and a remark, plus the shared device and city fields that the constructor fills from
 * GenericParameters.Factory. In toMap the primitive fields always appear, even at 0, while the
 * lists, location and remark appear only once set.
 */
package com.kakao.secretary.repository.param;

import com.kakao.secretary.model.LocationInfo;

import java.util.List;

public class RentInDemandParams extends GenericParameters {
    private int userId;
    private int secretaryId;
    private long prefId;
    /**
     * District ids and titles are kept as two separate lists, and nothing here keeps their sizes
     * or order in step.
     */
    private List<Integer> districtIds;
    private List<String> districtTitles;
    /**
     * The top and bottom bounds for budget and area are stored exactly as given, and no check here
     * compares the two.
     */
    private int budgetTop;
    private int budgetBottom;
    private int areaTop;
    private int areaBottom;
    private int room;
    private int rentType;
    private int numOfPeople;
    private int moveDate;
    /**
     * In toMap this becomes the String.valueOf text of the LocationInfo, not separate nested
     * entries.
     */
    private LocationInfo targetAddrInfo;
    private String remark;

    public RentInDemandParams() {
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

    public List<Integer> getDistrictIds() {
        return districtIds;
    }

    public void setDistrictIds(List<Integer> districtIds) {
        this.districtIds = districtIds;
    }

    public List<String> getDistrictTitles() {
        return districtTitles;
    }

    public void setDistrictTitles(List<String> districtTitles) {
        this.districtTitles = districtTitles;
    }

    public int getBudgetTop() {
        return budgetTop;
    }

    public void setBudgetTop(int budgetTop) {
        this.budgetTop = budgetTop;
    }

    public int getBudgetBottom() {
        return budgetBottom;
    }

    public void setBudgetBottom(int budgetBottom) {
        this.budgetBottom = budgetBottom;
    }

    public int getAreaTop() {
        return areaTop;
    }

    public void setAreaTop(int areaTop) {
        this.areaTop = areaTop;
    }

    public int getAreaBottom() {
        return areaBottom;
    }

    public void setAreaBottom(int areaBottom) {
        this.areaBottom = areaBottom;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getNumOfPeople() {
        return numOfPeople;
    }

    public void setNumOfPeople(int numOfPeople) {
        this.numOfPeople = numOfPeople;
    }

    public int getMoveDate() {
        return moveDate;
    }

    public void setMoveDate(int moveDate) {
        this.moveDate = moveDate;
    }

    public LocationInfo getTargetAddrInfo() {
        return targetAddrInfo;
    }

    public void setTargetAddrInfo(LocationInfo targetAddrInfo) {
        this.targetAddrInfo = targetAddrInfo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
