/*
 * Holds the single-payment option of a deal: the amount, the payment date and a transaction type,
 * all strings stored and returned unchanged by their accessors.
 */
package com.kakao.topsales.vo.tradeInfo;

/**
 * 一次性付清
 */

public class PayOnce {

    private String Payment;
    private String PayDate;
    private String TranType;

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String Payment) {
        this.Payment = Payment;
    }

    public String getPayDate() {
        return PayDate;
    }

    public void setPayDate(String PayDate) {
        this.PayDate = PayDate;
    }

    public String getTranType() {
        return TranType;
    }

    public void setTranType(String TranType) {
        this.TranType = TranType;
    }
}
