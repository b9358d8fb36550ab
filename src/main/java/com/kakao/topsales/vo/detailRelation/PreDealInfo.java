/*
 * Holds one record's room, property, contact, price, area, discount and co-buyer details as plain
 * fields, each with a getter and a setter. No method computes or checks anything, so totals, price
 * comparisons and date handling belong to whoever reads these values. Because the class is
 * Serializable, every field value it holds goes into its serialized form.
 */
package com.kakao.topsales.vo.detailRelation;

import java.io.Serializable;
import java.util.List;

public class PreDealInfo implements Serializable {
	/**
	 * This public int constant of 22 is there for other code to read. Because it is static, it is
	 * not part of the serialized state.
	 */
	public static final int TYPE_CHANGE_PRE_DEAL = 22;
	private String address;//地址
	private int auditStatus;//审核状态
	private String brokerName;//经纪名字
	private String brokerPhone;//经纪电话
	private String consultantName;//置业顾问
	private String consultantPhone;//置业顾问电话
	/**
	 * Areas and money values in this class are doubles, so arithmetic on them carries binary
	 * rounding. For example, 0.1 + 0.2 yields 0.30000000000000004, so any exact sum must be
	 * rounded by the caller.
	 */
	private double coveredArea;//建筑面积
	private String discountRemark;//减免备注
	private int discountType;//减免类型
	/**
	 * discountValue and reductionValue are separate fields set independently. Neither is derived
	 * from the other, from discountType or from the prices.
	 */
	private double discountValue;//减免金额 
	private double floorPrice;//底价
	private String houseTypeName;//户型
	private double innerArea;//套内面积
	private double money;//定金金额
	/**
	 * Serializing this object fails with NotSerializableException if this list, or any BuyerInfo
	 * in it, is not serializable; a null list serializes fine.
	 */
	private List<BuyerInfo> otherBuyerList;//其他购买人
	/**
	 * IDs are primitive longs, so an id that was never set reads as 0 rather than null.
	 */
	private long preDealId;//认购ID
	private String propertyName;//楼盘名称
	private double reductionValue;//减免金额 
	private String remark;//备注
	private String roomFullName;//房间全名
	private long roomId;//房间ID
	/**
	 * specDate is kept as a raw string, so no date format is parsed or enforced here.
	 */
	private String specDate;//签约期限
	private double tablePrice;//表价
	/**
	 * type is a plain int, and nothing in this class ties it to TYPE_CHANGE_PRE_DEAL or limits its
	 * range.
	 */
	private int type;//认购类型
	private long buildingCustomerId;//客户id


	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getBrokerName() {
		return brokerName;
	}

	public void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}

	public String getBrokerPhone() {
		return brokerPhone;
	}

	public void setBrokerPhone(String brokerPhone) {
		this.brokerPhone = brokerPhone;
	}

	public String getConsultantName() {
		return consultantName;
	}

	public void setConsultantName(String consultantName) {
		this.consultantName = consultantName;
	}

	public String getConsultantPhone() {
		return consultantPhone;
	}

	public void setConsultantPhone(String consultantPhone) {
		this.consultantPhone = consultantPhone;
	}

	public double getCoveredArea() {
		return coveredArea;
	}

	public void setCoveredArea(double coveredArea) {
		this.coveredArea = coveredArea;
	}

	public String getDiscountRemark() {
		return discountRemark;
	}

	public void setDiscountRemark(String discountRemark) {
		this.discountRemark = discountRemark;
	}

	public int getDiscountType() {
		return discountType;
	}

	public void setDiscountType(int discountType) {
		this.discountType = discountType;
	}

	public double getDiscountValue() {
		return discountValue;
	}

	public void setDiscountValue(double discountValue) {
		this.discountValue = discountValue;
	}

	public double getFloorPrice() {
		return floorPrice;
	}

	public void setFloorPrice(double floorPrice) {
		this.floorPrice = floorPrice;
	}

	public String getHouseTypeName() {
		return houseTypeName;
	}

	public void setHouseTypeName(String houseTypeName) {
		this.houseTypeName = houseTypeName;
	}

	public double getInnerArea() {
		return innerArea;
	}

	public void setInnerArea(double innerArea) {
		this.innerArea = innerArea;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public List<BuyerInfo> getOtherBuyerList() {
		return otherBuyerList;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getOtherBuyerList.
	 */
	public void setOtherBuyerList(List<BuyerInfo> otherBuyerList) {
		this.otherBuyerList = otherBuyerList;
	}

	public long getPreDealId() {
		return preDealId;
	}

	public void setPreDealId(long preDealId) {
		this.preDealId = preDealId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public double getReductionValue() {
		return reductionValue;
	}

	public void setReductionValue(double reductionValue) {
		this.reductionValue = reductionValue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRoomFullName() {
		return roomFullName;
	}

	public void setRoomFullName(String roomFullName) {
		this.roomFullName = roomFullName;
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public String getSpecDate() {
		return specDate;
	}

	public void setSpecDate(String specDate) {
		this.specDate = specDate;
	}

	public double getTablePrice() {
		return tablePrice;
	}

	public void setTablePrice(double tablePrice) {
		this.tablePrice = tablePrice;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getBuildingCustomerId() {
		return buildingCustomerId;
	}

	public void setBuildingCustomerId(long buildingCustomerId) {
		this.buildingCustomerId = buildingCustomerId;
	}
}
