/*
 * Describes one receivable task of a group: its product, the expected income, and the amount
 * already received, with the return rate supplied as text. Nothing here derives the rate from the
 * two amounts or checks it against them.
 */
package com.alvevan.loop.bean.get;

/**
 * One receivable task of the user's group.
 */
public class LinkDistributionTaskInfoDto {

    private int id;
    /**
     * The product id is text while the task id is an int, so keep the two types apart when
     * matching.
     */
    private String productId;
    private String productName;
    /**
     * A whole-number amount whose unit is not stated in this class.
     */
    private int estimatedIncomeAmount;
    /** 已回款 */
    private int cavAccounts;
    /** 回款率 */
    private String returnRate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getEstimatedIncomeAmount() {
        return estimatedIncomeAmount;
    }

    public void setEstimatedIncomeAmount(int estimatedIncomeAmount) {
        this.estimatedIncomeAmount = estimatedIncomeAmount;
    }

    public int getCavAccounts() {
        return cavAccounts;
    }

    public void setCavAccounts(int cavAccounts) {
        this.cavAccounts = cavAccounts;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }
}
