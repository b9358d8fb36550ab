/*
 * Plain holder pairing a loan kind's kid and name with its limit, all stored and returned as
 * given.
 */
package com.kakao.secretary.model;

/**
 * 贷款类型及其额度上限（万元）
 */
public class LoanInfoBean {
    private int kid;
    private String name;
    /**
     * A double, so fractional limits are kept; it defaults to 0.0 when unset.
     */
    private double limit;

    public int getKid() {
        return kid;
    }

    public void setKid(int kid) {
        this.kid = kid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLimit() {
        return limit;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }
}
