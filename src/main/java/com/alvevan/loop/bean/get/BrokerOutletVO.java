/*
 * Summarizes brokers by outlet: a total head count plus a list of outlets, each with its ID, name
 * and people count.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

public class BrokerOutletVO {

    /**
     * Stored on its own; nothing here checks that it equals the sum of each outlet's peopleNumber.
     */
    private int totalPeopleNumber;
    /**
     * Null until set, so callers iterating the outlets should check for null first.
     */
    private List<OutletsBean> outlets;

    public int getTotalPeopleNumber() {
        return totalPeopleNumber;
    }

    public void setTotalPeopleNumber(int totalPeopleNumber) {
        this.totalPeopleNumber = totalPeopleNumber;
    }

    public List<OutletsBean> getOutlets() {
        return outlets;
    }

    public void setOutlets(List<OutletsBean> outlets) {
        this.outlets = outlets;
    }

    /**
     * Static nested class, so outlet items can be created without an enclosing BrokerOutletVO.
     */
    public static class OutletsBean {

        private int outletId;
        private String outletName;
        private int peopleNumber;

        public int getOutletId() {
            return outletId;
        }

        public void setOutletId(int outletId) {
            this.outletId = outletId;
        }

        public String getOutletName() {
            return outletName;
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public int getPeopleNumber() {
            return peopleNumber;
        }

        public void setPeopleNumber(int peopleNumber) {
            this.peopleNumber = peopleNumber;
        }
    }
}
