/*
 * Holds the same core buyer data as Buyer, but in a plain form. It is not Serializable, has all
 * fields private, and has no state, address or extra phones. CustomerKid is an int here, whereas
 * Buyer stores it as a String, so moving a buyer between the two types needs parsing or formatting
 * of that id. The int fields start at 0, so an unset id cannot be told apart from a real 0.
 */
package com.kakao.topsales.vo.tradeInfo;

public class BuyerLeaser {
	public BuyerLeaser() {
		super();
	}
	private int Kid;
	public int getKid() {
		return Kid;
	}
	public void setKid(int kid) {
		Kid = kid;
	}
	public int getCustomerBuyRoomKid() {
		return CustomerBuyRoomKid;
	}
	public void setCustomerBuyRoomKid(int customerBuyRoomKid) {
		CustomerBuyRoomKid = customerBuyRoomKid;
	}
	public String getBuyerName() {
		return BuyerName;
	}
	public void setBuyerName(String buyerName) {
		BuyerName = buyerName;
	}
	public String getSex() {
		return Sex;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public String getIDCardNo() {
		return IDCardNo;
	}
	public void setIDCardNo(String iDCardNo) {
		IDCardNo = iDCardNo;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getTranType() {
		return TranType;
	}
	public void setTranType(String tranType) {
		TranType = tranType;
	}
	public int getCustomerKid() {
		return CustomerKid;
	}
	public void setCustomerKid(int customerKid) {
		CustomerKid = customerKid;
	}
	
	/**
	 * These fields are declared after the accessors that use them, which Java allows.
	 */
	private int CustomerBuyRoomKid;
	private String  BuyerName;
	private String Sex;
	private String IDCardNo;
	private String Phone;
	private String TranType;
	private int CustomerKid;
}
