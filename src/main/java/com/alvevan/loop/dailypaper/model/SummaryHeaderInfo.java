/*
 * Carries the counts shown in a summary header: customers, brokers, outlets, projects and notes.
 * It also carries a hint string and an inside flag. Values come in through one of two constructors
 * and can later be changed through setters. The class does no validation or derivation; each
 * getter returns exactly what was last stored.
 */
package com.alvevan.loop.dailypaper.model;

/**
 * @Description 返回的header信息
 */
public class SummaryHeaderInfo {
    private int customerNum;//提交客户数
    private int brokerNum;//提交经纪人
    private int outletNum;//提交门店数
    private int projectNum;//提交项目数
    private int noteNum;//备注数
    /**
     * Stored as given, with no check for null or empty.
     */
    private String hint;
    /**
     * Stays false when the six-argument constructor is used, unless setInside changes it later.
     */
    private boolean isInside;

    /**
     * Leaves isInside at its default of false, so a header built here reads as not inside.
     */
    public SummaryHeaderInfo(int customerNum, int brokerNum, int outletNum, int projectNum, int noteNum, String hint) {
        this.customerNum = customerNum;
        this.brokerNum = brokerNum;
        this.outletNum = outletNum;
        this.projectNum = projectNum;
        this.noteNum = noteNum;
        this.hint = hint;
    }

    /**
     * Same as the six-argument form, but it also sets isInside.
     */
    public SummaryHeaderInfo(int customerNum, int brokerNum, int outletNum, int projectNum, int noteNum, String hint, boolean isInside) {
        this.customerNum = customerNum;
        this.brokerNum = brokerNum;
        this.outletNum = outletNum;
        this.projectNum = projectNum;
        this.noteNum = noteNum;
        this.hint = hint;
        this.isInside = isInside;
    }

    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public int getBrokerNum() {
        return brokerNum;
    }

    public void setBrokerNum(int brokerNum) {
        this.brokerNum = brokerNum;
    }

    public int getOutletNum() {
        return outletNum;
    }

    public void setOutletNum(int outletNum) {
        this.outletNum = outletNum;
    }

    public int getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(int projectNum) {
        this.projectNum = projectNum;
    }

    public int getNoteNum() {
        return noteNum;
    }

    public void setNoteNum(int noteNum) {
        this.noteNum = noteNum;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isInside() {
        return isInside;
    }

    public void setInside(boolean inside) {
        isInside = inside;
    }
}
