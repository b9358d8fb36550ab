/*
 * Bundles the building filter options: the list of sale statuses and the list of property types.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

public class BuildingParamVO {

    /**
     * 楼盘销售状态
     */
    public List<SaleStatusVO> sellStatus;
    /**
     * 物业类型
     */
    public List<PropertyTypeVO> propertyType;
}
