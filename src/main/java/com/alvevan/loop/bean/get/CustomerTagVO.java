/*
 * A customer tag's ID and name, with checks for two specific tag IDs.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

public class CustomerTagVO implements Serializable {

    /**
     * 客户标签ID
     */
    private int customerTagId;
    /**
     * 客户标签名称
     */
    private String customerTagName;

    public int getCustomerTagId() {
        return customerTagId;
    }

    public void setCustomerTagId(int customerTagId) {
        this.customerTagId = customerTagId;
    }

    public String getCustomerTagName() {
        return customerTagName;
    }

    public void setCustomerTagName(String customerTagName) {
        this.customerTagName = customerTagName;
    }

    public boolean isDeveloper() {
        // Tag ID 1 marks a developer; only the ID is compared, never the name.
        return customerTagId == 1;
    }

    public boolean isAgent() {
        // Tag ID 7 marks an agent, so a tag can match at most one of the two checks.
        return customerTagId == 7;
    }
}
