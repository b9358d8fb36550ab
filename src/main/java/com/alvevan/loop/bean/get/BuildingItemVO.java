/*
 * One building's listing data: ID, name, address, city, contract count, rent flag, coordinates and
 * source, all in public fields.
 */
package com.alvevan.loop.bean.get;

import java.io.Serializable;

public class BuildingItemVO implements Serializable {

    /**
     * 楼盘ID
     */
    public long buildingId;
    /**
     * 楼盘名称
     */
    public String buildingName;
    /**
     * 楼盘地址
     */
    public String buildingAddress;
    /**
     * 楼盘所在城市ID
     */
    public int cityId;
    /**
     * 楼盘所在城市名称，仅在首页查询楼盘时回写特有
     */
    public String cityName;
    /**
     * 楼盘下合同数量
     */
    public int contractCount;
    /**
     *  是否填写租金信息
     */
    public int isTenant;
    /**
     * 经纬度信息
     */
    public double latitude;
    /**
     * Paired with latitude above; both are primitives and read 0.0 when never set.
     */
    public double longitude;
    /**
     * 是否首页新增楼盘
     */
    public String source;
}
