/*
 * Holds unread totals for one share id: a visit count, a visitor count and a house type.
 */
package com.alvevan.loop.bean.wechat;

public class UnRead {
    private int houseShareId;
    /**
     * visitCount and visitorCount are separate totals; the setters do not tie one to the other, so
     * neither is derived here.
     */
    private int visitCount;
    private int visitorCount;
    private int houseType;


    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }
}
