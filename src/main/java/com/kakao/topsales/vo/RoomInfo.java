/*
 * Holds one room of a building as plain mutable fields with pass-through getters and setters:
 * keys, titles, type and status text, size, price, floor and room counts. Status is held twice, as
 * F_Status and status_name, and the two are set separately. No value here is computed from
 * another; for example, setting F_Area and F_Price leaves F_AvgPrice unchanged, so callers must
 * fill it themselves.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class RoomInfo implements Serializable {
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	/**
	 * Declared explicitly, so adding a field still lets older serialized rooms be read, with the
	 * new field at its default; changing this number breaks that.
	 */
	private static final long serialVersionUID = -738544805341360969L;
	public String getF_RoomTitle() {
		return F_RoomTitle;
	}
	public void setF_RoomTitle(String f_RoomTitle) {
		F_RoomTitle = f_RoomTitle;
	}
	public String getF_Code() {
		return F_Code;
	}
	public void setF_Code(String f_Code) {
		F_Code = f_Code;
	}
	public int getF_BuildingKid() {
		return F_BuildingKid;
	}
	public void setF_BuildingKid(int f_BuildingKid) {
		F_BuildingKid = f_BuildingKid;
	}
	public int getF_RoomUnitKid() {
		return F_RoomUnitKid;
	}
	public void setF_RoomUnitKid(int f_RoomUnitKid) {
		F_RoomUnitKid = f_RoomUnitKid;
	}
	public String getF_RoomType() {
		return F_RoomType;
	}
	public void setF_RoomType(String f_RoomType) {
		F_RoomType = f_RoomType;
	}
	public String getF_Status() {
		return F_Status;
	}
	public void setF_Status(String f_Status) {
		F_Status = f_Status;
	}
	public String getStatus_name() {
		return status_name;
	}
	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}
	public double getF_Area() {
		return F_Area;
	}
	public void setF_Area(double f_Area) {
		F_Area = f_Area;
	}
	/**
	 * The average price is a String, while the base price and area are doubles, so any arithmetic
	 * on it needs parsing by the caller.
	 */
	public String getF_AvgPrice() {
		return F_AvgPrice;
	}
	public void setF_AvgPrice(String f_AvgPrice) {
		F_AvgPrice = f_AvgPrice;
	}
	public double getF_Price() {
		return F_Price;
	}
	public void setF_Price(double f_Price) {
		F_Price = f_Price;
	}
	public String getF_Remark() {
		return F_Remark;
	}
	public void setF_Remark(String f_Remark) {
		F_Remark = f_Remark;
	}
	public int getF_FloorNumber() {
		return F_FloorNumber;
	}
	public void setF_FloorNumber(int f_FloorNumber) {
		F_FloorNumber = f_FloorNumber;
	}
	public String getF_GUID() {
		return F_GUID;
	}
	public void setF_GUID(String f_GUID) {
		F_GUID = f_GUID;
	}
	/**
	 * Boolean getter with the is prefix; it returns false unless setF_IsDelete(true) was called.
	 */
	public boolean isF_IsDelete() {
		return F_IsDelete;
	}
	public void setF_IsDelete(boolean f_IsDelete) {
		F_IsDelete = f_IsDelete;
	}
	public int getF_SubRoomNumber() {
		return F_SubRoomNumber;
	}
	public void setF_SubRoomNumber(int f_SubRoomNumber) {
		F_SubRoomNumber = f_SubRoomNumber;
	}
	public int getF_RoomNumber() {
		return F_RoomNumber;
	}
	public void setF_RoomNumber(int f_RoomNumber) {
		F_RoomNumber = f_RoomNumber;
	}
	public String getF_RoomUnitTitle() {
		return F_RoomUnitTitle;
	}
	public void setF_RoomUnitTitle(String f_RoomUnitTitle) {
		F_RoomUnitTitle = f_RoomUnitTitle;
	}
	public int getTagSubRoomNumber() {
		return tagSubRoomNumber;
	}
	public void setTagSubRoomNumber(int tagSubRoomNumber) {
		this.tagSubRoomNumber = tagSubRoomNumber;
	}
	public String getF_buildDataTitle() {
		return F_buildDataTitle;
	}
	public void setF_buildDataTitle(String f_buildDataTitle) {
		F_buildDataTitle = f_buildDataTitle;
	}
	private int Kid;
	private String F_RoomTitle;//房间号
	private String F_Code;//楼盘编码
    private int F_BuildingKid;//楼盘SKID
    private int F_RoomUnitKid;//房间单元SKID
    private String F_buildDataTitle;

	private String F_RoomUnitTitle;//单元标题
    private String F_RoomType;//房屋类型：住宅、商铺、别墅、车位
    private String F_Status;//房间状态：售、免、预留、临时挂起、租、封盘、非卖、预定
    private String status_name;//状态名称
    private int tagSubRoomNumber;//已失效/总数
	/**
	 * F_SubRoomNumber and F_RoomNumber are independent counts, and neither is checked against the
	 * other.
	 */
	private int F_SubRoomNumber;
	private int F_RoomNumber;//房间数量
    /**
     * The explicit zero and false initialisers match the Java defaults, so a new room reads 0.0
     * area, 0.0 price and F_IsDelete false.
     */
    private double F_Area = 0;//房间面积
    private String F_AvgPrice;//参考均价
    private double F_Price = 0;//基价
    private String F_Remark;//备注
    private int F_FloorNumber;//楼层
    private String F_GUID;//全球唯一标识
    private boolean F_IsDelete =false;

}
