/*
 * Describes one order under a group task: the product, the distribution time, the estimateCavTime,
 * the return rate as text, and three int amounts (incomeAccounts, cavAccounts and
 * remainderAcounts). The three amounts are stored independently, and nothing here checks that the
 * remainder equals income minus cavAccounts.
 */
package com.alvevan.loop.bean.get;

/**
 * One order of a group task.
 */
public class LinkOrderDetailDto {

    /** 业务单号 */
    private String resultId;
    private String productName;
    /**
     * Both times are kept as server text and are not parsed here.
     */
    private String distributionTime;
    private String estimateCavTime;
    /**
     * The return rate is text, not a number, so any arithmetic on it needs parsing first.
     */
    private String returnRate;
    private int incomeAccounts;
    private int cavAccounts;
    /**
     * The field, getter and setter all use the spelling remainderAcounts, so every reference to
     * this value must match it exactly.
     */
    private int remainderAcounts;

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDistributionTime() {
        return distributionTime;
    }

    public void setDistributionTime(String distributionTime) {
        this.distributionTime = distributionTime;
    }

    public String getEstimateCavTime() {
        return estimateCavTime;
    }

    public void setEstimateCavTime(String estimateCavTime) {
        this.estimateCavTime = estimateCavTime;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public int getIncomeAccounts() {
        return incomeAccounts;
    }

    public void setIncomeAccounts(int incomeAccounts) {
        this.incomeAccounts = incomeAccounts;
    }

    public int getCavAccounts() {
        return cavAccounts;
    }

    public void setCavAccounts(int cavAccounts) {
        this.cavAccounts = cavAccounts;
    }

    public int getRemainderAcounts() {
        return remainderAcounts;
    }

    public void setRemainderAcounts(int remainderAcounts) {
        this.remainderAcounts = remainderAcounts;
    }
}
