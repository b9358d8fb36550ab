/*
 * Holds one ticket record: the customer name, up to three phone numbers, ID card number, channel,
 * take date, ticket money and remark, plus the latest audit remark and a list of TranAction
 * entries. Unlike PurchaseEntity and TradeModel, it has no conversion to TradeItem, so it only
 * carries data between setters and getters. Many of its field names also appear in TradeModel,
 * which holds the same ticket fields alongside purchase data.
 */
package com.kakao.topsales.vo.tradeInfo;

import java.util.List;

public class TicketEntity {
    private String CustomerPhone2;
    private String CustomerPhone3;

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

    private String IDCardNo;
    private String Channel;
    private String TakeDate;
    /**
     * The ticket amount is kept as text; parse it before any sum, and allow for null when it was
     * never set.
     */
    private String TicketMoney;
    private String Remark;
    private String CustomerName;
    private String CustomerPhone;

    /**
     * Stored and returned as the same list reference, with no filtering on Hidden or Disable and
     * no sorting by Order.
     */
    private List<TranAction> TranActions;
    private String LatestAuditRemark;

    public List<TranAction> getTranActions() {
        return TranActions;
    }

    public void setTranActions(List<TranAction> tranActions) {
        TranActions = tranActions;
    }

    public String getLatestAuditRemark() {
        return LatestAuditRemark;
    }

    public void setLatestAuditRemark(String latestAuditRemark) {
        LatestAuditRemark = latestAuditRemark;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getTakeDate() {
        return TakeDate;
    }

    public void setTakeDate(String takeDate) {
        TakeDate = takeDate;
    }

    public String getTicketMoney() {
        return TicketMoney;
    }

    public void setTicketMoney(String ticketMoney) {
        TicketMoney = ticketMoney;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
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
}
