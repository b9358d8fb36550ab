/*
 * Pairs a numeric city id with its name for one city of a region. The id defaults to 0 when
 * absent.
 */
package com.alvevan.loop.bean.get;

/**
 * A city of a region.
 */
public class RegionCityVO {

    private int cityId;
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
