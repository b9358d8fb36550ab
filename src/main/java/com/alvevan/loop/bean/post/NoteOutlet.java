/*
 * Carries one outlet's id, name and code for a note request, filled either through setters or by
 * copying from a SocialNetworkVO; brokerCount is only ever set through its setter.
 */
package com.alvevan.loop.bean.post;

import com.alvevan.loop.bean.get.SocialNetworkVO;

public class NoteOutlet {
    private long outletId;
    private String outletName;
    private String outletCode;
    private int brokerCount;

    public NoteOutlet() {
    }

    /**
     * Copies the code, id and name from the given value object; brokerCount keeps its default of
     * 0, and a null argument throws NullPointerException on the first getter call.
     */
    public NoteOutlet(SocialNetworkVO socialNetworkVO) {
        this.outletCode = socialNetworkVO.getOutletCode();
        this.outletId = socialNetworkVO.getId();
        this.outletName = socialNetworkVO.getName();
        this.outletCode = socialNetworkVO.getOutletCode();
    }

    public String getOutletCode() {
        return outletCode;
    }

    public void setOutletCode(String outletCode) {
        this.outletCode = outletCode;
    }

    public int getBrokerCount() {
        return brokerCount;
    }

    public void setBrokerCount(int brokerCount) {
        this.brokerCount = brokerCount;
    }

    public String getOutletName() {
        return outletName;
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public long getOutletId() {
        return outletId;
    }

    public void setOutletId(long outletId) {
        this.outletId = outletId;
    }
}
