package com.alvevan.loop.bean.get;

import java.io.Serializable;

/**
 * A broker named in a note, with the outlet they work at.
 */
public class NoteBrokerNew implements Serializable {

    private static final long serialVersionUID = 1L;

    private String brokerName;
    private String outletName;

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }
}
