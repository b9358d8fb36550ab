/*
 * Pairs a property code with its name, both strings.
 */
package com.alvevan.loop.bean.get;

public class PropertyTypeVO {

    // 物业类型id
    public String propertyCode;

    // 物业类型名称
    public String propertyName;

}
