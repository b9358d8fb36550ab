/*
 * Carries one return-back record as string fields: its own Kid, the CustomerBuyRoomKid it points
 * to, the amount, reason, done date, remark and type. PurchaseEntity and TradeModel hold it as
 * ReturnBack and pass it to TradeItem.
 */
package com.kakao.topsales.vo.tradeInfo;

import java.io.Serializable;

public class ReturnBackEntity implements Serializable{

    private String Kid;
    private String CustomerBuyRoomKid;
    /**
     * Money and dates are kept as text, so any arithmetic or date handling must parse them first
     * and cope with null or malformed values.
     */
    private String ReturnMoney;
    private String Reason;
    private String DoneDate;
    private String Remark;
    private String ReturnType;

    public String getKid() {
        return Kid;
    }

    public void setKid(String kid) {
        Kid = kid;
    }

    public String getCustomerBuyRoomKid() {
        return CustomerBuyRoomKid;
    }

    public void setCustomerBuyRoomKid(String customerBuyRoomKid) {
        CustomerBuyRoomKid = customerBuyRoomKid;
    }

    public String getReturnMoney() {
        return ReturnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        ReturnMoney = returnMoney;
    }

    public String getReason() {
        return Reason;
    }

    public void setReason(String reason) {
        Reason = reason;
    }

    public String getDoneDate() {
        return DoneDate;
    }

    public void setDoneDate(String doneDate) {
        DoneDate = doneDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getReturnType() {
        return ReturnType;
    }

    public void setReturnType(String returnType) {
        ReturnType = returnType;
    }
}
