/*
 * Holds one business application as a Serializable bean: building, room, customer and consultant
 * details, several money amounts, a check status and a list of RejectImage entries. Every accessor
 * just stores or returns its field, so ints and doubles read 0, and Strings and the list read
 * null, until set. Times stay as strings and no field is derived from another. Related values such
 * as F_Check and F_CheckShow are therefore only consistent if the caller sets both.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;
import java.util.List;

public class BusinessApply implements Serializable {
	/**
	 * A fixed stream id keeps serialized instances readable after compatible field changes.
	 * Changing this number makes previously serialized data fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -7981933338679937752L;
	/**
	 * Kid and F_BuildingKid are ints, so an unset id reads 0 and cannot be told apart from a real
	 * id of 0.
	 */
	private int Kid;
	private int F_BuildingKid;
	private String F_Type;
	private String BuildingName;
	private String F_Man;
	private String F_Address;
	private String F_AddTime;
	private String F_PayType;
	private String F_Sex;
	private int F_Check;
	private String F_CheckAdminId;
	private String F_CheckShow;
	private String CheckAdminName;
	private String CustomerName;
	/**
	 * The three phone slots are independent; nothing fills a later slot from an earlier one or
	 * removes duplicates.
	 */
	private String F_Phone;
	private String F_Phone2;
	private String F_Phone3;
	private int F_ConsultantKid;
	private String ConsultantName;
	private String ConsultantPhone;
	/**
	 * Building, unit and room titles are kept as three parts, and the class never joins them, so
	 * any combined room label is built by the reader.
	 */
	private String RoomRidgepoleTitle;
	private String RoomUnitTitle;
	private String RoomTitle;
	/**
	 * Price, Area and the money fields use double, so binary rounding shows up in arithmetic: 0.1
	 * + 0.2 yields 0.30000000000000004, and amounts need rounding or formatting before display or
	 * comparison. No amount here is computed from another; for example, Price is not derived from
	 * Area.
	 */
	private double Price;
	private double Area;
	private String F_Time;
	private double F_BusinessMoney;
	private double F_EarnestMoney;
	private double F_LeaseMoney;
	/**
	 * Begin and end times are independent strings, and nothing checks that the end comes after the
	 * beginning.
	 */
	private String F_BeginTime;
	private String F_EndTime;
	private String F_Remark;
	private String F_CheckInfo;
	private String F_RefuseRemark;
	private String F_CheckTime;
	/**
	 * The list is stored by reference: setFileList keeps the caller's list and getFileList returns
	 * that same object. Adding or removing entries through either reference therefore shows in
	 * both.
	 */
	private List<RejectImage> fileList;//图片集合
	
	public String getF_CheckTime() {
		return F_CheckTime;
	}
	public void setF_CheckTime(String f_CheckTime) {
		F_CheckTime = f_CheckTime;
	}
	public String getF_RefuseRemark() {
		return F_RefuseRemark;
	}
	public void setF_RefuseRemark(String f_RefuseRemark) {
		F_RefuseRemark = f_RefuseRemark;
	}
	public String getF_CheckInfo() {
		return F_CheckInfo;
	}
	public void setF_CheckInfo(String f_CheckInfo) {
		F_CheckInfo = f_CheckInfo;
	}
	public List<RejectImage> getFileList() {
		return fileList;
	}
	public void setFileList(List<RejectImage> fileList) {
		this.fileList = fileList;
	}
	public String getF_BeginTime() {
		return F_BeginTime;
	}
	public void setF_BeginTime(String f_BeginTime) {
		F_BeginTime = f_BeginTime;
	}
	public String getF_EndTime() {
		return F_EndTime;
	}
	public void setF_EndTime(String f_EndTime) {
		F_EndTime = f_EndTime;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public double getArea() {
		return Area;
	}
	public void setArea(double area) {
		Area = area;
	}
	public String getF_Time() {
		return F_Time;
	}
	public void setF_Time(String f_Time) {
		F_Time = f_Time;
	}
	public double getF_BusinessMoney() {
		return F_BusinessMoney;
	}
	public void setF_BusinessMoney(double f_BusinessMoney) {
		F_BusinessMoney = f_BusinessMoney;
	}
	public double getF_EarnestMoney() {
		return F_EarnestMoney;
	}
	public void setF_EarnestMoney(double f_EarnestMoney) {
		F_EarnestMoney = f_EarnestMoney;
	}
	public double getPrice() {
		return Price;
	}
	public void setPrice(double price) {
		Price = price;
	}
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public int getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public String getF_Type() {
		return F_Type;
	}
	public void setF_Type(String f_Type) {
		F_Type = f_Type;
	}
	public String getBuildingName() {
		return BuildingName;
	}
	public void setBuildingName(String buildingName) {
		BuildingName = buildingName;
	}
	public String getF_Man() {
		return F_Man;
	}
	public void setF_Man(String f_Man) {
		F_Man = f_Man;
	}
	public String getF_Address() {
		return F_Address;
	}
	public void setF_Address(String f_Address) {
		F_Address = f_Address;
	}
	public String getF_AddTime() {
		return F_AddTime;
	}
	public void setF_AddTime(String f_AddTime) {
		F_AddTime = f_AddTime;
	}
	public String getF_PayType() {
		return F_PayType;
	}
	public void setF_PayType(String f_PayType) {
		F_PayType = f_PayType;
	}
	public int getF_Check() {
		return F_Check;
	}
	public void setF_Check(int f_Check) {
		F_Check = f_Check;
	}
	public String getF_CheckAdminId() {
		return F_CheckAdminId;
	}
	public void setF_CheckAdminId(String f_CheckAdminId) {
		F_CheckAdminId = f_CheckAdminId;
	}
	public String getF_CheckShow() {
		return F_CheckShow;
	}
	public void setF_CheckShow(String f_CheckShow) {
		F_CheckShow = f_CheckShow;
	}
	public String getCheckAdminName() {
		return CheckAdminName;
	}
	public void setCheckAdminName(String checkAdminName) {
		CheckAdminName = checkAdminName;
	}
	public String getCustomerName() {
		return CustomerName;
	}
	public void setCustomerName(String customerName) {
		CustomerName = customerName;
	}
	public String getF_Sex() {
		return F_Sex;
	}
	public void setF_Sex(String f_Sex) {
		F_Sex = f_Sex;
	}
	public String getF_Phone() {
		return F_Phone;
	}
	public void setF_Phone(String f_Phone) {
		F_Phone = f_Phone;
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
	public int getF_ConsultantKid() {
		return F_ConsultantKid;
	}
	public void setF_ConsultantKid(int f_ConsultantKid) {
		F_ConsultantKid = f_ConsultantKid;
	}
	public String getConsultantName() {
		return ConsultantName;
	}
	public void setConsultantName(String consultantName) {
		ConsultantName = consultantName;
	}
	public String getConsultantPhone() {
		return ConsultantPhone;
	}
	public void setConsultantPhone(String consultantPhone) {
		ConsultantPhone = consultantPhone;
	}
	public String getRoomRidgepoleTitle() {
		return RoomRidgepoleTitle;
	}
	public void setRoomRidgepoleTitle(String roomRidgepoleTitle) {
		RoomRidgepoleTitle = roomRidgepoleTitle;
	}
	public String getRoomUnitTitle() {
		return RoomUnitTitle;
	}
	public void setRoomUnitTitle(String roomUnitTitle) {
		RoomUnitTitle = roomUnitTitle;
	}
	public String getRoomTitle() {
		return RoomTitle;
	}
	public void setRoomTitle(String roomTitle) {
		RoomTitle = roomTitle;
	}
	public double getF_LeaseMoney() {
		return F_LeaseMoney;
	}
	public void setF_LeaseMoney(double f_LeaseMoney) {
		F_LeaseMoney = f_LeaseMoney;
	}
}
