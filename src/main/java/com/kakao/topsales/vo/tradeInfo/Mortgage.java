/*
 * Holds the loan part of a deal's payment: the down payment and its date, the total loan amount
 * and its term in years, the loan type, the business-loan bank and amount, the accumulation-fund
 * type and amount, and a transaction type. Every field is a string that its accessor pair stores
 * and returns unchanged.
 */
package com.kakao.topsales.vo.tradeInfo;

/**
 * 贷款
 */

public class Mortgage {

    private String DownPayment;
    private String DownPayDate;
    /**
     * No method checks that BusinessLoanMoney plus AccumulationFundMoney equals LoanMoney; e.g.
     * "300000", "200000" and "50000" are kept as given.
     */
    private String LoanMoney;
    /**
     * LoanYearNum is text, so parse it before using it as a number.
     */
    private String LoanYearNum;
    private String LoanType;
    private String BusinessLoanBank;
    private String BusinessLoanMoney;
    private String AccumulationFundType;
    private String AccumulationFundMoney;
    /**
     * TranType is a string here, unlike the int TranType on LeaseEntity.
     */
    private String TranType;

    public String getDownPayment() {
        return DownPayment;
    }

    public void setDownPayment(String DownPayment) {
        this.DownPayment = DownPayment;
    }

    public String getDownPayDate() {
        return DownPayDate;
    }

    public void setDownPayDate(String DownPayDate) {
        this.DownPayDate = DownPayDate;
    }

    public String getLoanMoney() {
        return LoanMoney;
    }

    public void setLoanMoney(String LoanMoney) {
        this.LoanMoney = LoanMoney;
    }

    public String getLoanYearNum() {
        return LoanYearNum;
    }

    public void setLoanYearNum(String LoanYearNum) {
        this.LoanYearNum = LoanYearNum;
    }

    public String getLoanType() {
        return LoanType;
    }

    public void setLoanType(String LoanType) {
        this.LoanType = LoanType;
    }

    public String getBusinessLoanBank() {
        return BusinessLoanBank;
    }

    public void setBusinessLoanBank(String BusinessLoanBank) {
        this.BusinessLoanBank = BusinessLoanBank;
    }

    public String getBusinessLoanMoney() {
        return BusinessLoanMoney;
    }

    public void setBusinessLoanMoney(String BusinessLoanMoney) {
        this.BusinessLoanMoney = BusinessLoanMoney;
    }

    public String getAccumulationFundType() {
        return AccumulationFundType;
    }

    public void setAccumulationFundType(String AccumulationFundType) {
        this.AccumulationFundType = AccumulationFundType;
    }

    public String getAccumulationFundMoney() {
        return AccumulationFundMoney;
    }

    public void setAccumulationFundMoney(String AccumulationFundMoney) {
        this.AccumulationFundMoney = AccumulationFundMoney;
    }

    public String getTranType() {
        return TranType;
    }

    public void setTranType(String TranType) {
        this.TranType = TranType;
    }
}
