/*
 * Holds one payment entry from a deal's fund list as a plain data model built on TradeModel: the
 * entry's amounts and deadlines, delay and refund details, audit state and the display texts that
 * go with each code. Most fields are public and also have a getter and setter pair, so code may
 * read or write either way and see the same value. RoomTitle, AuditActions, CustomerFund and
 * LastestAuditDataSub are private and reachable only through their accessors. No method in this
 * class computes or checks anything: each setter stores its argument as given and each getter
 * returns the stored value, which is null or 0 until something sets it.
 */
package com.kakao.topsales.vo.tradeInfo;

import java.util.List;

/**
 * 成交列表的成交款项Model
 *
 */

public class FundModel extends TradeModel {
    private String RoomTitle;// 房号
    /**
     * Being an int, this is 0 until set, which matches neither the 1 nor the 2 code, so an unset
     * result reads as neither agreed nor rejected.
     */
    public int auditresult;//1：同意，2：拒绝
    public String FundState_Show;//类型
    public String PaymentType_Show;//0：本人，1：联名买受人，2：共同买受人
    /**
     * Codes are held as text, so compare with "1".equals(status) rather than ==. Setting Status
     * leaves Status_Show unchanged, so the caller must keep the two in step.
     */
    public String Status;//0：待审核，1：审核同意，2：审核拒绝，3：审核撤销
    public String Status_Show;
    /**
     * Amounts and dates in this model are strings, so a caller must parse them before doing
     * arithmetic or comparisons; no setter checks their format.
     */
    public String Money;//金额
    public String DelayMoney;//延期款项
    public String Date;//截止日期
    public String DelayDate;//延期日期
    public String DelayRemark;//延期备注
    /**
     * Also a text code, kept apart from Status: that field holds the entry's state, this one the
     * current role's own result, and updating one does not touch the other.
     */
    public String MyAuditResult;//当前角色审核结果 0：待审核，1：审核同意，2：审核拒绝，3：审核撤销
    public String MyAuditResult_show;
    public String ToDoState;//0：待审核，1：待反馈，2：待验证
    public String ToDoStateTitle;
    /**
     * Null until setReturnItems is called; the getter hands back the stored list itself, so adding
     * to it changes this model.
     */
    public List<ReturnItem> ReturnItems;//退款记录列表
    public String ReturnMoney;//退款金额
    public String ReturnDate;//退款时间
    /**
     * Boxed, so it may be null; using getReturnEnd() directly as an if condition throws
     * NullPointerException when the value was never set.
     */
    public Boolean ReturnEnd;//是否终结
    public String ReturnRemark;//结款内容
    private List<AuditAction> AuditActions;
    public String ReturnBalanceMoney;//退款余额
    public String TicketToBuyChannel;//意向渠道
    private CustomerFund CustomerFund;//成交所有款项
    /**
     * Null until set, so callers must check it before reading the latest audit's fields.
     */
    private LastestAuditDataSub LastestAuditDataSub;//最后一条审核信息

    /**
     * Held as text like the other codes, so a case is matched by string equality, e.g.
     * "2".equals(getReceiveType()).
     */
    public String ReceiveType;//买受人一方签署购房合同取得房款发票类型 0：首付款，1：全款，2：分期款
    public String ReceiveType_Show;//买受人一方签署购房合同取得房款发票类型
    public String ReceiveMoney;//应收款项
    public String ReceiveDate;//应收日期

    /**
     * The period count is a string too, so parse it before using it as a number.
     */
    public String PeriodNumber;//期数

    public String getRoomTitle() {
        return RoomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        RoomTitle = roomTitle;
    }

    public int getAuditresult() {
        return auditresult;
    }

    public void setAuditresult(int auditresult) {
        this.auditresult = auditresult;
    }

    public String getFundState_Show() {
        return FundState_Show;
    }

    public void setFundState_Show(String fundState_Show) {
        FundState_Show = fundState_Show;
    }

    public String getPaymentType_Show() {
        return PaymentType_Show;
    }

    public void setPaymentType_Show(String paymentType_Show) {
        PaymentType_Show = paymentType_Show;
    }

    public List<AuditAction> getAuditActions() {
        return AuditActions;
    }

    public void setAuditActions(List<AuditAction> auditActions) {
        AuditActions = auditActions;
    }

    public String getReturnBalanceMoney() {
        return ReturnBalanceMoney;
    }

    public void setReturnBalanceMoney(String returnBalanceMoney) {
        ReturnBalanceMoney = returnBalanceMoney;
    }

    public String getTicketToBuyChannel() {
        return TicketToBuyChannel;
    }

    public void setTicketToBuyChannel(String ticketToBuyChannel) {
        TicketToBuyChannel = ticketToBuyChannel;
    }

    public CustomerFund getCustomerFund() {
        return CustomerFund;
    }

    public void setCustomerFund(CustomerFund customerFund) {
        CustomerFund = customerFund;
    }

    public LastestAuditDataSub getLastestAuditDataSub() {
        return LastestAuditDataSub;
    }

    public void setLastestAuditDataSub(LastestAuditDataSub lastestAuditDataSub) {
        LastestAuditDataSub = lastestAuditDataSub;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatus_Show() {
        return Status_Show;
    }

    public void setStatus_Show(String status_Show) {
        Status_Show = status_Show;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getDelayMoney() {
        return DelayMoney;
    }

    public void setDelayMoney(String delayMoney) {
        DelayMoney = delayMoney;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDelayDate() {
        return DelayDate;
    }

    public void setDelayDate(String delayDate) {
        DelayDate = delayDate;
    }

    public String getDelayRemark() {
        return DelayRemark;
    }

    public void setDelayRemark(String delayRemark) {
        DelayRemark = delayRemark;
    }

    public String getMyAuditResult() {
        return MyAuditResult;
    }

    public void setMyAuditResult(String myAuditResult) {
        MyAuditResult = myAuditResult;
    }

    public String getMyAuditResult_show() {
        return MyAuditResult_show;
    }

    public void setMyAuditResult_show(String myAuditResult_show) {
        MyAuditResult_show = myAuditResult_show;
    }

    public String getToDoState() {
        return ToDoState;
    }

    public void setToDoState(String toDoState) {
        ToDoState = toDoState;
    }

    public String getToDoStateTitle() {
        return ToDoStateTitle;
    }

    public void setToDoStateTitle(String toDoStateTitle) {
        ToDoStateTitle = toDoStateTitle;
    }

    public List<ReturnItem> getReturnItems() {
        return ReturnItems;
    }

    public void setReturnItems(List<ReturnItem> returnItems) {
        ReturnItems = returnItems;
    }

    public String getReturnMoney() {
        return ReturnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        ReturnMoney = returnMoney;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String returnDate) {
        ReturnDate = returnDate;
    }

    public Boolean getReturnEnd() {
        return ReturnEnd;
    }

    public void setReturnEnd(Boolean returnEnd) {
        ReturnEnd = returnEnd;
    }

    public String getReturnRemark() {
        return ReturnRemark;
    }

    public void setReturnRemark(String returnRemark) {
        ReturnRemark = returnRemark;
    }

    public String getPeriodNumber() {
        return PeriodNumber;
    }

    public void setPeriodNumber(String periodNumber) {
        PeriodNumber = periodNumber;
    }

    public String getReceiveType() {
        return ReceiveType;
    }

    public void setReceiveType(String receiveType) {
        ReceiveType = receiveType;
    }

    public String getReceiveType_Show() {
        return ReceiveType_Show;
    }

    public void setReceiveType_Show(String receiveType_Show) {
        ReceiveType_Show = receiveType_Show;
    }

    public String getReceiveMoney() {
        return ReceiveMoney;
    }

    public void setReceiveMoney(String receiveMoney) {
        ReceiveMoney = receiveMoney;
    }

    public String getReceiveDate() {
        return ReceiveDate;
    }

    public void setReceiveDate(String receiveDate) {
        ReceiveDate = receiveDate;
    }
}
