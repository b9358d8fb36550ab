package com.kakao.topsales.vo.todo;

import java.io.Serializable;

public class FiltersInfo implements Serializable {
    /**
     * Every field is a plain int with no range check, so negative values are accepted as well. A
     * field that is never set reads as 0.
     */
    private int voucher; // 发订单
    private int preDeal; // 录成交
    private int deal; // 认购
    private int preDeal2Deal; // 成交返签
    private int backDeal; // 认购返签
    private int changeDeal; // 换房认购

    /**
     * The two transition fields are stored on their own. They are not computed from voucher,
     * preDeal or deal, and setting those does not change them.
     */
    private int voucher2PreDeal; // 发订单->录成交
    private int voucher2Deal; // 发订单->认购

    /**
     * backPreDeal carries the same label as preDeal2Deal, yet the two are separate fields. Setting
     * one leaves the other untouched, so callers must pick the one they mean.
     */
    private int backPreDeal; // 成交返签
    private int backVoucher; // 发订单返签
    private int changeVoucher; // 认购、成交换房
    private int changePreDeal; // 成交换房

    /**
     * Each accessor below touches a single field and has no side effects, so callers may fill the
     * fields in any order.
     */
    public int getBackDeal() {
        return backDeal;
    }

    public void setBackDeal(int backDeal) {
        this.backDeal = backDeal;
    }

    public int getBackPreDeal() {
        return backPreDeal;
    }

    public void setBackPreDeal(int backPreDeal) {
        this.backPreDeal = backPreDeal;
    }

    public int getBackVoucher() {
        return backVoucher;
    }

    public void setBackVoucher(int backVoucher) {
        this.backVoucher = backVoucher;
    }

    public int getChangeDeal() {
        return changeDeal;
    }

    public void setChangeDeal(int changeDeal) {
        this.changeDeal = changeDeal;
    }

    public int getChangePreDeal() {
        return changePreDeal;
    }

    public void setChangePreDeal(int changePreDeal) {
        this.changePreDeal = changePreDeal;
    }

    public int getChangeVoucher() {
        return changeVoucher;
    }

    public void setChangeVoucher(int changeVoucher) {
        this.changeVoucher = changeVoucher;
    }

    public int getDeal() {
        return deal;
    }

    public void setDeal(int deal) {
        this.deal = deal;
    }

    public int getPreDeal2Deal() {
        return preDeal2Deal;
    }

    public void setPreDeal2Deal(int preDeal2Deal) {
        this.preDeal2Deal = preDeal2Deal;
    }

    public int getPreDeal() {
        return preDeal;
    }

    public void setPreDeal(int preDeal) {
        this.preDeal = preDeal;
    }

    public int getVoucher2Deal() {
        return voucher2Deal;
    }

    public void setVoucher2Deal(int voucher2Deal) {
        this.voucher2Deal = voucher2Deal;
    }

    public int getVoucher2PreDeal() {
        return voucher2PreDeal;
    }

    public void setVoucher2PreDeal(int voucher2PreDeal) {
        this.voucher2PreDeal = voucher2PreDeal;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }
}
