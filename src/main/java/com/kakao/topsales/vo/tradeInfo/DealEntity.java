/*
 * Holds a complete deal record: ids, transaction type, room info, names and phones of customer,
 * broker and consultant, and audit state and remark. It also covers contract and payment details,
 * price and discount values, the buyer list, the audit flow steps and return-back data. Ids are
 * ints, while most other values, including money, are strings. transToTranItem is the only method
 * with logic: it copies four of these fields into a new TradeItem. Everything else is one-field
 * getters and setters.
 */
package com.kakao.topsales.vo.tradeInfo;

import com.kakao.topsales.vo.TradeItem;

import java.util.List;

public class DealEntity {
    /**
     * The int ids default to 0 when never set, so 0 cannot be told apart from a real id 0.
     */
    private int Kid;// 交易信息ID
    private int TranType;// 交易类型
    private int F_BuildingKid;// 楼盘ID
    private int F_CustomerKid;// 客源id
    private int CreatorKid; // 创建者ID
    private int F_ConsultantKid;// 置业顾问ID
    private int F_BrokerKid;// 经纪人ID
    private int F_SaleRoomKid;// 房源ID
    private String CreateTime; // 交易时间
    private String State; // 交易状态
    private String RoomNo; // 房源用户编号
    private String TranType_show;// 交易类型 中文描述
    private RoomInfoEntity RoomInfo;// 房源信息
    private String CustomerName; // 客源姓名
    private String CustomerPhone; // 客源电话，如私号捂号，则显示FPhone
    private String CustomerPhone2; // 客源电话
    private String CustomerPhone3; // 客源电话
    private String BrokerName; // 经纪人姓名
    private String BrokerPhone; // 经纪人电话，如私号捂号，则显示FPhone
    private String ConsultantName; // 置业顾问姓名
    private String ConsultantPhone; // 置业顾问电话，如私号捂号，则显示FPhone
    /**
     * AuditState is stored as a String, not as an enum. Turning it into the enum value is left to
     * callers.
     */
    private String AuditState; // 审核状态，参考AuditState枚举
    private String F_Address; //现住址
    private String F_EarnestMoney; // 诚意金
    private String LatestAuditRemark;// 最近一次的审核说明
    /**
     * PayType is a plain string, and PayOnce, Instalment and Mortgage are three separate objects.
     * Nothing here keeps only one of them set or ties them to PayType.
     */
    private String PayType;// 付款方式
    private String ContractNo;// 合同编号
    private String OfferDate;// 送报时间
    private String F_Time;// 签约时间
    /**
     * Buyers and TranActions are never initialised here, so both are null until their setters run.
     */
    private List<Buyer> Buyers;// 多个购房人的集合
    private List<TranAction> TranActions;// 交易审核流程
    private PayOnce PayOnce; // 一次付款
    private Instalment Instalment; // 分期付款
    private Mortgage Mortgage; // 按揭类型
    /**
     * The units differ between these fields. For example, TotalPrice_deal "200" means 200 × 10,000
     * = 2,000,000 yuan, while SubtractValue "5000" is in plain yuan, which is 0.5 in the total's
     * unit. So scale before comparing or subtracting them.
     */
    private String UnitPrice_deal; // 成交单价：元
    private String TotalPrice_deal; // 成交总价：万元
    private String DiscountType; // 优惠方式
    private String DiscountValue; // 优惠折扣
    private String SubtractValue;// 总价减免：元
    private String DiscountDescription;// 优惠说明
    private ReturnBackEntity ReturnBack;

    public String getDiscountValue() {
        return DiscountValue;
    }

    public void setDiscountValue(String discountValue) {
        DiscountValue = discountValue;
    }

    /**
     * Builds a fresh TradeItem from only four values: Buyers, RoomNo, F_EarnestMoney and
     * ReturnBack. Prices, payment, audit and party fields are not carried over. A field that was
     * never set reaches the TradeItem setter as null.
     */
    public TradeItem transToTranItem(){
        TradeItem item = new TradeItem();
        item.setBuyers(Buyers);
        item.setRoomNo(RoomNo);
        item.setF_EarnestMoney(F_EarnestMoney);
        item.setReturnBackEntity(getReturnBack());
        return item;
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

    public Instalment getInstalment() {
        return Instalment;
    }

    public void setInstalment(Instalment instalment) {
        Instalment = instalment;
    }

    public String getLatestAuditRemark() {
        return LatestAuditRemark;
    }

    public void setLatestAuditRemark(String mLatestAuditRemark) {
        this.LatestAuditRemark = mLatestAuditRemark;
    }

    public PayOnce getPayOnce() {
        return PayOnce;
    }

    public void setPayOnce(PayOnce mPayOnce) {
        this.PayOnce = mPayOnce;
    }

    public String getOfferDate() {
        return OfferDate;
    }

    public void setOfferDate(String mOfferDate) {
        this.OfferDate = mOfferDate;
    }

    public String getContractNo() {
        return ContractNo;
    }

    public void setContractNo(String contractNo) {
        this.ContractNo = contractNo;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String mPayType) {
        this.PayType = mPayType;
    }

    public Mortgage getMortgage() {
        return Mortgage;
    }

    public void setMortgage(Mortgage mortgage) {
        this.Mortgage = mortgage;
    }

    public String getUnitPrice_deal() {
        return UnitPrice_deal;
    }

    public void setUnitPrice_deal(String unitPrice_deal) {
        this.UnitPrice_deal = unitPrice_deal;
    }

    public String getTotalPrice_deal() {
        return TotalPrice_deal;
    }

    public void setTotalPrice_deal(String totalPrice_deal) {
        this.TotalPrice_deal = totalPrice_deal;
    }

    public String getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(String discountType) {
        this.DiscountType = discountType;
    }

    public String getSubtractValue() {
        return SubtractValue;
    }

    public void setSubtractValue(String subtractValue) {
        this.SubtractValue = subtractValue;
    }

    public String getDiscountDescription() {
        return DiscountDescription;
    }

    public void setDiscountDescription(String discountDescription) {
        this.DiscountDescription = discountDescription;
    }

    public String getF_Address() {
        return F_Address;
    }

    public void setF_Address(String mF_Address) {
        this.F_Address = mF_Address;
    }

    public String getF_EarnestMoney() {
        return F_EarnestMoney;
    }

    public void setF_EarnestMoney(String f_EarnestMoney) {
        this.F_EarnestMoney = f_EarnestMoney;
    }

    public String getF_Time() {
        return F_Time;
    }

    public void setF_Time(String f_Time) {
        this.F_Time = f_Time;
    }

    public ReturnBackEntity getReturnBack() {
        return ReturnBack;
    }

    public void setReturnBack(ReturnBackEntity returnBack) {
        this.ReturnBack = returnBack;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        this.CustomerName = customerName;
    }

    public String getCustomerPhone() {
        return CustomerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.CustomerPhone = customerPhone;
    }

    public String getBrokerName() {
        return BrokerName;
    }

    public void setBrokerName(String brokerName) {
        this.BrokerName = brokerName;
    }

    public String getBrokerPhone() {
        return BrokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.BrokerPhone = brokerPhone;
    }

    public String getConsultantName() {
        return ConsultantName;
    }

    public void setConsultantName(String consultantName) {
        this.ConsultantName = consultantName;
    }

    public String getConsultantPhone() {
        return ConsultantPhone;
    }

    public void setConsultantPhone(String consultantPhone) {
        this.ConsultantPhone = consultantPhone;
    }

    public String getAuditState() {
        return AuditState;
    }

    public void setAuditState(String auditState) {
        this.AuditState = auditState;
    }

    /**
     * This id is an int here, whereas AuditStatusEntity stores the same-named id as a String.
     * Moving a value between them needs Integer.parseInt or String.valueOf.
     */
    public int getF_SaleRoomKid() {
        return F_SaleRoomKid;
    }

    public void setF_SaleRoomKid(int f_SaleRoomKid) {
        this.F_SaleRoomKid = f_SaleRoomKid;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        this.RoomNo = roomNo;
    }

    /**
     * Returns null until setRoomInfo is called, so callers must check before reading room details.
     */
    public RoomInfoEntity getRoomInfo() {
        return RoomInfo;
    }

    public void setRoomInfo(RoomInfoEntity roomInfo) {
        this.RoomInfo = roomInfo;
    }

    public int getKid() {
        return Kid;
    }

    /**
     * The parameter shadows the field Kid. Without "this.", the assignment would write the
     * parameter to itself and leave the field unchanged, and the setters below depend on the same
     * rule.
     */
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

    public int getF_BuildingKid() {
        return F_BuildingKid;
    }

    public void setF_BuildingKid(int F_BuildingKid) {
        this.F_BuildingKid = F_BuildingKid;
    }

    public int getF_CustomerKid() {
        return F_CustomerKid;
    }

    public void setF_CustomerKid(int F_CustomerKid) {
        this.F_CustomerKid = F_CustomerKid;
    }

    public int getCreatorKid() {
        return CreatorKid;
    }

    public void setCreatorKid(int CreatorKid) {
        this.CreatorKid = CreatorKid;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

    public int getF_BrokerKid() {
        return F_BrokerKid;
    }

    public void setF_BrokerKid(int F_BrokerKid) {
        this.F_BrokerKid = F_BrokerKid;
    }

    public int getF_ConsultantKid() {
        return F_ConsultantKid;
    }

    public void setF_ConsultantKid(int F_ConsultantKid) {
        this.F_ConsultantKid = F_ConsultantKid;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are
     * changes to this entity's buyers.
     */
    public List<Buyer> getBuyers() {
        return Buyers;
    }

    public void setBuyers(List<Buyer> buyers) {
        this.Buyers = buyers;
    }

    /**
     * Returns the stored audit-step list as is. That means null if it was never set, and the live
     * list otherwise.
     */
    public List<TranAction> getTranActions() {
        return TranActions;
    }

    public void setTranActions(List<TranAction> tranActions) {
        this.TranActions = tranActions;
    }
}
