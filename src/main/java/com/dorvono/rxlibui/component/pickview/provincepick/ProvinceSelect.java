/*
 * Immutable carrier for a chosen province and city, holding ids and names. ProvincePickPopWinN
 * matches only the two ids against its data to set the starting wheels, so the names play no part
 * there.
 */
package com.dorvono.rxlibui.component.pickview.provincepick;

import java.io.Serializable;

/**
 * 选中的省、市。
 */
public class ProvinceSelect implements Serializable {

    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;

    public ProvinceSelect(String provinceId, String provinceName, String cityId, String cityName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityId = cityId;
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
