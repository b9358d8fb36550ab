/*
 * Holds one buyer from a trade's list of buyers: ids, name, sex, ID card number, up to three
 * phones, address, transaction type and an Operate state. It is Serializable with a fixed
 * serialVersionUID. Five fields are public as well as having getters and setters, so code can
 * change them without going through the setters. DealEntity keeps a List of these and hands it to
 * TradeItem.
 */
package com.kakao.topsales.vo.tradeInfo;

import com.kakao.topsales.enums.Operate;

import java.io.Serializable;

/**
 * 交易信息的多个购房人
 */
public class Buyer implements Serializable {
    /**
     * Java serialization compares this value when reading. If it changes, Buyer data written
     * earlier fails to load with InvalidClassException.
     */
    private static final long serialVersionUID = -641486558973485472L;
    private int Kid;
    private String address;
    /**
     * Holds another Buyer inside this one. Serializing the outer buyer writes the nested one too,
     * and Java serialization's back-references keep a cycle from recursing forever.
     */
    private Buyer buyer;
    private String phone2;
    private String phone3;

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getPhone3() {
        return phone3;
    }

    public void setPhone3(String phone3) {
        this.phone3 = phone3;
    }

    /**
     * CustomerBuyRoomKid is declared further down. Declaration order has no effect on these
     * accessors.
     */
    public int getCustomerBuyRoomKid() {
        return CustomerBuyRoomKid;
    }

    public void setCustomerBuyRoomKid(int customerBuyRoomKid) {
        CustomerBuyRoomKid = customerBuyRoomKid;
    }

    private int CustomerBuyRoomKid;
    /**
     * These five fields are public, so direct reads and writes bypass the setters. Their getters
     * and setters add nothing beyond plain access.
     */
    public String BuyerName;
    public String Sex;
    public String IDCardNo;
    public String Phone;
    public String TranType;
    /**
     * state starts as Operate.Del rather than null. getState therefore never returns null unless
     * setState(null) has been called.
     */
    private Operate state = Operate.Del;
    private String CustomerKid;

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

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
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

    public String getCustomerKid() {
        return CustomerKid;
    }

    public void setCustomerKid(String customerKid) {
        CustomerKid = customerKid;
    }

    public Operate getState() {
        return state;
    }

    public void setState(Operate state) {
        this.state = state;
    }

    public Buyer getBuyer() {
        return buyer;
    }

    public void setBuyer(Buyer buyer) {
        this.buyer = buyer;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
