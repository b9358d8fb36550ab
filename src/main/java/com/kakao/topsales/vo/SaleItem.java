/*
 * Mutable record of one sale transaction that can be sent through Java serialization: room,
 * building, customer, consultant, payment and amount details. Each detail sits in its own private
 * field behind a getter and setter. The accessors only store and return values, with no
 * validation, conversion or cross-field checks, so fields can be filled in any order or left
 * unset. Unset strings stay null, and unset int, float and double fields stay zero. Fields are
 * declared among their accessors, and that order has no effect on behaviour.
 */
package com.kakao.topsales.vo;

import java.io.Serializable;

public class SaleItem implements Serializable {
    /**
     * Explicit version id, so serialized SaleItem data still deserializes after compatible class
     * changes; changing the value makes earlier serialized instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1886004062582373597L;

    /**
     * Held as a double, while RoomPrice is a float; neither is derived from the other, so a caller
     * that sets one must set the other itself.
     */
    private double totalPrice;
    private String roomId;

    public String getTranId() {
        return tranId;
    }

    public void setTranId(String tranId) {
        this.tranId = tranId;
    }

    /**
     * Kept apart from F_TranKid; nothing in this class copies one into the other.
     */
    private String tranId;
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomFullName() {
        return roomFullName;
    }

    public void setRoomFullName(String roomFullName) {
        this.roomFullName = roomFullName;
    }

    private String roomFullName;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    // 楼盘来源 --- 填充字段
    private String F_Source;
    public String getF_Source() {
        return F_Source;
    }

    public void setF_Source(String f_Source) {
        F_Source = f_Source;
    }

    // 交易记录 Kid --- 填充字段
    private String F_TranKid;
    public String getF_TranKid() {
        return F_TranKid;
    }

    public void setF_TranKid(String f_TranKid) {
        F_TranKid = f_TranKid;
    }

    // 交易类型 --- 填充字段
    private String F_TranType;
    public String getF_TranType() {
        return F_TranType;
    }

    public void setF_TranType(String f_TranType) {
        F_TranType = f_TranType;
    }

    // 楼盘名
    private String F_BuildingTitle;
    public String getF_BuildingTitle() {
        return F_BuildingTitle;
    }

    public void setF_BuildingTitle(String f_BuildingTitle) {
        F_BuildingTitle = f_BuildingTitle;
    }

    // 客户
    private int CustomerKid;
    /**
     * CustomerKid is an int, so a record with no customer set reads back as 0 rather than null,
     * and callers can't tell an unset value from an id of 0.
     */
    public int getCustomerKid() {
        return CustomerKid;
    }

    public void setCustomerKid(int customerKid) {
        CustomerKid = customerKid;
    }

    // 付款方式
    private String PayTypeName;
    public String getPayTypeName() {
        return PayTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        PayTypeName = payTypeName;
    }

    // 客户
    private String CustomerName;
    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    // 房号
    private String Room;
    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    // 房产证号
    private String RoomNumber;
    public String getRoomNumber() {
        return RoomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        RoomNumber = roomNumber;
    }

    // 建筑面积
    private String RoomArea;
    /**
     * Area is kept as text and is not parsed here, unlike the numeric price fields.
     */
    public String getRoomArea() {
        return RoomArea;
    }

    public void setRoomArea(String roomArea) {
        RoomArea = roomArea;
    }

    /**
     * A float holds about seven significant digits, so 12345678.9 stored through setRoomPrice
     * reads back as 12345679.0.
     */
    public float getRoomPrice() {
        return RoomPrice;
    }

    public void setRoomPrice(float roomPrice) {
        RoomPrice = roomPrice;
    }

    // 房源成交总价
    private float RoomPrice;

    /**
     * Earnest money, business money, first payment, loan and fund amounts are independent floats;
     * no sum or check ties them to RoomPrice.
     */
    public float getF_EarnestMoney() {
        return F_EarnestMoney;
    }

    public void setF_EarnestMoney(float f_EarnestMoney) {
        F_EarnestMoney = f_EarnestMoney;
    }

    // 保证金
    private float F_EarnestMoney;

    public float getF_BusinessMoney() {
        return F_BusinessMoney;
    }

    public void setF_BusinessMoney(float f_BusinessMoney) {
        F_BusinessMoney = f_BusinessMoney;
    }

    private float F_BusinessMoney;

    // 类型 成交 认筹 认购
    private String F_Type;
    /**
     * Type is free text; the setter accepts any string, not only the kinds named in the comment
     * above the field.
     */
    public String getF_Type() {
        return F_Type;
    }

    public void setF_Type(String f_Type) {
        F_Type = f_Type;
    }


    /**
     * Kid is an int record id and defaults to 0 until set.
     */
    private int Kid;
    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }


    /**
     * The three phone fields are stored separately; no order or fallback between them is applied
     * here.
     */
    private String F_Phone;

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

    private String F_Phone2;

    public String getF_Phone3() {
        return F_Phone3;
    }

    public void setF_Phone3(String f_Phone3) {
        F_Phone3 = f_Phone3;
    }

    private String F_Phone3;

    public String getF_Man() {
        return F_Man;
    }

    public void setF_Man(String f_Man) {
        F_Man = f_Man;
    }

    private String F_Man;

    public String getF_NumberID() {
        return F_NumberID;
    }

    public void setF_NumberID(String f_NumberID) {
        F_NumberID = f_NumberID;
    }

    private String F_NumberID;

    public String getManPhone() {
        return ManPhone;
    }

    public void setManPhone(String manPhone) {
        ManPhone = manPhone;
    }

    private String ManPhone;

    public String getF_Address() {
        return F_Address;
    }

    public void setF_Address(String f_Address) {
        F_Address = f_Address;
    }

    private String F_Address;

    /**
     * F_PayType and PayTypeName are separate strings; setting one leaves the other unchanged.
     */
    public String getF_PayType() {
        return F_PayType;
    }

    public void setF_PayType(String f_PayType) {
        F_PayType = f_PayType;
    }

    private String F_PayType;

    public String getF_MortgageBank() {
        return F_MortgageBank;
    }

    public void setF_MortgageBank(String f_MortgageBank) {
        F_MortgageBank = f_MortgageBank;
    }

    private String F_MortgageBank;

    public float getF_FirstMoney() {
        return F_FirstMoney;
    }

    public void setF_FirstMoney(float f_FirstMoney) {
        F_FirstMoney = f_FirstMoney;
    }

    private float F_FirstMoney;

    public float getF_LoanMoney() {
        return F_LoanMoney;
    }

    public void setF_LoanMoney(float f_LoanMoney) {
        F_LoanMoney = f_LoanMoney;
    }

    private float F_LoanMoney;

    public float getF_FundMoney() {
        return F_FundMoney;
    }

    public void setF_FundMoney(float f_FundMoney) {
        F_FundMoney = f_FundMoney;
    }

    private float F_FundMoney;

    public String getF_CarNumber() {
        return F_CarNumber;
    }

    public void setF_CarNumber(String f_CarNumber) {
        F_CarNumber = f_CarNumber;
    }

    private String F_CarNumber;

    public String getF_Remark() {
        return F_Remark;
    }

    public void setF_Remark(String f_Remark) {
        F_Remark = f_Remark;
    }

    private String F_Remark;

    /**
     * The consultant id and ConsultantName are set separately, so they disagree if only one is
     * updated.
     */
    public int getF_ConsultantKid() {
        return F_ConsultantKid;
    }

    public void setF_ConsultantKid(int f_ConsultantKid) {
        F_ConsultantKid = f_ConsultantKid;
    }

    private int F_ConsultantKid;

    public String getConsultantName() {
        return ConsultantName;
    }

    public void setConsultantName(String consultantName) {
        ConsultantName = consultantName;
    }

    private String ConsultantName;

    /**
     * Time is a raw string; no format is parsed or enforced in this class.
     */
    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String f_Time) {
        F_Time = f_Time;
    }

    private String F_Time;

    /**
     * Static accessor exposing the version id constant; it reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
