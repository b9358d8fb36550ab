/*
 * Serializable view of one trade: room number, earnest money, deal price, customer name and phone,
 * state and extended state, dates, contract number and audit remark. It also holds lists of buyers
 * and trade actions and a ReturnBackEntity. Every value, money included, is held as a String or
 * object reference and returned as stored, with no parsing or checks. Lists are kept by reference,
 * so a caller that changes a list it passed in changes what this object returns.
 */
package com.kakao.topsales.vo;

import com.kakao.topsales.vo.tradeInfo.Buyer;
import com.kakao.topsales.vo.tradeInfo.ReturnBackEntity;
import com.kakao.topsales.vo.tradeInfo.TranAction;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a TradeItem also serializes its Buyer and TranAction lists and its ReturnBackEntity,
 * so those types must be serializable for writeObject to succeed.
 */
public class TradeItem implements Serializable{
    private String RoomNo;
    /**
     * Earnest money is a String here, not a float as in SaleItem, so callers must parse it before
     * doing arithmetic.
     */
    private String F_EarnestMoney;

    private List<Buyer> Buyers;

    private String LatestAuditRemark;

    public String getLatestAuditRemark() {
        return LatestAuditRemark;
    }

    public void setLatestAuditRemark(String latestAuditRemark) {
        LatestAuditRemark = latestAuditRemark;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getF_EarnestMoney() {
        return F_EarnestMoney;
    }

    public void setF_EarnestMoney(String f_EarnestMoney) {
        F_EarnestMoney = f_EarnestMoney;
    }

    public String getTotalPrice_deal() {
        return TotalPrice_deal;
    }

    public void setTotalPrice_deal(String totalPrice_deal) {
        TotalPrice_deal = totalPrice_deal;
    }

    private String TotalPrice_deal;

    public List<TranAction> getTranActions() {
        return TranActions;
    }

    public void setTranActions(List<TranAction> tranActions) {
        TranActions = tranActions;
    }

    private List<TranAction> TranActions;

    /**
     * Kid is a String in this class, unlike the int ids in SaleItem.
     */
    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        CustomerPhone = customerPhone;
    }

    public String getExtendState() {
        return ExtendState;
    }

    public void setExtendState(String extendState) {
        ExtendState = extendState;
    }

    /**
     * State and ExtendState are independent raw strings; no state transition is enforced.
     */
    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getTakeDate() {
        return TakeDate;
    }

    public void setTakeDate(String takeDate) {
        TakeDate = takeDate;
    }

    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String f_Time) {
        F_Time = f_Time;
    }

    private String Kid;

    private String CustomerName;
    private String CustomerPhone;
    private String ExtendState;
    private String State;
    private String TakeDate;

    public List<Buyer> getBuyers() {
        return Buyers;
    }

    public void setBuyers(List<Buyer> buyers) {
        Buyers = buyers;
    }


    private String F_Time;

    private String ContractNo;

    private ReturnBackEntity returnBackEntity;

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    /**
     * Null until set; the getter returns the reference as is.
     */
    public ReturnBackEntity getReturnBackEntity() {
        return returnBackEntity;
    }

    public void setReturnBackEntity(ReturnBackEntity returnBackEntity) {
        this.returnBackEntity = returnBackEntity;
    }
}
