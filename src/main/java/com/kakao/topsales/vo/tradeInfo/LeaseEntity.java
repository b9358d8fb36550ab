/*
 * Holds the full record of one lease deal: contract number and dates, payment plan, agreed price
 * and discount, customer, broker and consultant contacts, audit state, room data, refund data,
 * buyers and the deal's action log. Each field is private with a getter and setter that store and
 * return values as given, with no checks or conversions. The only method with logic is
 * transToTranItem, which builds a TradeItem out of four of these fields. Every other field stays
 * in this entity, so anything that needs the price, payment plan or contacts must read them from
 * here.
 */
package com.kakao.topsales.vo.tradeInfo;

import com.kakao.topsales.vo.TradeItem;

import java.util.List;

/**
 * 租赁信息
 */

public class LeaseEntity {

    /**
     * The contract number, dates and amounts are strings, so parsing and format checks fall to
     * whoever reads them.
     */
    private String ContractNo;
    private String OfferDate;
    private String BeginDate;
    private String EndDate;
    /**
     * PayType sits beside three payment holders, PayOnce, Instalment and Mortgage. Nothing here
     * ties the code to which holder is filled, so each of those getters may return null and must
     * be checked before use.
     */
    private String PayType;
    private PayOnce PayOnce;
    private Instalment Instalment;
    /**
     * The nested payment objects are set whole through their setters, and the entity keeps the
     * very reference it is given.
     */
    private Mortgage Mortgage;
    private String TotalPrice_deal;
    /**
     * DiscountType, DiscountValue and SubtractValue are stored independently, and setting them
     * does not change TotalPrice_deal.
     */
    private String DiscountType;
    private String DiscountValue;
    private String SubtractValue;
    private String DiscountDescription;
    private String F_Address;
    private String F_EarnestMoney;
    private String F_Time;
    private String CustomerName;
    private String CustomerPhone;
    /**
     * The second and third numbers stay null unless their setters are called.
     */
    private String CustomerPhone2;
    private String CustomerPhone3;
    private String BrokerName;
    private String BrokerPhone;
    private String ConsultantName;
    private String ConsultantPhone;
    private String AuditState;
    /**
     * Int ids such as this one, Kid and the F_ ids below default to 0 when no value is set.
     */
    private int F_SaleRoomKid;
    /**
     * RoomNo is the string transToTranItem copies across; RoomInfo holds separate room data and is
     * not copied.
     */
    private String RoomNo;
    private String LatestAuditRemark;
    /**
     * transToTranItem reads this through getReturnBack(), so overriding that getter changes what
     * the TradeItem receives.
     */
    private ReturnBackEntity ReturnBack;
    private RoomInfoEntity RoomInfo;
    /**
     * Both lists are null until set; the getters return the stored list itself, so changes made
     * through them alter this entity.
     */
    private List<TranAction> TranActions;
    private List<Buyer> Buyers;
    private int Kid;
    /**
     * TranType is an int here but a string in PayOnce, Instalment, Mortgage and PreTran, so
     * matching across them needs a conversion. TranType_show holds its display text and is set
     * separately.
     */
    private int TranType;
    private String TranType_show;
    private int F_BuildingKid;
    private String CreateTime;
    private String State;
    private int F_BrokerKid;
    private int F_ConsultantKid;
    private int CreatorKid;
    private int F_CustomerKid;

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

    public List<Buyer> getBuyers() {
        return Buyers;
    }

    public void setBuyers(List<Buyer> buyers) {
        Buyers = buyers;
    }

    public List<TranAction> getTranActions() {
        return TranActions;
    }

    public void setTranActions(List<TranAction> tranActions) {
        TranActions = tranActions;
    }

    /**
     * Builds a fresh TradeItem on each call and copies only Buyers, RoomNo, F_EarnestMoney and the
     * refund entity into it; the price, contacts, payment plan, audit data and ids are not carried
     * over. Buyers is passed as the list object this entity holds, not a new list. Null fields
     * pass through as null: an entity with RoomNo "A-101" and no buyers hands "A-101" to setRoomNo
     * and null to setBuyers.
     */
    public TradeItem transToTranItem() {
        TradeItem tradeItem = new TradeItem();
        tradeItem.setBuyers(this.Buyers);
        tradeItem.setRoomNo(this.RoomNo);
        tradeItem.setF_EarnestMoney(this.F_EarnestMoney);
        // Goes through the getter rather than the field, unlike the three lines above.
        tradeItem.setReturnBackEntity(getReturnBack());
        return tradeItem;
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

    public String getLatestAuditRemark() {
        return LatestAuditRemark;
    }

    public void setLatestAuditRemark(String LatestAuditRemark) {
        this.LatestAuditRemark = LatestAuditRemark;
    }

    public Mortgage getMortgage() {
        return Mortgage;
    }

    public void setMortgage(Mortgage Mortgage) {
        this.Mortgage = Mortgage;
    }

    public Instalment getInstalment() {
        return Instalment;
    }

    public void setInstalment(Instalment Instalment) {
        this.Instalment = Instalment;
    }

    public String getOfferDate() {
        return OfferDate;
    }

    public void setOfferDate(String OfferDate) {
        this.OfferDate = OfferDate;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String ContractNo) {
        this.ContractNo = ContractNo;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public PayOnce getPayOnce() {
        return PayOnce;
    }

    public void setPayOnce(PayOnce payOnce) {
        PayOnce = payOnce;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getTotalPrice_deal() {
        return TotalPrice_deal;
    }

    public void setTotalPrice_deal(String TotalPrice_deal) {
        this.TotalPrice_deal = TotalPrice_deal;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String DiscountType) {
        this.DiscountType = DiscountType;
    }

    public String getDiscountValue() {
        return DiscountValue;
    }

    public void setDiscountValue(String DiscountValue) {
        this.DiscountValue = DiscountValue;
    }

    public String getSubtractValue() {
        return SubtractValue;
    }

    public void setSubtractValue(String SubtractValue) {
        this.SubtractValue = SubtractValue;
    }

    public String getDiscountDescription() {
        return DiscountDescription;
    }

    public void setDiscountDescription(String DiscountDescription) {
        this.DiscountDescription = DiscountDescription;
    }

    public String getF_Address() {
        return F_Address;
    }

    public void setF_Address(String F_Address) {
        this.F_Address = F_Address;
    }

    public String getF_EarnestMoney() {
        return F_EarnestMoney;
    }

    public void setF_EarnestMoney(String F_EarnestMoney) {
        this.F_EarnestMoney = F_EarnestMoney;
    }

    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String F_Time) {
        this.F_Time = F_Time;
    }

    public ReturnBackEntity getReturnBack() {
        return ReturnBack;
    }

    public void setReturnBack(ReturnBackEntity ReturnBack) {
        this.ReturnBack = ReturnBack;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String CustomerPhone) {
        this.CustomerPhone = CustomerPhone;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public void setBrokerName(String BrokerName) {
        this.BrokerName = BrokerName;
    }

    public String getBrokerPhone() {
        return BrokerPhone;
    }

    public void setBrokerPhone(String BrokerPhone) {
        this.BrokerPhone = BrokerPhone;
    }

    public String getConsultantName() {
        return ConsultantName;
    }

    public void setConsultantName(String ConsultantName) {
        this.ConsultantName = ConsultantName;
    }

    public String getConsultantPhone() {
        return ConsultantPhone;
    }

    public void setConsultantPhone(String ConsultantPhone) {
        this.ConsultantPhone = ConsultantPhone;
    }

    public String getAuditState() {
        return AuditState;
    }

    public void setAuditState(String AuditState) {
        this.AuditState = AuditState;
    }

    public int getF_SaleRoomKid() {
        return F_SaleRoomKid;
    }

    public void setF_SaleRoomKid(int F_SaleRoomKid) {
        this.F_SaleRoomKid = F_SaleRoomKid;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String RoomNo) {
        this.RoomNo = RoomNo;
    }

    public RoomInfoEntity getRoomInfo() {
        return RoomInfo;
    }

    public void setRoomInfo(RoomInfoEntity RoomInfo) {
        this.RoomInfo = RoomInfo;
    }

    public int getKid() {
        return Kid;
    }

    public void setKid(int Kid) {
        this.Kid = Kid;
    }

    public int getTranType() {
        return TranType;
    }

    public void setTranType(int TranType) {
        this.TranType = TranType;
    }

    public String getTranType_show() {
        return TranType_show;
    }

    public void setTranType_show(String TranType_show) {
        this.TranType_show = TranType_show;
    }
}
