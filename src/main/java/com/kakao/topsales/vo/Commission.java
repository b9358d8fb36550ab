/*
 * Groups one commission record: ids, customer contact data, a room title, a price and a sign date,
 * several commission amounts with two granted flags, a status string, a jump-point count and a
 * list of BuyerLeaser entries. Each accessor reads or writes its field directly, with no
 * validation, defaults or derived values, so any totals, or agreement between amounts and flags,
 * come from whoever fills the object.
 */
package com.kakao.topsales.vo;

import com.kakao.topsales.vo.tradeInfo.BuyerLeaser;

import java.util.List;

public class Commission {

	private int Kid;
	private int RoleKid;
	private int CustomerKid;
	private String CustomerName;
	private String CustomerSex;
	private String CustomerPhone;// 客户电话
	/**
	 * The second and third phone slots sit beside CustomerPhone; nothing here orders or dedupes
	 * them, and any of them may be null.
	 */
	private String CustomerPhone2;
	private String CustomerPhone3;
	private String RoomTitle;// 房源标题
	/**
	 * Raw fund-type value; CustomerFundTypes_Show is a separate field that no setter keeps in step
	 * with it, so both have to be set.
	 */
	private String CustomerFundTypes;
	private String CustomerFundTypes_Show;
	/**
	 * Money values here are doubles, so sums can carry binary rounding error, for example 0.1 +
	 * 0.2 gives 0.30000000000000004.
	 */
	private double TotalPrice;
	private int ConsultantKid;
	private String ConsultantName;
	/**
	 * Dates are kept as strings (SignDate and ToTheTime) and are never parsed here, so their
	 * format is whatever the producer supplied.
	 */
	private String SignDate;
	/**
	 * Each commission amount is its own field; nothing here adds BaseCommission and
	 * JumpPointCommission or relates either one to TotalPrice.
	 */
	private double BaseCommission;
	private double JumpPointCommission;// 跳点佣金
	private double WaitGrantCommission;// 待发放
	private double ReversedCommission;// 待回冲
	private double LowerLevelCommission;
	/**
	 * Both flags default to false and change only through their setters; neither is tied to its
	 * matching amount, so a nonzero WaitGrantCommission can still read as not granted.
	 */
	private boolean IsWaitGrantCommisionGranted;
	private boolean IsReversedCommissionGranted;
	private int TranKid;
	/**
	 * Status is free text; no enum or check limits its values.
	 */
	private String CommisionGrantStatus;
	/**
	 * Kept apart from JumpPointCommission; neither value is derived from the other.
	 */
	private int JumpPointCount;

	/**
	 * Null until set; the getter returns the stored list itself, so a caller that adds to it
	 * changes this object's contents.
	 */
	private List<BuyerLeaser> BuyerLeasers;

	private String ToTheTime;

	public int getKid() {
		return Kid;
	}

	public void setKid(int kid) {
		Kid = kid;
	}

	public int getRoleKid() {
		return RoleKid;
	}

	public void setRoleKid(int roleKid) {
		RoleKid = roleKid;
	}

	public int getCustomerKid() {
		return CustomerKid;
	}

	public void setCustomerKid(int customerKid) {
		CustomerKid = customerKid;
	}

	public String getCustomerName() {
		return CustomerName;
	}

	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}

	public String getCustomerSex() {
		return CustomerSex;
	}

	public void setCustomerSex(String customerSex) {
		CustomerSex = customerSex;
	}

	public String getCustomerPhone() {
		return CustomerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		CustomerPhone = customerPhone;
	}

	public String getCustomerPhone2() {
		return CustomerPhone2;
	}

	public void setCustomerPhone2(String customerPhone2) {
		CustomerPhone2 = customerPhone2;
	}

	public String getCustomerPhone3() {
		return CustomerPhone3;
	}

	public void setCustomerPhone3(String customerPhone3) {
		CustomerPhone3 = customerPhone3;
	}

	public String getRoomTitle() {
		return RoomTitle;
	}

	public void setRoomTitle(String roomTitle) {
		RoomTitle = roomTitle;
	}

	public String getCustomerFundTypes() {
		return CustomerFundTypes;
	}

	public void setCustomerFundTypes(String customerFundTypes) {
		CustomerFundTypes = customerFundTypes;
	}

	public String getCustomerFundTypes_Show() {
		return CustomerFundTypes_Show;
	}

	public void setCustomerFundTypes_Show(String customerFundTypes_Show) {
		CustomerFundTypes_Show = customerFundTypes_Show;
	}

	public double getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		TotalPrice = totalPrice;
	}

	public int getConsultantKid() {
		return ConsultantKid;
	}

	public void setConsultantKid(int consultantKid) {
		ConsultantKid = consultantKid;
	}

	public String getConsultantName() {
		return ConsultantName;
	}

	public void setConsultantName(String consultantName) {
		ConsultantName = consultantName;
	}

	public String getSignDate() {
		return SignDate;
	}

	public void setSignDate(String signDate) {
		SignDate = signDate;
	}

	public double getBaseCommission() {
		return BaseCommission;
	}

	public void setBaseCommission(double baseCommission) {
		BaseCommission = baseCommission;
	}

	public double getJumpPointCommission() {
		return JumpPointCommission;
	}

	public void setJumpPointCommission(double jumpPointCommission) {
		JumpPointCommission = jumpPointCommission;
	}

	public double getWaitGrantCommission() {
		return WaitGrantCommission;
	}

	public void setWaitGrantCommission(double waitGrantCommission) {
		WaitGrantCommission = waitGrantCommission;
	}

	public double getReversedCommission() {
		return ReversedCommission;
	}

	public void setReversedCommission(double reversedCommission) {
		ReversedCommission = reversedCommission;
	}

	public double getLowerLevelCommission() {
		return LowerLevelCommission;
	}

	public void setLowerLevelCommission(double lowerLevelCommission) {
		LowerLevelCommission = lowerLevelCommission;
	}

	public boolean isIsWaitGrantCommisionGranted() {
		return IsWaitGrantCommisionGranted;
	}

	public void setIsWaitGrantCommisionGranted(
			boolean isWaitGrantCommisionGranted) {
		IsWaitGrantCommisionGranted = isWaitGrantCommisionGranted;
	}

	public boolean isIsReversedCommissionGranted() {
		return IsReversedCommissionGranted;
	}

	public void setIsReversedCommissionGranted(
			boolean isReversedCommissionGranted) {
		IsReversedCommissionGranted = isReversedCommissionGranted;
	}

	public int getTranKid() {
		return TranKid;
	}

	public void setTranKid(int tranKid) {
		TranKid = tranKid;
	}

	public String getCommisionGrantStatus() {
		return CommisionGrantStatus;
	}

	public void setCommisionGrantStatus(String commisionGrantStatus) {
		CommisionGrantStatus = commisionGrantStatus;
	}

	public int getJumpPointCount() {
		return JumpPointCount;
	}

	public void setJumpPointCount(int jumpPointCount) {
		JumpPointCount = jumpPointCount;
	}

	public List<BuyerLeaser> getBuyerLeasers() {
		return BuyerLeasers;
	}

	public void setBuyerLeasers(List<BuyerLeaser> buyerLeasers) {
		BuyerLeasers = buyerLeasers;
	}

	public String getToTheTime() {
		return ToTheTime;
	}

	public void setToTheTime(String toTheTime) {
		ToTheTime = toTheTime;
	}

}
