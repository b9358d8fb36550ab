/*
 * Pairs a numeric business type code with its display name; the code is an int, so an unset one
 * reads as 0.
 */
package com.alvevan.loop.bean.post;

/**
 * A business type offered in the project filter.
 */
public class BusinessTypes {

    private int businessTypeCode;
    private String businessTypeName;

    public int getBusinessTypeCode() {
        return businessTypeCode;
    }

    public void setBusinessTypeCode(int businessTypeCode) {
        this.businessTypeCode = businessTypeCode;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }
}
