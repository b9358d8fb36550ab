/*
 * Serializable pair of a type name and the number of visits for it.
 */
package com.alvevan.loop.bean.wechat;

import java.io.Serializable;

/**
 * How often a visitor opened one kind of share.
 */
public class VisitTypeDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String houseTypeName;
    /**
     * visitCount is an int, so a count that was never set reads as 0.
     */
    private int visitCount;

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
