/*
 * Holds the instalment plan of a deal: the total, the first and last payment dates, the number of
 * periods, the amount per period and a transaction type. All of these are strings, and the plain
 * accessors store and return them unchanged.
 */
package com.kakao.topsales.vo.tradeInfo;

/**
 * 银行按揭，分期付款
 */

public class Instalment {

    private String TotalPayment;
    private String BeginPayDate;
    private String EndPayDate;
    /**
     * Nothing checks that PeriodNum times PeriodPayment equals TotalPayment; e.g. "12" and "1000"
     * beside "15000" are stored as given.
     */
    private String PeriodNum;
    private String PeriodPayment;
    private String TranType;

    public String getTotalPayment() {
        return TotalPayment;
    }

    public void setTotalPayment(String TotalPayment) {
        this.TotalPayment = TotalPayment;
    }

    public String getBeginPayDate() {
        return BeginPayDate;
    }

    public void setBeginPayDate(String BeginPayDate) {
        this.BeginPayDate = BeginPayDate;
    }

    public String getEndPayDate() {
        return EndPayDate;
    }

    public void setEndPayDate(String EndPayDate) {
        this.EndPayDate = EndPayDate;
    }

    public String getPeriodNum() {
        return PeriodNum;
    }

    public void setPeriodNum(String PeriodNum) {
        this.PeriodNum = PeriodNum;
    }

    public String getPeriodPayment() {
        return PeriodPayment;
    }

    public void setPeriodPayment(String PeriodPayment) {
        this.PeriodPayment = PeriodPayment;
    }

    public String getTranType() {
        return TranType;
    }

    public void setTranType(String TranType) {
        this.TranType = TranType;
    }
}
