package com.kakao.topsales.vo;

/**
 * One line of a customer's trade history.
 */
public class HistoryTradeItemBean {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
