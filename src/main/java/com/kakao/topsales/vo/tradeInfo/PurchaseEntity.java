/*
 * Holds one purchase record as a flat set of mutable fields and converts part of it into a
 * TradeItem. Callers fill it through the setters and then call transToTranItem, which hands the
 * buyer list, room number, earnest money and return-back details to a new TradeItem. Numeric ids
 * here are int, while TradeModel keeps the same-named ids as String, so values moved between the
 * two need conversion. Nested data sits in RoomInfoEntity, ReturnBackEntity, TranAction and Buyer
 * objects held by reference.
 */
package com.kakao.topsales.vo.tradeInfo;

import com.kakao.topsales.vo.TradeItem;

import java.util.List;

public class PurchaseEntity {
    /**
     * Builds a fresh TradeItem on each call from four fields only: Buyers, RoomNo, F_EarnestMoney
     * and ReturnBack. Each value goes to the TradeItem setter as it stands, so unset fields arrive
     * as null. The other fields of this entity, such as RoomInfo, the ids and the contact names,
     * are not carried over. Change the purchase data before calling this, because this class does
     * not update the TradeItem afterwards.
     */
    public TradeItem transToTranItem() {
        TradeItem tradeItem = new TradeItem();
        tradeItem.setBuyers(Buyers);
        tradeItem.setRoomNo(RoomNo);
        tradeItem.setF_EarnestMoney(F_EarnestMoney);
        // Reads ReturnBack through its getter, which returns the field unchanged, so the result is
        // the same as using the field directly.
        tradeItem.setReturnBackEntity(getReturnBack());
        return tradeItem;
    }

    private String CustomerPhone2;

    public String getCustomerPhone2() {
        return CustomerPhone2;
    }

    public void setCustomerPhone2(String customerPhone2) {
        CustomerPhone2 = customerPhone2;
    }

    private String CustomerPhone3;

    public String getCustomerPhone3() {
        return CustomerPhone3;
    }

    public void setCustomerPhone3(String customerPhone3) {
        CustomerPhone3 = customerPhone3;
    }

    /**
     * Return-back details for this purchase; null unless set, and forwarded to TradeItem by
     * transToTranItem.
     */
    private ReturnBackEntity ReturnBack;

    public ReturnBackEntity getReturnBack() {
        return ReturnBack;
    }

    public void setReturnBack(ReturnBackEntity returnBack) {
        ReturnBack = returnBack;
    }

    /**
     * The int ids below default to 0 when never set, so a 0 cannot be told apart from a missing
     * id; TradeModel stores the same-named values as String.
     */
    private String AuditState;
    private int F_SaleRoomKid;
    private String F_EarnestMoney;
    private int F_BuildingKid;
    private String F_Address;
    private int F_CustomerKid;
    private int CreatorKid;
    private String CreateTime;
    private String State;
    private int F_BrokerKid;
    private int F_ConsultantKid;
    private String TranType_show;
    private String F_Time;
    private int TranType;
    private int Kid;
    /**
     * Room details held by reference; transToTranItem does not copy them and passes only RoomNo.
     */
    private RoomInfoEntity RoomInfo;
    private String RoomNo;
    private String ConsultantPhone;
    private String ConsultantName;
    private String BrokerPhone;
    private String BrokerName;

    /**
     * Action entries for this record, stored and returned as the same list reference, with no
     * sorting or filtering by Order or Hidden here.
     */
    private List<TranAction> TranActions;

    public String getF_EarnestMoney() {
        return F_EarnestMoney;
    }

    public void setF_EarnestMoney(String f_EarnestMoney) {
        F_EarnestMoney = f_EarnestMoney;
    }

    public String getF_Address() {
        return F_Address;
    }

    public void setF_Address(String f_Address) {
        F_Address = f_Address;
    }

    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String f_Time) {
        F_Time = f_Time;
    }


    /**
     * Buyer list returned exactly as set, including null; unlike TradeModel.getBuyers, no default
     * buyer is built from CustomerName or CustomerPhone.
     */
    private List<Buyer> Buyers;
    private String CustomerName;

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

    private String CustomerPhone;

    public String getBrokerName() {
        return BrokerName;
    }

    public void setBrokerName(String brokerName) {
        BrokerName = brokerName;
    }

    public String getBrokerPhone() {
        return BrokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        BrokerPhone = brokerPhone;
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

    public String getAuditState() {
        return AuditState;
    }

    public void setAuditState(String auditState) {
        AuditState = auditState;
    }

    public int getF_SaleRoomKid() {
        return F_SaleRoomKid;
    }

    public void setF_SaleRoomKid(int f_SaleRoomKid) {
        F_SaleRoomKid = f_SaleRoomKid;
    }


    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public RoomInfoEntity getRoomInfo() {
        return RoomInfo;
    }

    public void setRoomInfo(RoomInfoEntity roomInfo) {
        RoomInfo = roomInfo;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int kid) {
        Kid = kid;
    }

    public int getTranType() {
        return TranType;
    }

    public void setTranType(int tranType) {
        TranType = tranType;
    }

    public String getTranType_show() {
        return TranType_show;
    }

    public void setTranType_show(String tranType_show) {
        TranType_show = tranType_show;
    }

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    public int getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(int f_CustomerKid) {
        F_CustomerKid = f_CustomerKid;
    }

    public int getCreatorKid() {
        return CreatorKid;
    }

    public void setCreatorKid(int creatorKid) {
        CreatorKid = creatorKid;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getF_BrokerKid() {
        return F_BrokerKid;
    }

    public void setF_BrokerKid(int f_BrokerKid) {
        F_BrokerKid = f_BrokerKid;
    }

    public int getF_ConsultantKid() {
        return F_ConsultantKid;
    }

    public void setF_ConsultantKid(int f_ConsultantKid) {
        F_ConsultantKid = f_ConsultantKid;
    }


    /**
     * Returns the field itself, so changes made to the returned list show up in later calls here.
     */
    public List<Buyer> getBuyers() {
        return Buyers;
    }

    public void setBuyers(List<Buyer> buyers) {
        Buyers = buyers;
    }

    private String LatestAuditRemark;

    public String getLatestAuditRemark() {
        return LatestAuditRemark;
    }

    public void setLatestAuditRemark(String latestAuditRemark) {
        LatestAuditRemark = latestAuditRemark;
    }

    private String SignDateline;

    public String getSignDateline() {
        return SignDateline;
    }

    public void setSignDateline(String signDateline) {
        SignDateline = signDateline;
    }

    public List<TranAction> getTranActions() {
        return TranActions;
    }

    public void setTranActions(List<TranAction> tranActions) {
        TranActions = tranActions;
    }
}
