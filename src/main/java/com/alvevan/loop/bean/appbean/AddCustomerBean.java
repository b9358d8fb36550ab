/*
 * Holds one text value for a customer entry and reports it valid only when the value is non-empty.
 */
package com.alvevan.loop.bean.appbean;

import android.text.TextUtils;

import com.alvevan.loop.utils.IValidateTrue;

public class AddCustomerBean implements IValidateTrue {
    String itemValue;

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    /**
     * Starts as an empty string, so a new bean fails validate until a value is set.
     */
    public AddCustomerBean() {
        itemValue = "";
    }

    public AddCustomerBean(String itemValue) {
        this.itemValue = itemValue;
    }

    @Override
    public boolean validate() {
        // TextUtils.isEmpty treats null and an empty string alike, so both fail.
        return !TextUtils.isEmpty(itemValue);
    }
}
