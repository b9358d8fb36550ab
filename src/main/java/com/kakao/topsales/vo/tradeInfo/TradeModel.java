/*
 * Combines ticket, purchase, payment, discount and return-back data for one trade in a single
 * mutable model, with most ids kept as String. The key logic is in getBuyers and getTradeItem.
 * getBuyers fills in or creates the buyer list from the customer fields and writes the result back
 * into the model. getTradeItem builds a TradeItem from the raw Buyers field, RoomNo, earnest money
 * and ReturnBack. Because getTradeItem reads the field instead of calling getBuyers, an earlier
 * getBuyers call decides whether the TradeItem gets the filled-in list or whatever was set,
 * possibly null. getOriginBuyers reads the same field without any filling.
 */
package com.kakao.topsales.vo.tradeInfo;

import com.kakao.topsales.vo.TradeItem;

import java.util.ArrayList;
import java.util.List;

public class TradeModel {

    /**
     * Starts at 1 and changes only through setModuleType; nothing in this class reads it.
     */
    private int moduleType = 1;

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Used only when getBuyers has to build a default buyer; it is not copied onto an existing
     * first buyer.
     */
    private String CustomerSex;

    public String getCustomerSex() {
        return CustomerSex;
    }

    public void setCustomerSex(String customerSex) {
        CustomerSex = customerSex;
    }

    private String AuditForShow;

    public String getAuditForShow() {
        return AuditForShow;
    }

    public void setAuditForShow(String auditForShow) {
        AuditForShow = auditForShow;
    }

    /**
     * Creates a new TradeItem on each call from Buyers, ReturnBack, RoomNo and F_EarnestMoney
     * only; RoomInfo and the price, payment and discount fields are not copied. Example: after
     * setBuyers(null) with no getBuyers call, the TradeItem gets a null buyer list.
     */
    public TradeItem getTradeItem() {
        TradeItem tradeItem = new TradeItem();
        tradeItem.setBuyers(Buyers);
        tradeItem.setReturnBackEntity(ReturnBack);
        tradeItem.setRoomNo(RoomNo);
        tradeItem.setF_EarnestMoney(F_EarnestMoney);
        return tradeItem;
    }

    public String getLatestAuditRemark() {
        return LatestAuditRemark;
    }

    public void setLatestAuditRemark(String latestAuditRemark) {
        LatestAuditRemark = latestAuditRemark;
    }

    /**
     * Copied onto the first buyer by getBuyers, together with CustomerPhone3, replacing the
     * buyer's own values.
     */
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

    private String UnitPrice_deal;

    public String getUnitPrice_deal() {
        return UnitPrice_deal;
    }

    public void setUnitPrice_deal(String unitPrice_deal) {
        UnitPrice_deal = unitPrice_deal;
    }

    private String Channel;

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    private String TakeDate;

    public String getTakeDate() {
        return TakeDate;
    }

    public void setTakeDate(String takeDate) {
        TakeDate = takeDate;
    }

    private String TicketMoney;

    public String getTicketMoney() {
        return TicketMoney;
    }

    public void setTicketMoney(String ticketMoney) {
        TicketMoney = ticketMoney;
    }

    private String Remark;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String SignDateline;

    public String getSignDateline() {
        return SignDateline;
    }

    public void setSignDateline(String signDateline) {
        SignDateline = signDateline;
    }

    /**
     * Changes the model on every call, so it is not a plain getter. With a non-empty list, only
     * the first buyer is touched. Its address and its second and third phones are overwritten with
     * this model's values, even when those are null. Its customer kid is filled from F_CustomerKid
     * only when it is null. All other buyers are left as they are.
     */
    public List<Buyer> getBuyers() {
        if (Buyers != null && Buyers.size() > 0) {
            Buyers.get(0).setAddress(getF_Address());
            Buyers.get(0).setPhone2(getCustomerPhone2());
            Buyers.get(0).setPhone3(getCustomerPhone3());
            // A customer kid already on the first buyer wins over F_CustomerKid: a buyer kid of 7
            // with F_CustomerKid 9 keeps 7, while a null buyer kid becomes 9.
            if (Buyers.get(0).getCustomerKid() == null) {
                Buyers.get(0).setCustomerKid(getF_CustomerKid());
            }
        } else {
            // Runs for a null or empty list. A new list replaces the field, so an empty list
            // passed to setBuyers is discarded rather than filled, and later calls see one buyer
            // and take the first branch. Example: with Buyers null, CustomerName A and
            // CustomerPhone P, the result is a one-element list whose buyer has name A, phone P,
            // this model's other phones, F_CustomerKid, sex, IDCardNo and address.
            Buyers = new ArrayList<>();
            Buyer buyer = new Buyer();
            buyer.setBuyerName(getCustomerName());
            buyer.setPhone(getCustomerPhone());
            buyer.setPhone2(getCustomerPhone2());
            buyer.setPhone3(getCustomerPhone3());
            buyer.setCustomerKid(getF_CustomerKid());
            buyer.setSex(getCustomerSex());
            buyer.setIDCardNo(getIDCardNo());
            buyer.setAddress(getF_Address());
            Buyers.add(buyer);
        }
        // Returns the field itself, so callers editing the list change the model and what
        // getTradeItem passes on.
        return Buyers;
    }

    public void setBuyers(List<Buyer> buyers) {
        Buyers = buyers;
    }

    /**
     * Returns the Buyers field with no filling, so it is null or empty when nothing was set and
     * getBuyers has not run; after getBuyers, it returns the list that call built or updated.
     */
    public List<Buyer> getOriginBuyers() {
        return Buyers;
    }

    public List<TranAction> getTranActions() {
        return TranActions;
    }

    public void setTranActions(List<TranAction> tranActions) {
        TranActions = tranActions;
    }

    private List<Buyer> Buyers;

    private String OfferDate;

    public String getOfferDate() {
        return OfferDate;
    }

    public void setOfferDate(String offerDate) {
        OfferDate = offerDate;
    }

    private String ContractNo;

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        ContractNo = contractNo;
    }

    private String PayType;

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    /**
     * This class does not tie PayOnce, Mortgage or Instalment to the value of PayType, so each may
     * be null or set whatever PayType holds.
     */
    private PayOnce PayOnce;

    public PayOnce getPayOnce() {
        return PayOnce;
    }

    public void setPayOnce(PayOnce payOnce) {
        PayOnce = payOnce;
    }

    private Mortgage Mortgage;

    public Mortgage getMortgage() {
        return Mortgage;
    }

    public void setMortgage(Mortgage mortgage) {
        Mortgage = mortgage;
    }

    private String BeginDate;

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    private String EndDate;

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    /**
     * The deal price and discount fields are all text, and nothing here derives one from another;
     * TotalPrice_deal is not recomputed from UnitPrice_deal, DiscountValue or SubtractValue.
     */
    private String TotalPrice_deal;

    public String getTotalPrice_deal() {
        return TotalPrice_deal;
    }

    public void setTotalPrice_deal(String totalPrice_deal) {
        TotalPrice_deal = totalPrice_deal;
    }

    private String DiscountType;

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        DiscountType = discountType;
    }

    private String DiscountValue;

    public String getDiscountValue() {
        return DiscountValue;
    }

    public void setDiscountValue(String discountValue) {
        DiscountValue = discountValue;
    }

    private String SubtractValue;

    public String getSubtractValue() {
        return SubtractValue;
    }

    public void setSubtractValue(String subtractValue) {
        SubtractValue = subtractValue;
    }

    private String DiscountDescription;

    public String getDiscountDescription() {
        return DiscountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        DiscountDescription = discountDescription;
    }

    /**
     * Also written onto the first buyer by getBuyers on each call, so changing it after the buyer
     * list exists takes effect at the next getBuyers call.
     */
    private String F_Address;

    public String getF_Address() {
        return F_Address;
    }

    public void setF_Address(String f_Address) {
        F_Address = f_Address;
    }

    private String F_EarnestMoney;

    public String getF_EarnestMoney() {
        return F_EarnestMoney;
    }

    public void setF_EarnestMoney(String f_EarnestMoney) {
        F_EarnestMoney = f_EarnestMoney;
    }

    private String F_Time;

    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String f_Time) {
        F_Time = f_Time;
    }

    private ReturnBackEntity ReturnBack;

    public ReturnBackEntity getReturnBack() {
        return ReturnBack;
    }

    public void setReturnBack(ReturnBackEntity returnBack) {
        ReturnBack = returnBack;
    }

    private Instalment Instalment;

    public Instalment getInstalment() {
        return Instalment;
    }

    public void setInstalment(Instalment instalment) {
        Instalment = instalment;
    }

    /**
     * The ids and type codes here are String, unlike the int fields of the same names in
     * PurchaseEntity; F_CustomerKid feeds the buyer's customer kid in getBuyers.
     */
    private String AuditState;
    private String F_SaleRoomKid;

    private String F_BuildingKid;

    private String F_CustomerKid;
    private String CreatorKid;
    private String CreateTime;
    private String State;
    private String F_BrokerKid;
    private String F_ConsultantKid;
    private String TranType_show;

    private String TranType;
    private String Kid;
    /**
     * Held by reference and not copied into TradeItem; only RoomNo is.
     */
    private RoomInfoEntity RoomInfo;
    private String RoomNo;
    /**
     * CustomerName, CustomerPhone and IDCardNo reach a buyer only when getBuyers builds the
     * default one; an existing first buyer keeps its own name, phone and ID card number.
     */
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

    private String BrokerPhone;
    private String BrokerName;

    public String getConsultantName() {
        return ConsultantName;
    }

    public void setConsultantName(String consultantName) {
        ConsultantName = consultantName;
    }

    private String ConsultantName;
    public String getConsultantPhone() {
        return ConsultantPhone;
    }

    public void setConsultantPhone(String consultantPhone) {
        ConsultantPhone = consultantPhone;
    }

    private String ConsultantPhone;


    public String getAuditState() {
        return AuditState;
    }

    public void setAuditState(String auditState) {
        AuditState = auditState;
    }

    public String getF_SaleRoomKid() {
        return F_SaleRoomKid;
    }

    public void setF_SaleRoomKid(String f_SaleRoomKid) {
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

    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getTranType() {
        return TranType;
    }

    public void setTranType(String tranType) {
        TranType = tranType;
    }

    public String getTranType_show() {
        return TranType_show;
    }

    public void setTranType_show(String tranType_show) {
        TranType_show = tranType_show;
    }

    public String getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(String f_BuildingKid) {
        F_BuildingKid = f_BuildingKid;
    }

    public String getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(String f_CustomerKid) {
        F_CustomerKid = f_CustomerKid;
    }

    public String getCreatorKid() {
        return CreatorKid;
    }

    public void setCreatorKid(String creatorKid) {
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

    public String getF_BrokerKid() {
        return F_BrokerKid;
    }

    public void setF_BrokerKid(String f_BrokerKid) {
        F_BrokerKid = f_BrokerKid;
    }

    public String getF_ConsultantKid() {
        return F_ConsultantKid;
    }

    public void setF_ConsultantKid(String f_ConsultantKid) {
        F_ConsultantKid = f_ConsultantKid;
    }

    private String LatestAuditRemark;
    private String IDCardNo;

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    /**
     * Action list kept as set; nothing here filters or orders it.
     */
    private List<TranAction> TranActions;
}
