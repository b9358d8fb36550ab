/*
 * Holds one purchase entry for a list view as a Serializable bean. Ids are ints; names, phones,
 * room and payment labels are Strings; prices, areas and amounts are doubles. Each accessor only
 * stores or returns its field, with no derived values or checks. No serialVersionUID is declared,
 * so the stream version is computed from the class shape and changes with it.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class BuyroomListPageInfo implements Serializable {
	private int Kid;				//	购房Key
	private int F_ConsultantKid;
	/**
	 * CustomerKid and F_ConsultantKid are ints, so an unset link reads 0 rather than null.
	 */
	private int CustomerKid;
	private String F_Time;
	private String F_Man;//	经纪人
	private String ManPhone;		//	联系电话
	private String F_Sex;
	private String ConsultantName;
	private String CustomerName;
	/**
	 * Room and RoomNumber are separate strings, and neither setter updates the other.
	 */
	private String Room;
	private String RoomNumber;
	/**
	 * F_PayType and PayTypeName are stored separately. The name is not looked up from the code, so
	 * the caller must keep them in step.
	 */
	private String F_PayType;
	private String F_Phone ;
	/**
	 * Held as a String, so the types in the comment are matched as the text "1" or "2"; any other
	 * value, or null, is neither type.
	 */
	private String F_Type;		//1.成交2.意钦
	private String F_Address;		//	地址
	/**
	 * Identity and car numbers stay raw text with no format check.
	 */
	private String F_NumberID;
	private String F_CarNumber;
	private String F_Phone2;
	private String F_Phone3;
	/**
	 * The amount fields are independent doubles. Setting F_FirstMoney to 300000.0 and F_LoanMoney
	 * to 700000.0 leaves F_BusinessMoney at whatever was set, or 0.0 if nothing, because no sum is
	 * computed or checked here. Double arithmetic also carries binary rounding, so totals need
	 * rounding before display.
	 */
	private double F_BusinessMoney;
	private double RoomPrice;
	private double F_LoanMoney;
	private double RoomArea;
	private double F_EarnestMoney;
	private double F_FirstMoney;
	private String F_Remark;
	private String F_MortgageBank;
	private double F_FundMoney;
	private String PayTypeName;
	

	public String getF_Type() {
		return F_Type;
	}
	public void setF_Type(String f_Type) {
		F_Type = f_Type;
	}
	public String getConsultantName() {
		return ConsultantName;
	}
	public void setConsultantName(String consultantName) {
		ConsultantName = consultantName;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
	}
	public String getRoomNumber() {
		return RoomNumber;
	}
	public void setRoomNumber(String roomNumber) {
		RoomNumber = roomNumber;
	}
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public String getRoom() {
		return Room;
	}
	public void setRoom(String room) {
		Room = room;
	}
	public int getCustomerKid() {
		return CustomerKid;
	}
	public void setCustomerKid(int customerKid) {
		CustomerKid = customerKid;
	}
	public double getF_EarnestMoney() {
		return F_EarnestMoney;
	}
	public void setF_EarnestMoney(double f_EarnestMoney) {
		F_EarnestMoney = f_EarnestMoney;
	}
	public double getRoomArea() {
		return RoomArea;
	}
	public void setRoomArea(double roomArea) {
		RoomArea = roomArea;
	}
	public double getF_BusinessMoney() {
		return F_BusinessMoney;
	}
	public void setF_BusinessMoney(double f_BusinessMoney) {
		F_BusinessMoney = f_BusinessMoney;
	}
	public String getF_Address() {
		return F_Address;
	}
	public void setF_Address(String f_Address) {
		F_Address = f_Address;
	}
	public String getPayTypeName() {
		return PayTypeName;
	}
	public void setPayTypeName(String payTypeName) {
		PayTypeName = payTypeName;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public String getManPhone() {
		return ManPhone;
	}
	public void setManPhone(String manPhone) {
		ManPhone = manPhone;
	}
	public String getF_Man() {
		return F_Man;
	}
	public void setF_Man(String f_Man) {
		F_Man = f_Man;
	}
	public int getF_ConsultantKid() {
		return F_ConsultantKid;
	}
	public void setF_ConsultantKid(int f_ConsultantKid) {
		F_ConsultantKid = f_ConsultantKid;
	}
	public double getF_FundMoney() {
		return F_FundMoney;
	}
	public void setF_FundMoney(double f_FundMoney) {
		F_FundMoney = f_FundMoney;
	}
	public String getF_MortgageBank() {
		return F_MortgageBank;
	}
	public void setF_MortgageBank(String f_MortgageBank) {
		F_MortgageBank = f_MortgageBank;
	}
	public String getF_PayType() {
		return F_PayType;
	}
	public void setF_PayType(String f_PayType) {
		F_PayType = f_PayType;
	}
	public double getRoomPrice() {
		return RoomPrice;
	}
	public void setRoomPrice(double roomPrice) {
		RoomPrice = roomPrice;
	}
	public String getF_NumberID() {
		return F_NumberID;
	}
	public void setF_NumberID(String f_NumberID) {
		F_NumberID = f_NumberID;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getF_Time() {
		return F_Time;
	}
	public void setF_Time(String f_Time) {
		F_Time = f_Time;
	}
	public String getF_CarNumber() {
		return F_CarNumber;
	}
	public void setF_CarNumber(String f_CarNumber) {
		F_CarNumber = f_CarNumber;
	}
	public double getF_FirstMoney() {
		return F_FirstMoney;
	}
	public void setF_FirstMoney(double f_FirstMoney) {
		F_FirstMoney = f_FirstMoney;
	}
	public String getF_Phone2() {
		return F_Phone2;
	}
	public void setF_Phone2(String f_Phone2) {
		F_Phone2 = f_Phone2;
	}
	public String getF_Phone3() {
		return F_Phone3;
	}
	public void setF_Phone3(String f_Phone3) {
		F_Phone3 = f_Phone3;
	}
	public double getF_LoanMoney() {
		return F_LoanMoney;
	}
	public void setF_LoanMoney(double f_LoanMoney) {
		F_LoanMoney = f_LoanMoney;
	}
}
