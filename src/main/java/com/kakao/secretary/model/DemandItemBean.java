/*
 * Serializable holder for one customer demand, with one set of fields shared across every demand
 * kind; which fields carry meaning depends on type. Besides the no-arg constructor, three
 * constructors build a bean from a buy, rent or sojourn summary. Each fixes type to that kind's
 * code, copies prefId into both prefId and demandId, and copies only the fields that kind has,
 * leaving the rest at 0, false or null. The getters and setters do no checks or conversion.
 */
package com.kakao.secretary.model;

import java.io.Serializable;
import java.util.List;

/**
 * 客户的一条需求（各类型共用的字段），也可由“最近需求”的购买 / 承租 / 旅居描述生成。
 */
public class DemandItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 需求类型：1 出售 2 购买 3 承租 4 地产服务 6 贷款 7 出租 8 旅居 */
    private int type;
    /** 需求 id */
    private long prefId;
    /** 需求 id（编辑时提交） */
    private long demandId;
    /** 派单用的需求编号 */
    private String newDemandId;
    /** 需求状态：1 客户中 2 开发中 3 成单中 4 关闭 5 完结 */
    private int status;
    /** 需求是否还可编辑 */
    private boolean prefCanEdit;
    /** 是否只能看到“未知” */
    private boolean scanned;
    /**
     * Budget and area bounds are ints, while area, price and loanAmount below are doubles; the
     * three summary constructors copy the bounds as they are, so a -1 top passes straight through.
     */
    private int budgetBottom;
    /** -1 表示不限 */
    private int budgetTop;
    private int areaBottom;
    private int areaTop;
    private int room;
    private int livingRoom;
    private int bathRoom;
    private int houseType;
    private int purpose;
    private int rentType;
    private int numOfPeople;
    private int moveDate;
    private int propertyType;
    private int roomType;
    /**
     * Districts come in two forms: the buy constructor fills this list and leaves district null,
     * while the rent constructor fills the district string and leaves this list null.
     */
    private List<DistrictVO> districtVOList;
    private String district;
    private String remark;
    private String targetCity;
    private String targetCityRegion;
    private String targetAddrName;
    private String targetAddrDetail;
    /**
     * Coordinates default to 0.0 when never set, and the bean does not tell that apart from a real
     * position at 0, 0.
     */
    private double targetAddrLat;
    private double targetAddrLng;
    /**
     * Only the sojourn constructor fills this list; the other two leave it null.
     */
    private List<SojournDestinationVO> sojournDestinationList;
    /**
     * None of the fields from villageId down to loanAmount is set by any constructor; they are
     * filled only through their setters.
     */
    private int villageId;
    private String villageName;
    private double area;
    private double price;
    private String buildingNum;
    private String cityName;
    private String toward;
    private int decorationType;
    private long propertyId;
    private int loanType;
    private String loanName;
    private double loanAmount;
    /** 接单的经纪人 */
    private List<BrokerInfoBean> matchedV3Brokers;

    /**
     * Leaves every field at its default, so type stays 0, which is not among the codes listed for
     * type, until setType is called.
     */
    public DemandItemBean() {
    }

    /**
     * Builds a buy demand: type becomes 2 and prefId fills both prefId and demandId, so an edit
     * submits the same id the demand was loaded with. House type, room, area and budget bounds,
     * purpose and the district list are copied. The list reference is shared, so later changes to
     * bean's list show here too. Source fields are read directly, and a null bean throws
     * NullPointerException.
     */
    public DemandItemBean(BuyDemandBean bean) {
        this.type = 2;
        this.prefId = bean.prefId;
        this.demandId = bean.prefId;
        this.houseType = bean.houseType;
        this.room = bean.room;
        this.areaBottom = bean.areaBottom;
        this.areaTop = bean.areaTop;
        this.budgetBottom = bean.budgetBottom;
        this.budgetTop = bean.budgetTop;
        this.purpose = bean.purpose;
        this.districtVOList = bean.districtVOList;
    }

    /**
     * Builds a rent demand with type 3, again copying prefId into both ids. It copies room, people
     * count, area and budget bounds, move date, rent type, remark, and the target city, region and
     * address with its coordinates. The source's districts string goes into district, not
     * districtVOList, and houseType and purpose stay 0.
     */
    public DemandItemBean(RentDemandBean bean) {
        this.type = 3;
        this.prefId = bean.prefId;
        this.demandId = bean.prefId;
        this.room = bean.room;
        this.numOfPeople = bean.numOfPeople;
        this.areaBottom = bean.areaBottom;
        this.areaTop = bean.areaTop;
        this.budgetBottom = bean.budgetBottom;
        this.budgetTop = bean.budgetTop;
        this.moveDate = bean.moveDate;
        this.district = bean.districts;
        this.rentType = bean.rentType;
        this.remark = bean.remark;
        this.targetCity = bean.targetCity;
        this.targetCityRegion = bean.targetCityRegion;
        this.targetAddrDetail = bean.targetAddrDetail;
        this.targetAddrName = bean.targetAddrName;
        this.targetAddrLat = bean.targetAddrLat;
        this.targetAddrLng = bean.targetAddrLng;
    }

    /**
     * Builds a sojourn demand with type 8, copying prefId into both ids plus purpose, room, budget
     * bounds, property type and the destination list, whose reference is shared with bean. Area
     * bounds stay 0 and both district fields stay null.
     */
    public DemandItemBean(SojourDemandBean bean) {
        this.type = 8;
        this.prefId = bean.prefId;
        this.demandId = bean.prefId;
        this.purpose = bean.purpose;
        this.room = bean.room;
        this.sojournDestinationList = bean.sojournDestinationList;
        this.budgetBottom = bean.budgetBottom;
        this.budgetTop = bean.budgetTop;
        this.propertyType = bean.propertyType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPrefId() {
        return prefId;
    }

    public void setPrefId(long prefId) {
        this.prefId = prefId;
    }

    public long getDemandId() {
        return demandId;
    }

    public void setDemandId(long demandId) {
        this.demandId = demandId;
    }

    public String getNewDemandId() {
        return newDemandId;
    }

    public void setNewDemandId(String newDemandId) {
        this.newDemandId = newDemandId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Both boolean flags default to false, so a bean built by any constructor reads as not
     * editable until setPrefCanEdit(true) is called.
     */
    public boolean isPrefCanEdit() {
        return prefCanEdit;
    }

    public void setPrefCanEdit(boolean prefCanEdit) {
        this.prefCanEdit = prefCanEdit;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    public int getBudgetBottom() {
        return budgetBottom;
    }

    public void setBudgetBottom(int budgetBottom) {
        this.budgetBottom = budgetBottom;
    }

    /**
     * Returns the stored top, -1 included; a range check such as bottom <= top would reject bottom
     * 100 with top -1 unless -1 is handled first.
     */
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

    public int getLivingRoom() {
        return livingRoom;
    }

    public void setLivingRoom(int livingRoom) {
        this.livingRoom = livingRoom;
    }

    public int getBathRoom() {
        return bathRoom;
    }

    public void setBathRoom(int bathRoom) {
        this.bathRoom = bathRoom;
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

    public int getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(int propertyType) {
        this.propertyType = propertyType;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Returns the stored list itself, not a copy, so changing it changes this bean; it is null
     * unless the buy constructor or the setter filled it.
     */
    public List<DistrictVO> getDistrictVOList() {
        return districtVOList;
    }

    public void setDistrictVOList(List<DistrictVO> districtVOList) {
        this.districtVOList = districtVOList;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTargetCity() {
        return targetCity;
    }

    public void setTargetCity(String targetCity) {
        this.targetCity = targetCity;
    }

    public String getTargetCityRegion() {
        return targetCityRegion;
    }

    public void setTargetCityRegion(String targetCityRegion) {
        this.targetCityRegion = targetCityRegion;
    }

    public String getTargetAddrName() {
        return targetAddrName;
    }

    public void setTargetAddrName(String targetAddrName) {
        this.targetAddrName = targetAddrName;
    }

    public String getTargetAddrDetail() {
        return targetAddrDetail;
    }

    public void setTargetAddrDetail(String targetAddrDetail) {
        this.targetAddrDetail = targetAddrDetail;
    }

    public double getTargetAddrLat() {
        return targetAddrLat;
    }

    public void setTargetAddrLat(double targetAddrLat) {
        this.targetAddrLat = targetAddrLat;
    }

    public double getTargetAddrLng() {
        return targetAddrLng;
    }

    public void setTargetAddrLng(double targetAddrLng) {
        this.targetAddrLng = targetAddrLng;
    }

    public List<SojournDestinationVO> getSojournDestinationList() {
        return sojournDestinationList;
    }

    public void setSojournDestinationList(List<SojournDestinationVO> sojournDestinationList) {
        this.sojournDestinationList = sojournDestinationList;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getBuildingNum() {
        return buildingNum;
    }

    public void setBuildingNum(String buildingNum) {
        this.buildingNum = buildingNum;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getToward() {
        return toward;
    }

    public void setToward(String toward) {
        this.toward = toward;
    }

    public int getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(int decorationType) {
        this.decorationType = decorationType;
    }

    public long getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(long propertyId) {
        this.propertyId = propertyId;
    }

    public int getLoanType() {
        return loanType;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    /**
     * Returns the stored broker list itself, which no constructor fills, so it is null until
     * setMatchedV3Brokers runs.
     */
    public List<BrokerInfoBean> getMatchedV3Brokers() {
        return matchedV3Brokers;
    }

    public void setMatchedV3Brokers(List<BrokerInfoBean> matchedV3Brokers) {
        this.matchedV3Brokers = matchedV3Brokers;
    }
}
